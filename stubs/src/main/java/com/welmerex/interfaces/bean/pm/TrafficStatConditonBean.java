// Stand-in for the maker's client library: the condition of a traffic statistics or top-N query.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TrafficStatConditonBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int statisticalType;
    private int rankingNumber;
    private int cycle;
    private Date startTime;
    private Date endTime;
    private int lastDay;
    private Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs = new HashMap<Long, Vector<CollectQueryObjectBean>>();
    private TrafficPmPortType portType;
    private int[] pmCodes = new int[0];

    public int getStatisticalType() {
        return statisticalType;
    }

    public void setStatisticalType(int statisticalType) {
        this.statisticalType = statisticalType;
    }

    public int getRankingNumber() {
        return rankingNumber;
    }

    public void setRankingNumber(int rankingNumber) {
        this.rankingNumber = rankingNumber;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getLastDay() {
        return lastDay;
    }

    public void setLastDay(int lastDay) {
        this.lastDay = lastDay;
    }

    public Map<Long, Vector<CollectQueryObjectBean>> getMapCollectObjs() {
        return mapCollectObjs;
    }

    public void setMapCollectObjs(Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs) {
        this.mapCollectObjs = mapCollectObjs;
    }

    public TrafficPmPortType getPortType() {
        return portType;
    }

    public void setPortType(TrafficPmPortType portType) {
        this.portType = portType;
    }

    public int[] getPmCodes() {
        return pmCodes;
    }

    public void setPmCodes(int[] pmCodes) {
        this.pmCodes = pmCodes;
    }
}
