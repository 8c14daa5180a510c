// Stand-in for the maker's client library: the root node of a tree window.
package com.welmerex.component.treetopcomponent;

/** Knows its window; every other node finds the window through it. */
public abstract class AbstractRootNode extends AbstractTableNode {

    private final AbstractTreeTopComponent tc;

    public AbstractRootNode(AbstractTreeTopComponent tc) {
        this.tc = tc;
    }

    public AbstractTreeTopComponent getTc() {
        return tc;
    }
}
