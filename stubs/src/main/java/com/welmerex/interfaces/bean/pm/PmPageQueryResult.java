// Stand-in for the maker's client library: the answer to one request of a paged history PM query.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmPageQueryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public int iQueryID;
    /** The message baseline to subscribe to the query's progress messages from. */
    public int msgBaseLine;
    /** The page's data; null when there is none. */
    public PmStatisticsBean[] pmBeans;
}
