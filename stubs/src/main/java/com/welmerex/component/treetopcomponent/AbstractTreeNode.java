// Stand-in for the maker's client library: the common base of the nodes of a tree window.
package com.welmerex.component.treetopcomponent;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The user object is the name shown in the tree. Nodes reach the window's data provider through
 * the root node, so getDataProvider() works only while the node sits in a tree under an
 * AbstractRootNode.
 */
public abstract class AbstractTreeNode extends DefaultMutableTreeNode {

    public AbstractTreeNode() {
    }

    public AbstractTreeNode(Object userObject) {
        super(userObject);
    }

    /** The id of the object (or branch) this node stands for. */
    public abstract int getId();

    /** The tree icon; null keeps the default icon. */
    public abstract Icon getIcon();

    /** Layer folder of the node's right-click menu; "" or null for none. */
    public abstract String getPopupMenuPath();

    public AbstractDataProvider getDataProvider() {
        return ((AbstractRootNode) getRoot()).getTc().getDataProvider();
    }
}
