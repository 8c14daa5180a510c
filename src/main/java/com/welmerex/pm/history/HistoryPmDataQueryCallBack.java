/*
 * Routes historical performance statistics from a pull subscription to the table or chart
 * component this callback was built with. Each constructor fills one of the three component
 * fields, and setStatisticsComponent can also set the chart, so every dispatch checks for null.
 * Data and end notices are acted on only when their topic equals the id of the current pull
 * callable; anything else is logged and dropped as stale. On a matching end notice the pull is
 * cancelled first, then each set component is told the pull ended, and the table's row selection
 * is refreshed last.
 */
package com.welmerex.pm.history;

import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.interfaces.IPmDataQueryCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;

import org.apache.log4j.Logger;

/**
 * 性能查询回调
 *
 */
public class HistoryPmDataQueryCallBack extends IPmDataQueryCallBack {

    /**
     * Only the fields passed to a constructor or to setStatisticsComponent are non-null; the rest
     * stay null.
     */
    private Logger logger = Logger.getLogger(HistoryPmDataQueryCallBack.class);
    private HistoryPmTableTopComponent tableComponent;
    private HistoryPmChartTopComponent chartComponent;
    private NmHistoryPmChartTopComponent nmChartComponent;

    public HistoryPmDataQueryCallBack(HistoryPmTableTopComponent comp) {
        this.tableComponent = comp;
    }

    public HistoryPmDataQueryCallBack(HistoryPmChartTopComponent comp) {
        this.chartComponent = comp;
    }
    
    public HistoryPmDataQueryCallBack(NmHistoryPmChartTopComponent comp) {
        this.nmChartComponent = comp;
    }

    @Override
    public void onRemoveKeyMsg(long i64Key) {
    }

    @Override
    public void onPullCallEnd(ErrorCode stRetCode, String strExtInfo) {
        if (getPullCallable().getId().equals(strExtInfo)) {
            logger.info("Search logs data end. topic is " + strExtInfo);
            // The pull is cancelled before any component is notified.
            getPullCallable().cancel();
            if (tableComponent != null) {
                tableComponent.onPullCallEnd();
            }
            if (chartComponent != null) {
                chartComponent.onPullCallEnd();
            }
            if (nmChartComponent != null) {
                nmChartComponent.onPullCallEnd();
            }
            // Runs after every component has handled the end of the pull, so the table is
            // refreshed once all data has arrived.
            if (tableComponent != null) {
                tableComponent.updateRowSelectedState();
            }
        } else {
            logger.info("current:" + getPullCallable().getId() + ", msg:" + strExtInfo);
        }
    }

    @Override
    public void onTopicRemoved() {
    }

    @Override
    public void onReceiveDatas(String strTopic, PmStatisticsBean... objs) {
        // Only an explicit null array is skipped; an empty array is still passed on to the
        // components.
        if (objs == null) {
            return;
        }
        //不是当前的订阅过来的数据
        if (!getPullCallable().getId().equals(strTopic)) {
            logger.info("late data " + getPullCallable().getId() + " for topic:" + strTopic);
            return;
        }
        if (chartComponent != null) {
            chartComponent.reciveData(objs);
        }
        if (nmChartComponent != null) {
            nmChartComponent.reciveData(objs);
        }
        if (tableComponent != null) {
            // Only the table delivery is guarded; an exception from either chart reaches the
            // caller and stops delivery to the components after it.
            try {
                tableComponent.reciveData(objs);
            } catch (Exception e) {
                ExceptionUtils.handleException(e);
            }
        }
    }
    
    public HistoryPmChartTopComponent getStatisticsComponent() {
        return chartComponent;
    }
    
    public void setStatisticsComponent(HistoryPmChartTopComponent statisticsComponent) {
        this.chartComponent = statisticsComponent;
    }
}
