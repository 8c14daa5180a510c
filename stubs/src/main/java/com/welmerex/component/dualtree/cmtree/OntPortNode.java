// Stand-in for the maker's client library: the node of an ONT port in the CM object trees.
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class OntPortNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;
}
