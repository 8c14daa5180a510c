// Stand-in for the maker's client library: when a collect task runs.
package com.welmerex.interfaces.bean.pm;

import com.welmerex.interfaces.bean.DateRangeBean;

import java.io.Serializable;

public class CollectTaskTimerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DateRangeBean dateRange;
    private int dayType;
    private String dayStr = "";
    private String strTimeRangeFor15 = "";

    public DateRangeBean getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRangeBean dateRange) {
        this.dateRange = dateRange;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public String getStrTimeRangeFor15() {
        return strTimeRangeFor15;
    }

    public void setStrTimeRangeFor15(String strTimeRangeFor15) {
        this.strTimeRangeFor15 = strTimeRangeFor15;
    }
}
