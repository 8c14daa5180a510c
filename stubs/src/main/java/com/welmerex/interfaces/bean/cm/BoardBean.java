// Stand-in for the maker's server beans: a board of an NE.
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.unmport.UnmPortBean;

import java.io.Serializable;
import java.util.List;

public class BoardBean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private final Integer objId;
    private final int netId;
    private final int boardType;
    private final String boardDisplayName;
    private final String friendName;
    private final FrontView frontView;
    private final List<UnmPortBean> frontPortBeans;
    private final List<UnmPortBean> otherPortBeans;

    /**
     * @param netId the NE's id
     * @param frontView the ports on the board's front, or null
     * @param frontPortBeans the front ports of a board managed through UNM, or null
     * @param otherPortBeans its other ports, or null
     */
    public BoardBean(int objId, int netId, int boardType, String boardDisplayName, String friendName,
            FrontView frontView, List<UnmPortBean> frontPortBeans, List<UnmPortBean> otherPortBeans) {
        this.objId = objId;
        this.netId = netId;
        this.boardType = boardType;
        this.boardDisplayName = boardDisplayName;
        this.friendName = friendName;
        this.frontView = frontView;
        this.frontPortBeans = frontPortBeans;
        this.otherPortBeans = otherPortBeans;
        setOid(String.valueOf(objId));
    }

    public Integer getObjId() {
        return objId;
    }

    public int getNetId() {
        return netId;
    }

    public int getBoardType() {
        return boardType;
    }

    public String getBoardDisplayName() {
        return boardDisplayName;
    }

    public String getFriendName() {
        return friendName;
    }

    public FrontView getFrontView() {
        return frontView;
    }

    public List<UnmPortBean> getFrontPortBeans() {
        return frontPortBeans;
    }

    public List<UnmPortBean> getOtherPortBeans() {
        return otherPortBeans;
    }

    @Override
    public String toString() {
        return boardDisplayName;
    }

    /** The board's front panel: its ports. */
    public static class FrontView implements Serializable {

        private static final long serialVersionUID = 1L;

        private final List<PortBean> portBeans;

        public FrontView(List<PortBean> portBeans) {
            this.portBeans = portBeans;
        }

        public List<PortBean> getPortBeans() {
            return portBeans;
        }
    }
}
