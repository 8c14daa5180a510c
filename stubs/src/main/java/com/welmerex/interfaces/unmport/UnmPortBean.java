// Stand-in for the maker's server beans: a port of a board managed through UNM.
package com.welmerex.interfaces.unmport;

import java.io.Serializable;

public class UnmPortBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PortBase portBase;

    public UnmPortBean(PortBase portBase) {
        this.portBase = portBase;
    }

    public PortBase getPortBase() {
        return portBase;
    }

    /** The port's basic data. */
    public static class PortBase implements Serializable {

        private static final long serialVersionUID = 1L;

        private final short portLevel;
        private final short portNo;
        private final String portEmsName;

        public PortBase(short portLevel, short portNo, String portEmsName) {
            this.portLevel = portLevel;
            this.portNo = portNo;
            this.portEmsName = portEmsName;
        }

        public short getPortLevel() {
            return portLevel;
        }

        public short getPortNo() {
            return portNo;
        }

        public String getPortEmsName() {
            return portEmsName;
        }
    }
}
