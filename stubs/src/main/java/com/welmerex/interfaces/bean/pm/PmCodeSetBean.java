// Stand-in for the maker's client library: a PM code set.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Date;

public class PmCodeSetBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Names of the two built-in sets, which cannot be edited or deleted. */
    public static final String PON_PM_SET = "PON_PM_SET";
    public static final String PON_NORTH_PM_SET = "PON_NORTH_PM_SET";

    private int id;
    private String name = "";
    private int neType;
    private String remark = "";
    private int[] members = new int[0];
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

    public int[] getMembers() {
        return members;
    }

    public void setMembers(int[] members) {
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
