// Stand-in for the maker's client library: opens or closes the PM collection of one object of an ANM device.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmSwitchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int iNEID;
    public int iObjectID;
    public boolean bOpen;
}
