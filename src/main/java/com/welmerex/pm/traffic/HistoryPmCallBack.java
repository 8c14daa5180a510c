/*
 * Passes history performance data and the end of a pull call on to a TrafficStatChartTc, but only
 * when the topic name or extra info equals the id of this object's pull callable. Callbacks for
 * other queries are dropped.
 */
package com.welmerex.pm.traffic;

import com.welmerex.interfaces.IPmDataQueryCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;

public class HistoryPmCallBack extends IPmDataQueryCallBack {

    private TrafficStatChartTc tc;

    public HistoryPmCallBack(TrafficStatChartTc tc) {
        this.tc = tc;
    }

    @Override
    public void onReceiveDatas(String strTopicName, PmStatisticsBean... pmBeans) {

        if (!this.getPullCallable().getId().equals(strTopicName)) {
            return;
        }

        this.tc.onReceiveDatas(pmBeans);
    }

    @Override
    public void onPullCallEnd(ErrorCode stRetCode, String strExtInfo) {

        if (!this.getPullCallable().getId().equals(strExtInfo)) {
            return;
        }

        // The pull callable is cancelled before the chart is told that the pull has ended.
        this.getPullCallable().cancel();
        this.tc.onPullCallEnd();
    }

    @Override
    public void onTopicRemoved() {

    }

    @Override
    public void onRemoveKeyMsg(long keyId) {

    }

}
