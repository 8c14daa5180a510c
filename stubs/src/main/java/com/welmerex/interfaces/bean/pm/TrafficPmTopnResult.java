// Stand-in for the maker's client library: one entry of a traffic top-N ranking.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class TrafficPmTopnResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private ObjectInfoBean statObj = new ObjectInfoBean();
    private int iPmType;
    private double fMaxValue;

    public ObjectInfoBean getStatObj() {
        return statObj;
    }

    public int getiPmType() {
        return iPmType;
    }

    public double getfMaxValue() {
        return fMaxValue;
    }

    public void setiPmType(int iPmType) {
        this.iPmType = iPmType;
    }

    public void setfMaxValue(double fMaxValue) {
        this.fMaxValue = fMaxValue;
    }
}
