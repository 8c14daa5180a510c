// Stand-in for the maker's client library: the identity of a PM object (board or ONU and port).
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class ObjectInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int objectId;
    private String objectName = "";
    private int portNo;
    private String uniPortName = "";
    private String fullName = "";

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getUniPortName() {
        return uniPortName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
