// Stand-in for the maker's client library: a group of PM codes.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmCodeGroupBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int groupId;
    private String groupName = "";
    private String groupEnName = "";

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupEnName() {
        return groupEnName;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
