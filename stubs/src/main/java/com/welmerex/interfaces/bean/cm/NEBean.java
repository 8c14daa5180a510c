// Stand-in for the maker's server beans: a network element.
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.AbstractBean;

public class NEBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private int objId;
    private Integer neType = 0;
    private int neRealType;
    private String name = "";
    private String friendName = "";

    public NEBean() {
    }

    /** @param neRealType the NE's kind; 1 is an access NE */
    public NEBean(int objId, int neType, int neRealType, String name, String friendName) {
        this.objId = objId;
        this.neType = neType;
        this.neRealType = neRealType;
        this.name = name;
        this.friendName = friendName;
        setOid(String.valueOf(objId));
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public Integer getNeType() {
        return neType;
    }

    public void setNeType(Integer neType) {
        this.neType = neType;
    }

    public int getNeRealType() {
        return neRealType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name shown to the user. */
    public String getFriendName() {
        return friendName;
    }

    @Override
    public String toString() {
        return name;
    }
}
