/*
 * Caches static explanation entries for performance types in a sorted map keyed by
 * "typeId-neType". The entries are loaded once from the PM data helper and read back with a
 * fallback to NE type 0. loadExplain must run before lookups return anything, and clearExplain
 * empties the cache so the next load fetches again.
 */
package com.welmerex.pm;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.am.StaticDetailInfoBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmDataHelper;

import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

/**
 * PM模块的静态详细信息(理解与分析)信息
 * 
 */
public class StaticPmDetailInfo {
    //性能静态详细信息理解与分析
    private static final TreeMap<String,StaticDetailInfoBean> MAP_PM_EXPLAIN
            = new TreeMap<String,StaticDetailInfoBean>();
    private static IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);

    /**
     * 获取性能静态详细信息理解与分析，加载到缓存
     * @return 错误码
     */
    public static ErrorCode loadExplain()
    {
        // Once the cache is filled, later loads skip the fetch and return a new ErrorCode; if a
        // fetch returned nothing, the next call fetches again.
        if(!MAP_PM_EXPLAIN.isEmpty())
            return new ErrorCode();

        Vector<StaticDetailInfoBean> vecExplain = new Vector<StaticDetailInfoBean>();
        ClientInfoBean info = ClientInfoFactory.create(0);
        ErrorCode errorCode = helper.getAllPmExplainInfo(info, vecExplain);
        for(StaticDetailInfoBean explainBean: vecExplain){
            // For a duplicate type and NE pair the last bean wins; entries are stored even if
            // errorCode reports a failure.
            MAP_PM_EXPLAIN.put(explainBean.getTypeId()+"-"+explainBean.getNeType(), explainBean); //以性能类型和网元类型联合作为键
        }
        return errorCode;
    }
    /**
     * 清除缓存的所有网元性能静态详细信息
     */
    public static void clearExplain()
    {
        MAP_PM_EXPLAIN.clear();
    }
    /**
     * 获取指定性能的静态详细信息理解与分析
     * @param pmTypeId 性能Id
     * @param neType 网元类型
     * @return 性能静态详细信息理解与分析
     */
    public static StaticDetailInfoBean getExplainByPmTypeAndNeType(int pmTypeId, int neType)
    {
        StaticDetailInfoBean infoBean = MAP_PM_EXPLAIN.get(pmTypeId+"-"+neType);
        if(infoBean == null){
            // E.g. type 12 on NE type 5 with no "12-5" entry falls back to "12-0"; null is
            // returned if neither exists.
            infoBean = MAP_PM_EXPLAIN.get(pmTypeId+"-"+0); //若无当前类型网元的缓存,则获取全局性能 
        }
        return infoBean;
    }
   
}
