// Stand-in for the maker's client library: a collect object (shelf, board, ONT or port) as the server lists it under a parent.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class CollectObjectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int objectClass;
    private int objectId;
    private int objectNo;
    private String objectName = "";
    private int objectType;

    public int getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(int objectClass) {
        this.objectClass = objectClass;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(int objectNo) {
        this.objectNo = objectNo;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }
}
