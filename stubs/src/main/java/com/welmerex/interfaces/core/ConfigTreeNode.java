// Stand-in for the maker's client core: a node of the config or object tree; parent and children are given as their ConfigBeans.
package com.welmerex.interfaces.core;

import com.welmerex.interfaces.bean.NodeType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigTreeNode {

    private final ConfigBean configBean;
    private volatile ConfigTreeNode parent;
    private final List<ConfigTreeNode> children = new CopyOnWriteArrayList<ConfigTreeNode>();

    public ConfigTreeNode(ConfigBean configBean) {
        this.configBean = configBean;
    }

    /** Used by the tree managers to build the tree. */
    public void add(ConfigTreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public NodeType getType() {
        return configBean.getType();
    }

    /** The NE, board or port type of the node. */
    public int getObjectType() {
        return configBean.getTypeDetail();
    }

    /** The parent's bean, null at the root. */
    public ConfigBean getParent() {
        ConfigTreeNode p = parent;
        return p == null ? null : p.configBean;
    }

    public int getChildCount() {
        return children.size();
    }

    public ConfigBean getChildAt(int index) {
        return children.get(index).configBean;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
