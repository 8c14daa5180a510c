// Stand-in for the maker's server beans: a node of the topology view; its user object is the ConfigTreeNode it shows.
package com.welmerex.interfaces.bean.topology;

public class TopoNodeBean {

    private final Object userObject;

    public TopoNodeBean(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }
}
