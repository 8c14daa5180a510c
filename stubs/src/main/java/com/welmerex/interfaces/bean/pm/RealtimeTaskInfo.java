// Stand-in for the maker's client library: the period of a real-time collect task.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class RealtimeTaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int collectCycle;
    /** How long to collect, in minutes. */
    private int collectTime;
    /** Times as "yyyy-MM-dd HH:mm:ss". */
    private String startTime = "";
    private String endTime = "";

    public int getCollectCycle() {
        return collectCycle;
    }

    public void setCollectCycle(int collectCycle) {
        this.collectCycle = collectCycle;
    }

    public int getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(int collectTime) {
        this.collectTime = collectTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
