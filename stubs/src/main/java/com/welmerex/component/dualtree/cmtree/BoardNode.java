// Stand-in for the maker's client library: the board node of the CM object trees (id = the board's object id).
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class BoardNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    public BoardNode(long id, String name) {
        super(id, name);
    }
}
