// Stand-in for the maker's client library: a collect object of a task or query (a board, ONU or port), with its port objects.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.Vector;

/** The object's id, name, port number and UNI port name are those of its collect object. */
public class CollectQueryObjectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ObjectInfoBean collectObject = new ObjectInfoBean();
    private final Vector<ObjectInfoBean> portObjects = new Vector<ObjectInfoBean>();
    private int objectType;
    /** 1: the server expands the object to its children, 0: the object alone. */
    private int expandChild;

    public ObjectInfoBean getCollectObject() {
        return collectObject;
    }

    public Vector<ObjectInfoBean> getPortObjects() {
        return portObjects;
    }

    public int getObjectId() {
        return collectObject.getObjectId();
    }

    public void setObjectId(int objectId) {
        collectObject.setObjectId(objectId);
    }

    public String getObjectName() {
        return collectObject.getObjectName();
    }

    public void setObjectName(String objectName) {
        collectObject.setObjectName(objectName);
    }

    public int getPortNo() {
        return collectObject.getPortNo();
    }

    public void setPortNo(int portNo) {
        collectObject.setPortNo(portNo);
    }

    public String getUniPortName() {
        return collectObject.getUniPortName();
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setExpandChild(int expandChild) {
        this.expandChild = expandChild;
    }
}
