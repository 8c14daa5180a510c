// Stand-in for the maker's server beans: an NE object (board or ONT) and a port number on it; equal by value.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class ObjectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int neId;
    private int objectId;
    private int objectNo;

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

    public int getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(int objectNo) {
        this.objectNo = objectNo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectBean)) {
            return false;
        }
        ObjectBean other = (ObjectBean) o;
        return neId == other.neId && objectId == other.objectId && objectNo == other.objectNo;
    }

    @Override
    public int hashCode() {
        return (neId * 31 + objectId) * 31 + objectNo;
    }
}
