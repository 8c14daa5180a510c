// Stand-in for the maker's client library: CM helpers (a domain's children, an NE's bean, showing a board or port in its NE window).
package com.welmerex.cm.common;

import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.stubs.network.Network;

public final class CmUtil {

    private CmUtil() {
    }

    /** The ids of the nodes of that type anywhere under the domain (its sub-domains included). */
    public static int[] getChildIds(int domainId, NodeType type) {
        return Network.get().getChildIds(domainId, type);
    }

    /** Null for an unknown NE. */
    public static NEBean getDetailNeBean(int neId) {
        return Network.get().getNe(neId);
    }

    /** Opens the NE's window and selects the board, or its port when portNo > 0. */
    public static void locateBoardPort(int neId, int boardId, int portNo) {
        NmWindowManager.getDefault().locateBoardPort(neId, boardId, portNo);
    }
}
