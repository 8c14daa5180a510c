// Stand-in for the maker's client library: the CM service calls (boards of an NE, ports of a board type, a board), answered by the network stand-in.
package com.welmerex.api;

import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.NullValueException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.stubs.network.Network;

import java.util.List;

public final class CmService {

    private CmService() {
    }

    /** The NE's boards in shelf and slot order; NullValueException for an unknown NE. */
    public static List<BoardBean> queryBoardsByNeId(int neId)
            throws NullValueException, IceException, BeanAdaptException, QueryException {
        if (Network.get().getNe(neId) == null) {
            throw new NullValueException("No NE " + neId);
        }
        return Network.get().getBoards(neId);
    }

    /** The ports of a board type (no NE, no board), empty for an unknown type. */
    public static List<PortBean> getPortsByBoardType(int boardType) throws IceException, BeanAdaptException, QueryException {
        return Network.get().getPortsByType(boardType);
    }

    public static BoardBean getBoard(int boardId) throws IceException, BeanAdaptException, QueryException {
        BoardBean board = Network.get().getBoard(boardId);
        if (board == null) {
            throw new QueryException("No board " + boardId);
        }
        return board;
    }
}
