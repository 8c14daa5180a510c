// Stand-in for the maker's server beans: the id of an element of the topology view.
package com.welmerex.interfaces.bean.topology;

import java.io.Serializable;

public class TopoElementId implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private TopoElementType type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TopoElementType getType() {
        return type;
    }

    public void setType(TopoElementType type) {
        this.type = type;
    }
}
