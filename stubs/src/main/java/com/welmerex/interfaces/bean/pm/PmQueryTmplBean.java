// Stand-in for the maker's client library: a saved history PM query template.
package com.welmerex.interfaces.bean.pm;

import com.welmerex.component.util.MiscUtils;

import java.io.Serializable;
import java.util.Date;

public class PmQueryTmplBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    private String remark = "";
    private String creator = "";
    private Date createDataTime;
    /** Whether this is the default template of its condition class type. */
    private boolean defaultTempl;
    /** The kind of query the condition is for (history, current ...). */
    private int pmQueryConditionClassType;
    private PmQueryConditionBean condition = new PmQueryConditionBean();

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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateDataTime() {
        return createDataTime;
    }

    public void setCreateDataTime(Date createDataTime) {
        this.createDataTime = createDataTime;
    }

    public boolean isDefaultTempl() {
        return defaultTempl;
    }

    public void setDefaultTempl(boolean defaultTempl) {
        this.defaultTempl = defaultTempl;
    }

    public int getPmQueryConditionClassType() {
        return pmQueryConditionClassType;
    }

    public void setPmQueryConditionClassType(int pmQueryConditionClassType) {
        this.pmQueryConditionClassType = pmQueryConditionClassType;
    }

    public PmQueryConditionBean getCondition() {
        return condition;
    }

    public void setCondition(PmQueryConditionBean condition) {
        this.condition = condition;
    }

    /** A deep copy: editing the copy, its condition included, leaves this template unchanged. */
    @Override
    public PmQueryTmplBean clone() {
        try {
            return MiscUtils.copy(this);
        } catch (ReflectiveOperationException e) {
            // copy declares these but copies by serialization, which never throws them.
            throw new IllegalStateException("cannot copy template " + id, e);
        }
    }
}
