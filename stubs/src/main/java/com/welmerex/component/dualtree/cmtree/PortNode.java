// Stand-in for the maker's client library: the port node of the CM object trees (id = port number in the high int, owner's object id in the low int).
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class PortNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    public PortNode(long id, String name) {
        super(id, name);
    }
}
