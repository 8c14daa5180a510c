// Stand-in for the maker's client library: a node that heads the collect objects of one managed element, as NENode does.
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

public class NMNode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;
}
