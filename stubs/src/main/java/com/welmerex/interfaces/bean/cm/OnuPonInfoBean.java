// Stand-in for the maker's server beans: the PON port an ONU hangs on (port number and port type).
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class OnuPonInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int ponId;
    private final int portType;

    public OnuPonInfoBean(int ponId, int portType) {
        this.ponId = ponId;
        this.portType = portType;
    }

    public int getPonId() {
        return ponId;
    }

    public int getPortType() {
        return portType;
    }
}
