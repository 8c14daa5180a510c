// Stand-in for the maker's server beans: the base of the network object beans (domain, NE, board, port, ONT).
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public abstract class AbstractBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String oid = "";

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
