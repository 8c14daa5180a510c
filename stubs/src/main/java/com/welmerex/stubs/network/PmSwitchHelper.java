// Stand-in for the network-management server: the per-object PM switches of the network's ANM devices.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.pm.PmSwitchBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmSwitchHelpr;

public class PmSwitchHelper implements IPmSwitchHelpr {

    /** 1 for an object that is not a board or ONT of that NE; 0 when the switch is set. */
    @Override
    public int setPmSwitch(ClientInfoBean info, PmSwitchBean switchBean) {
        if (switchBean.iNEID == 0 || Network.get().getNeIdOf(switchBean.iObjectID) != switchBean.iNEID) {
            return 1;
        }
        return 0;
    }
}
