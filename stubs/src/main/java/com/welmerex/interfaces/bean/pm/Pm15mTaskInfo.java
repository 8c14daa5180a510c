// Stand-in for the maker's client library: the 15-minute time marks of a current or compare query.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class Pm15mTaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The time points to query, as indexes (19: the accumulated data). */
    private int[] timeMarks;

    public int[] getTimeMarks() {
        return timeMarks;
    }

    public void setTimeMarks(int[] timeMarks) {
        this.timeMarks = timeMarks;
    }
}
