// Stand-in for the network-management server: the per-object PM switches of the network's ANM devices.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.pm.PmSwitchBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmSwitchHelpr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PmSwitchHelper implements IPmSwitchHelpr {

    /** How many objects (boards, ONTs) of one NE may have their PM switch open at a time. */
    private static final int OPEN_LIMIT_PER_NE = 4;

    private final Map<Integer, Set<Integer>> openObjectsByNe = new HashMap<Integer, Set<Integer>>();

    /** 1 for an object that is not a board or ONT of that NE; opening an open object again succeeds. */
    @Override
    public synchronized int setPmSwitch(ClientInfoBean info, PmSwitchBean switchBean) {
        if (switchBean.iNEID == 0 || Network.get().getNeIdOf(switchBean.iObjectID) != switchBean.iNEID) {
            return 1;
        }
        Set<Integer> open = openObjectsByNe.get(switchBean.iNEID);
        if (open == null) {
            open = new HashSet<Integer>();
            openObjectsByNe.put(switchBean.iNEID, open);
        }
        if (!switchBean.bOpen) {
            open.remove(switchBean.iObjectID);
            return 0;
        }
        if (!open.contains(switchBean.iObjectID) && open.size() >= OPEN_LIMIT_PER_NE) {
            return 2;
        }
        open.add(switchBean.iObjectID);
        return 0;
    }
}
