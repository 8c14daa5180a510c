// Stand-in for the maker's client library: the condition of a real-time query template.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class RealTimePmQueryConditionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int collectPeriod;
    private int collectTime;
    private Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs = new HashMap<Long, Vector<CollectQueryObjectBean>>();
    private int[] pmCodes = new int[0];

    public int getCollectPeriod() {
        return collectPeriod;
    }

    public void setCollectPeriod(int collectPeriod) {
        this.collectPeriod = collectPeriod;
    }

    public int getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(int collectTime) {
        this.collectTime = collectTime;
    }

    public Map<Long, Vector<CollectQueryObjectBean>> getMapCollectObjs() {
        return mapCollectObjs;
    }

    public void setMapCollectObjs(Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs) {
        this.mapCollectObjs = mapCollectObjs;
    }

    public int[] getPmCodes() {
        return pmCodes;
    }

    public void setPmCodes(int[] pmCodes) {
        this.pmCodes = pmCodes;
    }
}
