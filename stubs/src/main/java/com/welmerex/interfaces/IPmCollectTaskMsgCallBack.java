// Stand-in for the maker's server interfaces: the push messages about collect tasks, code sets and limit sets.
package com.welmerex.interfaces;

import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;

public interface IPmCollectTaskMsgCallBack {

    void onCollectTaskAdd(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex);

    void onCollectTaskModify(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex);

    void onCollectTaskDelete(int[] idArr, int fromLoginIndex);

    void onCodeSetAdd(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex);

    void onCodeSetModify(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex);

    void onCodeSetDelete(int[] idArr, int fromLoginIndex);

    void onLimitSetAdd(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex);

    void onLimitSetModify(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex);

    void onLimitSetDelete(int[] idArr, int fromLoginIndex);
}
