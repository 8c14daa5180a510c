// Stand-in for the maker's client core: the data of one node of the config or object tree.
package com.welmerex.interfaces.core;

import com.welmerex.interfaces.bean.NodeType;

public class ConfigBean {

    private final long uniId;
    private final NodeType type;
    private final int typeDetail;
    private final int no;
    private final String name;
    private final ConfigBeanObject object;

    /**
     * @param typeDetail the NE, board or port type of the node
     * @param no the node's number under its parent (e.g. a port number)
     * @param object the network bean the node stands for
     */
    public ConfigBean(long uniId, NodeType type, int typeDetail, int no, String name, Object object) {
        this.uniId = uniId;
        this.type = type;
        this.typeDetail = typeDetail;
        this.no = no;
        this.name = name;
        this.object = new ConfigBeanObject(object);
    }

    public long getUniId() {
        return uniId;
    }

    /** The id the tree managers find the node by: its unique id. */
    public long getId() {
        return uniId;
    }

    public NodeType getType() {
        return type;
    }

    public int getTypeDetail() {
        return typeDetail;
    }

    public int getNo() {
        return no;
    }

    public ConfigBeanObject getObject() {
        return object;
    }

    @Override
    public String toString() {
        return name;
    }
}
