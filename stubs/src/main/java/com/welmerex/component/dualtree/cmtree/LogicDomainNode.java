// Stand-in for the maker's client library: the logic domain node of the CM trees.
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class LogicDomainNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    public LogicDomainNode(long id, String name) {
        super(id, name);
    }

    /** oid is the domain bean's oid, a number in text. */
    public LogicDomainNode(String oid, String name) {
        this(Long.parseLong(oid.trim()), name);
    }
}
