// Stand-in for the maker's server interfaces: the configuration (CM) model of the managed network.
package com.welmerex.interfaces;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface ICmModel {

    NEBean getNE(ClientInfoBean info, int neId) throws IceException, BeanAdaptException, QueryException;

    BoardBean getBoard(ClientInfoBean info, int boardId) throws IceException, BeanAdaptException, QueryException;

    List<PortBean> getPortsByBoardType(int boardType) throws IceException, BeanAdaptException, QueryException;

    /** Fills result with the ports of each requested board type, keyed by board type. */
    ErrorCode getPortTypesByBoardType(int[] boardTypes, Map<Integer, PortBean[]> result);

    /** The child collect objects of each parent, keyed by the parent's id and port number. */
    Map<Long, Vector<CollectObjectBean>> queryCollectObjects(ClientInfoBean info, ParentCollectObjectBean[] parents);
}
