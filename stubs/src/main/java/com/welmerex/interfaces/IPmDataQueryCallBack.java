// Stand-in for the maker's server interfaces: the callback that receives pulled PM data.
package com.welmerex.interfaces;

import com.welmerex.interfaces.bean.pm.PmStatisticsBean;

public abstract class IPmDataQueryCallBack extends AbstractPullCallBack {

    public abstract void onReceiveDatas(String strTopic, PmStatisticsBean... beans);
}
