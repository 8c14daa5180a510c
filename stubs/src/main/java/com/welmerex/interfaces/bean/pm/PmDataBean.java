// Stand-in for the maker's client library: one PM value of one object and PM code over a time span.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Date;

/** Shown by its source name (tables hold the bean itself). */
public class PmDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int taskId;
    private int neId;
    private int objectId;
    private int portNo;
    private String lineNo = "";
    private String uniPortName = "";
    private int pmCodeId;
    private String sourceName = "";
    private String unit = "";
    private Double value = 0.0;
    /** The value as display text; null until set, then the value itself is shown. */
    private String strValue;
    private Date startTime;
    private Date endTime;
    /** True when the times are to be shown with seconds only (HH:mm:ss). */
    private boolean timeFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getNeId() {
        return neId;
    }

    public void setNeId(int neId) {
        this.neId = neId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getUniPortName() {
        return uniPortName;
    }

    public int getPmCodeId() {
        return pmCodeId;
    }

    public void setPmCodeId(int pmCodeId) {
        this.pmCodeId = pmCodeId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getStrValue() {
        if (strValue != null) {
            return strValue;
        }
        double v = value;
        return v == Math.rint(v) && !Double.isInfinite(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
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

    public boolean isTimeFlag() {
        return timeFlag;
    }

    @Override
    public String toString() {
        return sourceName;
    }
}
