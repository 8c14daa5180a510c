// Stand-in for the maker's client core: the config tree (logic domains and NEs).
package com.welmerex.interfaces.core;

public interface IConfigTreeManager {

    ConfigBean getRootNode();

    /** The node with that unique id, or null. */
    ConfigTreeNode find(long id);
}
