// Stand-in for the maker's client library: the traffic statistics of one object.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Vector;

public class TrafficPmStatResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private ObjectInfoBean stObj = new ObjectInfoBean();
    private Vector<TrafficPmStatItem> pmStats = new Vector<TrafficPmStatItem>();

    public ObjectInfoBean getStObj() {
        return stObj;
    }

    public Vector<TrafficPmStatItem> getPmStats() {
        return pmStats;
    }
}
