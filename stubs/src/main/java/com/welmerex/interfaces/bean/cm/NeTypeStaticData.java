// Stand-in for the maker's server beans: the static data of an NE type.
package com.welmerex.interfaces.bean.cm;

import java.io.Serializable;

public class NeTypeStaticData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String className;

    /** @param className the device class of the NE type, e.g. "otnm" or "anm" */
    public NeTypeStaticData(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
