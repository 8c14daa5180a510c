// Stand-in for the maker's client core: the network bean held by a tree node.
package com.welmerex.interfaces.core;

public class ConfigBeanObject {

    private final Object object;

    public ConfigBeanObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
