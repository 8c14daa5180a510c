// Stand-in for the maker's client library: user-related answers of the client.
package com.welmerex.api;

import com.welmerex.interfaces.bean.ErrorCode;

public final class UserManager {

    /** Type 1, code 1: its text is key "error.1.1" of com/welmerex/component/util/Bundle.properties. */
    private static final int NO_PERMISSION_CODE = 1;
    private static final long NO_PERMISSION_TYPE = 1L;

    private UserManager() {
    }

    /** The error a refused operation reports when the user lacks the permission. */
    public static ErrorCode getNoPermissionErrorCode() {
        return new ErrorCode(NO_PERMISSION_CODE, NO_PERMISSION_TYPE);
    }
}
