// Stand-in for the maker's client library: one member of a PM limit set: the thresholds of a PM code.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmLimitAlmBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pmCode;
    private Double maxLimit = 0.0;
    private Double minLimit = 0.0;
    private Double maxClearLimit = 0.0;
    private Double minClearLimit = 0.0;
    private int almType;
    private PMThresholdObjType objType;

    public Integer getPmCode() {
        return pmCode;
    }

    public void setPmCode(Integer pmCode) {
        this.pmCode = pmCode;
    }

    public Double getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Double maxLimit) {
        this.maxLimit = maxLimit;
    }

    public Double getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(Double minLimit) {
        this.minLimit = minLimit;
    }

    public Double getMaxClearLimit() {
        return maxClearLimit;
    }

    public void setMaxClearLimit(Double maxClearLimit) {
        this.maxClearLimit = maxClearLimit;
    }

    public Double getMinClearLimit() {
        return minClearLimit;
    }

    public void setMinClearLimit(Double minClearLimit) {
        this.minClearLimit = minClearLimit;
    }

    public int getAlmType() {
        return almType;
    }

    public void setAlmType(int almType) {
        this.almType = almType;
    }

    public PMThresholdObjType getObjType() {
        return objType;
    }

    public void setObjType(PMThresholdObjType objType) {
        this.objType = objType;
    }
}
