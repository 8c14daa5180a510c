// Stand-in for the maker's client library: the statistics of one PM code of a traffic statistics result.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class TrafficPmStatItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int iPmType;
    private double fMaxValue;
    private String strMaxValueOccurTime = "";
    private double fMinValue;
    private String strMinValueOccurTime = "";
    private double fAverageValue;

    public int getiPmType() {
        return iPmType;
    }

    public double getfMaxValue() {
        return fMaxValue;
    }

    public String getStrMaxValueOccurTime() {
        return strMaxValueOccurTime;
    }

    public double getfMinValue() {
        return fMinValue;
    }

    public String getStrMinValueOccurTime() {
        return strMinValueOccurTime;
    }

    public double getfAverageValue() {
        return fAverageValue;
    }

    public void setiPmType(int iPmType) {
        this.iPmType = iPmType;
    }

    public void setfMaxValue(double fMaxValue) {
        this.fMaxValue = fMaxValue;
    }

    public void setStrMaxValueOccurTime(String strMaxValueOccurTime) {
        this.strMaxValueOccurTime = strMaxValueOccurTime;
    }

    public void setfMinValue(double fMinValue) {
        this.fMinValue = fMinValue;
    }

    public void setStrMinValueOccurTime(String strMinValueOccurTime) {
        this.strMinValueOccurTime = strMinValueOccurTime;
    }

    public void setfAverageValue(double fAverageValue) {
        this.fAverageValue = fAverageValue;
    }
}
