// Stand-in for the maker's server interfaces: the PM push-message subscription.
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.IPmCollectTaskMsgCallBack;
import com.welmerex.interfaces.IPmRealtimeTemplMsgCallBack;
import com.welmerex.interfaces.IPmTemplMsgCallBack;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

public interface IPmHelper {

    void subscribeMessage(ClientInfoBean info, int userId);

    void addCollectTaskListener(IPmCollectTaskMsgCallBack listener);

    void removeCollectTaskListener(IPmCollectTaskMsgCallBack listener);

    void addPmQueryTemplListener(IPmTemplMsgCallBack listener);

    void removePmQueryTemplListener(IPmTemplMsgCallBack listener);

    void addRealtimePmQueryTemplListener(IPmRealtimeTemplMsgCallBack listener);

    void removeRealtimePmQueryTemplListener(IPmRealtimeTemplMsgCallBack listener);
}
