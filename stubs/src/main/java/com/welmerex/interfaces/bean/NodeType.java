// Stand-in for the maker's server beans: the kind of a node in the config and object trees.
package com.welmerex.interfaces.bean;

public enum NodeType {
    LOGICFIELD,
    NET,
    BOARD,
    PORT,
    ONT,
    /** A shelf of an NE (the object tree's level between an NE and its boards). */
    SHELF
}
