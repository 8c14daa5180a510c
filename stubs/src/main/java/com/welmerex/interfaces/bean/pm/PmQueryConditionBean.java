// Stand-in for the maker's client library: the condition of a history PM query.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PmQueryConditionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs = new HashMap<Long, Vector<CollectQueryObjectBean>>();
    private PmCodeRangeBean pmCodeCondition;
    private int dataType;
    private String periodTime;
    private int showZero;
    private Date startTimeMin;
    private Date endTimeMax;
    /** -1: the query uses startTimeMin and endTimeMax; otherwise the last so many minutes. */
    private int lateastInMinutes;
    private boolean useMaxValue;
    private Double maxValue = 0.0;
    private boolean useMinValue;
    private Double minValue = 0.0;
    private int countLimit;
    private boolean isNeedChangeZeroB;

    public Map<Long, Vector<CollectQueryObjectBean>> getMapCollectObjs() {
        return mapCollectObjs;
    }

    public void setMapCollectObjs(Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs) {
        this.mapCollectObjs = mapCollectObjs;
    }

    public PmCodeRangeBean getPmCodeCondition() {
        return pmCodeCondition;
    }

    public void setPmCodeCondition(PmCodeRangeBean pmCodeCondition) {
        this.pmCodeCondition = pmCodeCondition;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public int getShowZero() {
        return showZero;
    }

    public void setShowZero(int showZero) {
        this.showZero = showZero;
    }

    public Date getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(Date startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public Date getEndTimeMax() {
        return endTimeMax;
    }

    public void setEndTimeMax(Date endTimeMax) {
        this.endTimeMax = endTimeMax;
    }

    public int getLateastInMinutes() {
        return lateastInMinutes;
    }

    public void setLateastInMinutes(int lateastInMinutes) {
        this.lateastInMinutes = lateastInMinutes;
    }

    public boolean isUseMaxValue() {
        return useMaxValue;
    }

    public void setUseMaxValue(boolean useMaxValue) {
        this.useMaxValue = useMaxValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isUseMinValue() {
        return useMinValue;
    }

    public void setUseMinValue(boolean useMinValue) {
        this.useMinValue = useMinValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public void setIsNeedChangeZeroB(boolean isNeedChangeZeroB) {
        this.isNeedChangeZeroB = isNeedChangeZeroB;
    }
}
