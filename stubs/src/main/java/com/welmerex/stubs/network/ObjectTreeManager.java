// Stand-in for the maker's client core: the object tree (domains, NEs, shelves, boards, ports, ONTs) of the network.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IObjectTreeManager;

public class ObjectTreeManager implements IObjectTreeManager {

    @Override
    public ConfigBean getRootNode() {
        return Network.get().getRoot();
    }

    @Override
    public ConfigTreeNode find(long id) {
        return Network.get().findObject(id);
    }
}
