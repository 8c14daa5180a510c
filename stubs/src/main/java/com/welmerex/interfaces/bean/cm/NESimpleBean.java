// Stand-in for the maker's server beans: the short form of an NE held by tree nodes.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class NESimpleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int iNEType;
    private final String name;

    public NESimpleBean(int iNEType, String name) {
        this.iNEType = iNEType;
        this.name = name;
    }

    public int getiNEType() {
        return iNEType;
    }

    public String getName() {
        return name;
    }
}
