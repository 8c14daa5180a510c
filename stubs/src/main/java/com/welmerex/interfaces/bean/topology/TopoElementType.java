// Stand-in for the maker's server beans: the kind of an element of the topology view.
package com.welmerex.interfaces.bean.topology;

public enum TopoElementType {
    ELEMENT_OBJECT_NODE
}
