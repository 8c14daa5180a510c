// Stand-in for the maker's client library: the ONT node of the CM object trees (id = the ONT's object id).
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class OntNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    public OntNode(long id, String name) {
        super(id, name);
    }
}
