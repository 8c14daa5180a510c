package com.welmerex.pm.realtime;

/**
 * One row of the real-time PM table. The table shows the fields in this order, each headed by
 * the bundle text of its name.
 */
public class RealPmDataShowBean {

    private final int index;

    private final String sourceName;

    private final String lineNo;

    private final String pmCode;

    private final String value;

    private final String unit;

    private final String time;

    public RealPmDataShowBean(int index, String sourceName, String lineNo, String pmCode,
            String value, String unit, String time) {
        this.index = index;
        this.sourceName = sourceName;
        this.lineNo = lineNo;
        this.pmCode = pmCode;
        this.value = value;
        this.unit = unit;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getPmCode() {
        return pmCode;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getTime() {
        return time;
    }
}
