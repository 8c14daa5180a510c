/*
 * Converts performance data between a flat array of PmDataBean records and PmStatisticsBean groups
 * keyed by object ID and port number, each group holding lists of records per PM code ID. It also
 * checks whether a query condition has enough inputs to run. The two conversions are opposite in
 * shape: one flattens every group's code-to-records map, the other rebuilds groups by a linear
 * search over the groups built so far.
 */
package com.welmerex.pm;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PmCommonUtils
{
     
    /**
     * 将性能统计对象中的性能数据列表转换为PmDataBean数组
     * 
     * @param pmStatisticsBeans PmStatisticsBean数组
     * @return PmDataBean数组
     */
    public static PmDataBean[] convertStatisticsToDataBean(
            PmStatisticsBean... pmStatisticsBeans)
    {
        ArrayList<PmDataBean> lstPmDataBeans = new ArrayList<PmDataBean>();
        // A null argument array yields an empty array, never null.
        if (pmStatisticsBeans != null)
        {
            for (PmStatisticsBean pmStatisticsBean : pmStatisticsBeans)
            {
                Map<Integer, List<PmDataBean>> map = pmStatisticsBean
                        .getPmDataMap();
                // Result order follows the input beans and, within each, the map's iteration
                // order, so the records of one code stay next to each other.
                for (Map.Entry<Integer, List<PmDataBean>> entry : map.entrySet())
                {
                    for (PmDataBean pmDataBean : entry.getValue())
                    {
                        lstPmDataBeans.add(pmDataBean);
                    }
                }
            }
        }
        // Sized exactly, so toArray fills this same array rather than allocating a new one.
        PmDataBean[] pmDataBeans = new PmDataBean[lstPmDataBeans.size()];
        lstPmDataBeans.toArray(pmDataBeans);
        return pmDataBeans;
    }
    
    /**
     * 将PmDataBean列表转化为PmStatisticsBean列表
     * 
     * @param lstPmDataBeans PmDataBean列表
     * @return PmStatisticsBean列表
     */
    public static List<PmStatisticsBean> convertDataBeanListToStatisticsList(
            List<PmDataBean> lstPmDataBeans)
    {
        ArrayList<PmStatisticsBean> lstPmStatisticsBeans = new ArrayList<PmStatisticsBean>();
        // Each record joins the group whose object ID and port number both match; e.g. records
        // (object 5, port 1, code 7), (5, 1, code 8) and (5, 2, code 7) give two groups, the first
        // holding lists for codes 7 and 8.
        for (PmDataBean pmDataBean : lstPmDataBeans)
        {
            int objectId = pmDataBean.getObjectId();
            int portNo = pmDataBean.getPortNo();
            PmStatisticsBean pmStatisticsBean = getPmStatisticsBean(
                    lstPmStatisticsBeans, objectId, portNo);
            if (pmStatisticsBean == null)
            {
                // A new group takes its source name from the first record seen for that object and
                // port; names on later records are not compared.
                pmStatisticsBean = new PmStatisticsBean();
                pmStatisticsBean.setObjectId(pmDataBean.getObjectId());
                pmStatisticsBean.setPortNo(pmDataBean.getPortNo());
                pmStatisticsBean.setSourceName(pmDataBean.getSourceName());
                pmStatisticsBean.setPmDataMap(new HashMap<Integer, List<PmDataBean>>());
                lstPmStatisticsBeans.add(pmStatisticsBean);
            }
            Map<Integer, List<PmDataBean>> map = pmStatisticsBean
                    .getPmDataMap();
            // Records sharing a PM code ID are appended to one list in input order.
            List<PmDataBean> list = map.get(pmDataBean.getPmCodeId());
            if (list == null)
            {
                list = new ArrayList<PmDataBean>();
                map.put(pmDataBean.getPmCodeId(), list);
            }
            list.add(pmDataBean);
        }
        return lstPmStatisticsBeans;
    }
    
    /**
     * Linear scan over the groups built so far, so grouping n records into g groups costs about n
     * times g comparisons; returns null when no group matches.
     */
    private static PmStatisticsBean getPmStatisticsBean(
            ArrayList<PmStatisticsBean> lstPmStatisticsBeans, int objectId, int portNo)
    {
        for (PmStatisticsBean pmStatisticsBean : lstPmStatisticsBeans)
        {
            if (objectId == pmStatisticsBean.getObjectId() &&
                    portNo == pmStatisticsBean.getPortNo())
            {
                return pmStatisticsBean;
            }
        }
        return null;
    }
    /**
     * 检查PmQueryConditionBean对象是否已经被装好，最起码可以进行性能查询
     * @param pmQueryConitonBean PmQueryConditionBean
     * @return 如果PmQueryConditionBean对象是可用的，返回true
     */
    public static boolean checkPmQueryConditionBeanIsSuitForQuery(
            PmQueryConditionBean pmQueryConitonBean)
    {
        PmCodeRangeBean pmCodeRangeBean = pmQueryConitonBean.getPmCodeCondition();
        Map<Long,Vector<CollectQueryObjectBean>> map = pmQueryConitonBean.getMapCollectObjs();
        
        int objectCount = 0;
        // Counts objects across all collection entries; an empty map gives zero, and the check
        // then fails.
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet())
        {
            Vector<CollectQueryObjectBean> vecCollectQueryObjectBean = entry.getValue();
            objectCount += vecCollectQueryObjectBean.size();
        }
        // True only when at least one object is selected and at least one PM code or PM set is
        // chosen; e.g. 3 objects with 0 codes and 0 sets returns false.
        return objectCount > 0 && (pmCodeRangeBean.getArPmCode().length + 
                pmCodeRangeBean.getArPmSet().length) > 0;
    }
    
    
    
}
