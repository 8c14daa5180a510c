// Stand-in for the maker's server beans: who makes a server call (the permission it needs and the client's login).
package com.welmerex.interfaces.bean.user;

import java.io.Serializable;

public class ClientInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int accessId;
    private final int loginIndex;
    private final String userName;

    public ClientInfoBean(int accessId, int loginIndex, String userName) {
        this.accessId = accessId;
        this.loginIndex = loginIndex;
        this.userName = userName;
    }

    /** The permission the call needs. */
    public int getAccessId() {
        return accessId;
    }

    public int getLoginIndex() {
        return loginIndex;
    }

    public String getUserName() {
        return userName;
    }
}
