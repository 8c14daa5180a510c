/*
 * Feeds pages of history performance statistics to a table pager. beforeLoadData and afterLoadData
 * wrap each load with the table tc's beforeQuery and afterQuery. loadData builds a page request
 * from tc's current query id and condition, sends it through the IPmDataHelper found by Lookup,
 * and turns the returned array into a list. rebuild runs the same query again.
 */
package com.welmerex.pm.traffic;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.PageQueryIdentify;
import com.welmerex.interfaces.bean.PageQueryType;
import com.welmerex.interfaces.bean.pm.PmPageQueryBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryResult;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.component.TablePage;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;

public class TrafficPmTablePageImpl implements TablePage<PmStatisticsBean> {

    private IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
    private TrafficStatTableTc tc;

    public TrafficPmTablePageImpl(TrafficStatTableTc tc) {
        this.tc = tc;
    }

    @Override
    public void beforeLoadData() {
        tc.beforeQuery();
    }

    /**
     * 根据查询条件取出一页表格数据
     * 
     * @param currentPage 页索引
     * @param pageSize 每页行数
     * @param startIndex 起始行
     * @param endIndex 结束行
     * @return 该页数据，查询失败或无数据时为null
     */
    @Override
    public List<PmStatisticsBean> loadData(long currentPage, int pageSize, long startIndex, long endIndex) {
        PmPageQueryBean con = new PmPageQueryBean();
        con.ePageQueryIdentify = PageQueryIdentify.PAGEQUERY_HIS_PM;// 历史性能分页查询
        // Only the page index and size go into the request; the long index is cast to int, and
        // startIndex and endIndex are not sent.
        con.iPageIndex = (int) currentPage;
        con.iPageSize = pageSize;
        con.ePageQueryType = PageQueryType.PAGEQUERY_EXECUTE;
        // Both are read from tc on every call, so each page uses whatever query tc holds at that
        // moment.
        con.iQueryID = this.tc.getQueryId(); // 查询id
        con.condition = this.tc.getHisPmQueryCondition();

        PmPageQueryResult result = new PmPageQueryResult();
        // The helper fills result in place; on a failing error code an alert is shown later and
        // null is returned.
        ErrorCode err = helper.statPmPageQuery(ClientInfoFactory.create(0), con, result);
        if (!ErrorCodeUtil.isSuccess(err)) {
            ErrorCodeUtil.showAlerMsgLater(err);
            return null;
        }

        if (result.pmBeans == null) {
            return null;
        }

        // An empty array gives an empty list, whereas a null array returns null above.
        List<PmStatisticsBean> list = new ArrayList<PmStatisticsBean>();
        for (PmStatisticsBean b : result.pmBeans) {
            list.add(b);
        }

        return list;
    }

    /**
     * 组装显示组件
     * 
     * @param list 查询到的数据
     */
    @Override
    public void afterLoadData(List<PmStatisticsBean> list) {
        tc.afterQuery(list);
    }

    /**
     * 重新加载一页数据
     * 
     * @param currentPage 页索引
     * @param pageSize 每页行数
     * @param startIndex 起始行
     * @param endIndex 结束行
     * @return 该页数据，查询失败或无数据时为null
     */
    @Override
    public List<PmStatisticsBean> rebuild(long currentPage, int pageSize, long startIndex, long endIndex) {
        return loadData(currentPage, pageSize, startIndex, endIndex);
    }

}
