// Stand-in for the maker's server interfaces: collect tasks, PM code sets, limit sets and PM server settings.
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.pm.PmServerSettingBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.Vector;

public interface ICollectTaskHelper {

    ErrorCode getAllCollectTasks(ClientInfoBean info, Vector<CollectTaskBean> vecBeans);

    ErrorCode addCollectTask(ClientInfoBean info, CollectTaskBean taskBean);

    ErrorCode editCollectTask(ClientInfoBean info, CollectTaskBean taskBean);

    ErrorCode deleteCollectTask(ClientInfoBean info, int[] taskIds);

    ErrorCode setCollectTaskEnabled(ClientInfoBean info, Vector<CollectTaskBean> vecTasks, boolean isEnabled);

    ErrorCode getAllPmCodeSets(ClientInfoBean info, Vector<PmCodeSetBean> vecSetBeans);

    ErrorCode addPmCodeSet(ClientInfoBean info, PmCodeSetBean setBean);

    ErrorCode editPmCodeSet(ClientInfoBean info, PmCodeSetBean setBean);

    ErrorCode deletePmCodeSet(ClientInfoBean info, int[] setIds);

    ErrorCode getAllPmLimitSets(ClientInfoBean info, Vector<PmLimitSetBean> vecSetBeans);

    ErrorCode addPmLimitSet(ClientInfoBean info, PmLimitSetBean setBean);

    ErrorCode editPmLimitSet(ClientInfoBean info, PmLimitSetBean setBean);

    ErrorCode deletePmLimitSet(ClientInfoBean info, int[] setIds);

    ErrorCode setPmServerSetting(ClientInfoBean info, PmServerSettingBean svrSetting);

    /** Fills svrSetting with the server's settings. */
    ErrorCode getPmServerSetting(ClientInfoBean info, PmServerSettingBean svrSetting);

    ErrorCode setOnuPmCollection(ClientInfoBean info, int onuCollNum);
}
