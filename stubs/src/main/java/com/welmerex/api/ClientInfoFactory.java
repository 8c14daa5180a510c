// Stand-in for the client's sign-in: the client info that goes with each server call of the current login.
package com.welmerex.api;

import com.welmerex.interfaces.bean.user.ClientInfoBean;

public class ClientInfoFactory {

    /** accessId is the permission id the call needs (0: none). */
    public static ClientInfoBean create(int accessId) {
        CurrentUser user = CurrentUser.getCurrentUserInfo();
        return new ClientInfoBean(accessId, user.getOnlineUserInfo().getLoginIndex(),
                user.getUserInfo().getUserName());
    }
}
