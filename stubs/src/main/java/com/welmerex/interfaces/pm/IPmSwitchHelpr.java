// Stand-in for the maker's server interfaces: the per-object PM switch of ANM devices.
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.bean.pm.PmSwitchBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;

public interface IPmSwitchHelpr {

    /** Returns 0 on success, 1 on failure, 2 when the number of open switches is at its upper limit. */
    int setPmSwitch(ClientInfoBean info, PmSwitchBean switchBean) throws IceException, QueryException;
}
