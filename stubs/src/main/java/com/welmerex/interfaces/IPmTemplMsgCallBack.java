// Stand-in for the maker's server interfaces: the push messages about PM query templates.
package com.welmerex.interfaces;

import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;

public interface IPmTemplMsgCallBack {

    void onPmTemplAdd(PmQueryTmplBean[] templArr, int fromLoginIndex);

    void onPmTemplModify(PmQueryTmplBean[] templArr, int fromLoginIndex);

    void onPmTemplDelete(int[] idArr, int fromLoginIndex);
}
