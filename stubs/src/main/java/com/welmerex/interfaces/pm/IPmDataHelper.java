// Stand-in for the maker's server interfaces: PM data queries (history, current, compare, real-time, traffic).
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.AbstractPullCallBack;
import com.welmerex.interfaces.IPmPageQueryMsgCallBack;
import com.welmerex.interfaces.am.IFileCompletionMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.MsgBaseLineBean;
import com.welmerex.interfaces.bean.am.StaticDetailInfoBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmDataCollectionBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryResult;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.TrafficPmStatResult;
import com.welmerex.interfaces.bean.pm.TrafficPmTopnResult;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;

import java.util.List;
import java.util.Vector;

public interface IPmDataHelper {

    /** Starts the query and returns; the data and the end notice reach callBack later. */
    ErrorCode queryHistoryPm(ClientInfoBean clientInfoBean, PmQueryConditionBean condition, AbstractPullCallBack callBack,
            boolean isPas) throws IceException;

    ErrorCode statPmTraffic(ClientInfoBean info, TrafficStatConditonBean condition, Vector<TrafficPmStatResult> result);

    ErrorCode statPmTrafficTopn(ClientInfoBean info, TrafficStatConditonBean condition, Vector<TrafficPmTopnResult> redsult);

    ErrorCode statPmPageQuery(ClientInfoBean info, PmPageQueryBean condition, PmPageQueryResult result);

    boolean subscribePmPageQueryMessage(ClientInfoBean info, IPmPageQueryMsgCallBack callBack, int msgBaseLine);

    boolean unSubscribePmPageQueryMessage(IPmPageQueryMsgCallBack callBack);

    ErrorCode queryHistoryPmForFile(ClientInfoBean clientInfoBean, PmQueryConditionBean condition, MsgBaseLineBean baseLine)
            throws IceException;

    boolean subscribeFileCompletionMessage(ClientInfoBean info, IFileCompletionMsgCallBack callBack, int msgBaseLine, int matchId);

    List<PmDataBean> queryCurrentPmData(ClientInfoBean clientInfoBean, CollectTaskBean task) throws IceException, QueryException;

    List<PmDataCollectionBean> queryComparePmData(ClientInfoBean clientInfoBean, CollectTaskBean task)
            throws IceException, QueryException;

    /** Returns the id of the started real-time task. */
    int startCollectRealTimeTask(ClientInfoBean clientInfoBean, CollectTaskBean taskBean) throws IceException, QueryException;

    ErrorCode stopCollectRealTimeTask(ClientInfoBean clientInfoBean, int taskId) throws IceException, QueryException;

    ErrorCode getAllPmExplainInfo(ClientInfoBean info, Vector<StaticDetailInfoBean> result);
}
