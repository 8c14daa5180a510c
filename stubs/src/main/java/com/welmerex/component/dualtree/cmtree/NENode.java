// Stand-in for the maker's client library: the NE node of the CM trees (id = the NE's unique id, type = NE type).
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.component.dualtree.DefaultDualTreeNode;

/**
 * The NE's parts are loaded by the trees' users when it is first expanded; setHasChild(true)
 * makes it show an expand handle before that.
 */
public class NENode extends DefaultDualTreeNode {

    private static final long serialVersionUID = 1L;

    private boolean hasChild;

    public NENode(long id, String name) {
        super(id, name);
        isLeaf = true;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
        isLeaf = !hasChild;
    }

    @Override
    public boolean isLeaf() {
        return getChildCount() == 0 && !hasChild;
    }
}
