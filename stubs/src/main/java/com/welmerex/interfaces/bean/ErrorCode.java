// Stand-in for the maker's server beans: the result code of a server call (code 0 is success).
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class ErrorCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private long code;

    /** Success. */
    public ErrorCode() {
    }

    public ErrorCode(int type, long code) {
        this.code = code;
        this.type = type;
    }

    public long getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
