// Stand-in for the maker's client library: a parent (NE, board or ONT) whose collect objects are asked for.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class ParentCollectObjectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int parentId;

    public ParentCollectObjectBean(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }
}
