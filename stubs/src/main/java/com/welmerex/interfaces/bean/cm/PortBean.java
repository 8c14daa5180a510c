// Stand-in for the maker's server beans: a port of a board or of an ONT type.
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.AbstractBean;

public class PortBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private final long uniId;
    private final int neId;
    private final int boardId;
    private final Integer portNo;
    private final Integer portTypeId;
    private final String portName;

    public PortBean(long uniId, int neId, int boardId, int portNo, int portTypeId, String portName) {
        this.uniId = uniId;
        this.neId = neId;
        this.boardId = boardId;
        this.portNo = portNo;
        this.portTypeId = portTypeId;
        this.portName = portName;
        setOid(String.valueOf(uniId));
    }

    public long getUniId() {
        return uniId;
    }

    public int getNeId() {
        return neId;
    }

    public int getBoardId() {
        return boardId;
    }

    public Integer getPortNo() {
        return portNo;
    }

    public Integer getPortTypeId() {
        return portTypeId;
    }

    public String getPortName() {
        return portName;
    }

    @Override
    public String toString() {
        return portName;
    }
}
