// Stand-in for the maker's client library: a PM limit (threshold) set.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Date;

public class PmLimitSetBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    private int neType;
    private String remark = "";
    private PmLimitAlmBean[] members;
    private int versionId;
    private String creator = "";
    private Date createDate;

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

    public int getNeType() {
        return neType;
    }

    public void setNeType(int neType) {
        this.neType = neType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public PmLimitAlmBean[] getMembers() {
        return members;
    }

    public void setMembers(PmLimitAlmBean[] members) {
        this.members = members;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
