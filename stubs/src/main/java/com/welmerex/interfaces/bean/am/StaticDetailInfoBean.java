// Stand-in for the maker's server beans: the explanation of a PM type for an NE type (NE type 0: all NE types).
package com.welmerex.interfaces.bean.am;

import java.io.Serializable;

public class StaticDetailInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int typeId;
    private final int neType;

    public StaticDetailInfoBean(int typeId, int neType) {
        this.typeId = typeId;
        this.neType = neType;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getNeType() {
        return neType;
    }
}
