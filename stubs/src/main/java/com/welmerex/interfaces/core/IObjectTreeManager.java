// Stand-in for the maker's client core: the object tree (domains, NEs and their boards, ports and ONTs).
package com.welmerex.interfaces.core;

public interface IObjectTreeManager {

    ConfigBean getRootNode();

    /** The node with that unique id, or null. */
    ConfigTreeNode find(long id);
}
