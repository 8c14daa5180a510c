// Stand-in for the maker's client core: the data of a port node (number = port number, type detail = port type).
package com.welmerex.interfaces.core;

import com.welmerex.interfaces.bean.NodeType;

public class PortConfigBean extends ConfigBean {

    public PortConfigBean(long uniId, int portType, int portNo, String name, Object object) {
        super(uniId, NodeType.PORT, portType, portNo, name, object);
    }
}
