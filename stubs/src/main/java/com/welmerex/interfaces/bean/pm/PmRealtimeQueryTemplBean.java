// Stand-in for the maker's client library: a real-time query template.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmRealtimeQueryTemplBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    private String remark = "";
    private String creater = "";
    private int neType;
    private int devType;
    private RealTimePmQueryConditionBean conditionBean = new RealTimePmQueryConditionBean();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setNeType(int neType) {
        this.neType = neType;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public RealTimePmQueryConditionBean getConditionBean() {
        return conditionBean;
    }

    public void setConditionBean(RealTimePmQueryConditionBean conditionBean) {
        this.conditionBean = conditionBean;
    }
}
