// Stand-in for the maker's client core: the config tree (logic domains and NEs) of the network.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;

public class ConfigTreeManager implements IConfigTreeManager {

    @Override
    public ConfigBean getRootNode() {
        return Network.get().getRoot();
    }

    @Override
    public ConfigTreeNode find(long id) {
        return Network.get().findConfig(id);
    }
}
