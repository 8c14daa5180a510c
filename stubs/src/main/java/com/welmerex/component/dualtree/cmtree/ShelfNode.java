// Stand-in for the maker's client library: the shelf node of the CM object trees (id = the shelf's object id).
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class ShelfNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    public ShelfNode(long id, String name) {
        super(id, name);
    }
}
