// Stand-in for the network-management server: the CM model (NEs, boards, ports and collect objects) of the network.
package com.welmerex.stubs.network;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.exception.QueryException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CmModel implements ICmModel {

    /** Collect object classes. */
    private static final int CLASS_SHELF = 9;
    private static final int CLASS_BOARD = 10;
    private static final int CLASS_ONT = 11;
    private static final int CLASS_BOARD_PORT = 17;
    private static final int CLASS_ONT_PORT = 18;

    private final Network network = Network.get();

    @Override
    public NEBean getNE(ClientInfoBean info, int neId) throws QueryException {
        NEBean ne = network.getNe(neId);
        if (ne == null) {
            throw new QueryException("No NE " + neId);
        }
        return ne;
    }

    @Override
    public BoardBean getBoard(ClientInfoBean info, int boardId) throws QueryException {
        BoardBean board = network.getBoard(boardId);
        if (board == null) {
            throw new QueryException("No board " + boardId);
        }
        return board;
    }

    @Override
    public List<PortBean> getPortsByBoardType(int boardType) {
        return network.getPortsByType(boardType);
    }

    /** Every requested type gets an entry, an empty array for a type with no ports. */
    @Override
    public ErrorCode getPortTypesByBoardType(int[] boardTypes, Map<Integer, PortBean[]> result) {
        for (int boardType : boardTypes) {
            List<PortBean> ports = network.getPortsByType(boardType);
            result.put(boardType, ports.toArray(new PortBean[ports.size()]));
        }
        return new ErrorCode();
    }

    /**
     * Every shelf, board, port, ONT and ONT port under the parents, each listed under its own
     * parent's unique id: an NE's id, a shelf's, a board's, a PON port's packed id (its ONTs) or
     * an ONT's.
     */
    @Override
    public Map<Long, Vector<CollectObjectBean>> queryCollectObjects(ClientInfoBean info, ParentCollectObjectBean[] parents) {
        Map<Long, Vector<CollectObjectBean>> result = new HashMap<Long, Vector<CollectObjectBean>>();
        for (ParentCollectObjectBean parent : parents) {
            collect(network.findObject(parent.getParentId()), result);
        }
        return result;
    }

    private void collect(ConfigTreeNode parent, Map<Long, Vector<CollectObjectBean>> result) {
        if (parent == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            ConfigBean child = parent.getChildAt(i);
            if (child.getType() == NodeType.LOGICFIELD || child.getType() == NodeType.NET) {
                continue;
            }
            long key = parent.getConfigBean().getUniId();
            Vector<CollectObjectBean> children = result.get(key);
            if (children == null) {
                children = new Vector<CollectObjectBean>();
                result.put(key, children);
            }
            children.add(collectObject(parent.getType(), child));
            collect(network.findObject(child.getUniId()), result);
        }
    }

    /** For a port, the object id is its board's or ONT's and the number is the port number. */
    private static CollectObjectBean collectObject(NodeType parentType, ConfigBean child) {
        CollectObjectBean bean = new CollectObjectBean();
        switch (child.getType()) {
            case SHELF:
                bean.setObjectClass(CLASS_SHELF);
                break;
            case BOARD:
                bean.setObjectClass(CLASS_BOARD);
                break;
            case ONT:
                bean.setObjectClass(CLASS_ONT);
                break;
            default:
                bean.setObjectClass(parentType == NodeType.ONT ? CLASS_ONT_PORT : CLASS_BOARD_PORT);
                break;
        }
        bean.setObjectId(MiscUtils.getLowIntFromLong(child.getUniId()));
        bean.setObjectNo(child.getNo());
        bean.setObjectName(child.toString());
        bean.setObjectType(child.getTypeDetail());
        return bean;
    }
}
