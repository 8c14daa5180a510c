// Stand-in for the maker's client library: a leaf of a tree window, shown as a detail pane.
package com.welmerex.component.treetopcomponent;

import com.welmerex.interfaces.bean.ErrorCode;

/**
 * Stands for one object of type T, known by id. When the node is selected the window shows the
 * pane that its getTabNode2TabPaneMap() gives for the node's class, filled with
 * getObjectById(getId()); Save writes the pane's object back through saveBean.
 */
public abstract class AbstractTabNode<T> extends AbstractTreeNode {

    private final int id;

    public AbstractTabNode(int id, String name) {
        super(name);
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    public abstract ErrorCode saveBean(T obj);

    /** The pane builds a new object; this gives it the node's id before saving. */
    public abstract void setObjectId(T obj, int id);

    /** The name the node shows after obj was saved. */
    public abstract String getObjectName(T obj);

    /** The object to show; null when it no longer exists. */
    public abstract T getObjectById(int objectId);

    /** Called after the pane was filled, to lock what may not be changed. */
    protected void checkCanModify(AbstractDetailComponent component) {
    }
}
