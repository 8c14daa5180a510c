/*
 * Wraps the configuration, performance and alarm static data providers, each resolved once from
 * the default Lookup. It answers which PM codes apply to a board, port or NE type, and maps alarm
 * types and collection task types to display names. Board-level lookups add the codes of every
 * port type the board carries, and the NE-level lookup first goes through every board type of the
 * NE type. Task type names come from the class's resource bundle. The alarm type list is kept in a
 * shared static Vector once a fetch returns entries.
 */
package com.welmerex.pm;

import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.am.AlmTypeBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.staticdata.IAmStaticDataProvider;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class PmStaticData {

    /**
     * NbBundle loads the bundle for this class's package; it supplies the collectTaskType_ names.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(PmStaticData.class);

    private static final ICmStaticDataProvider CMPROVIDER
            = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    private static final IPmStaticDataProvider PMPROCIDER
            = Lookup.getDefault().lookup(IPmStaticDataProvider.class);
    private static final IAmStaticDataProvider AMPROVIDER
            = Lookup.getDefault().lookup(IAmStaticDataProvider.class);
        
    //告警类型
    private static final Vector<NameValue> VEC_PMALMTYPE = new Vector<NameValue>();

    /**
     * Board codes come first, then port-type codes not already present are appended, so the port
     * step adds no duplicates; e.g. board codes [1,2] and port codes [2,3] give [1,2,3].
     */
    public static List<Integer> getSubAllPmCodeByBoardType(int boardType) {
        List<Integer> list = new ArrayList<Integer>();
        List<Integer> boardCodes = PMPROCIDER.getPmCodeByBoardType(boardType);
        if (!MiscUtils.isNullOrEmpty(boardCodes)) {
            list.addAll(boardCodes);
        }
        // The board type is wrapped in a one-element array; the returned set is iterated directly,
        // so the provider is expected to return a set rather than null.
        HashSet<Integer> hsPortId = CMPROVIDER.getPortTypesByBoardTypes(
                ArrayUtils.toPrimitive(new Integer[]{boardType}));
        for(Integer portId:hsPortId)
        {
            List<Integer> lstId = PMPROCIDER.getPmCodeByPortType(portId);
            if(lstId != null)
            {
                for(Integer codeId:lstId)
                {
                    if(!list.contains(codeId))
                    {
                        list.add(codeId);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 根据网元类型获取相应的性能码ID数组
     */
    public static ArrayList<Integer> getPmCodeByNeType(int neType) {
        // A HashSet merges board and port codes, so the returned list has no duplicates, but its
        // order follows the set rather than board or port order.
        HashSet<Integer> hsPmCodeId = new HashSet<Integer>();
        HashSet<Integer> hsBoardId = CMPROVIDER.getBoardTypesByNeType(neType);
        //没找到
        if (hsBoardId == null || hsBoardId.isEmpty()) {
            return new ArrayList<Integer>();
        }
        //单板性能码
        for (Integer boardId : hsBoardId) {
            List<Integer> lstId = PMPROCIDER.getPmCodeByBoardType(boardId);
            if (lstId != null) {
                for (Integer codeId : lstId) {
                    hsPmCodeId.add(codeId);
                }
            }
        }
        // The board type set becomes an int array so the port types of all the NE's boards come
        // from a single provider call.
        Integer[] arBoardTypes = new Integer[hsBoardId.size()];
        hsBoardId.toArray(arBoardTypes);
        //端口性能码
        HashSet<Integer> hsPortId = CMPROVIDER.getPortTypesByBoardTypes(ArrayUtils.toPrimitive(arBoardTypes));
        for (Integer portId : hsPortId) {
            List<Integer> lstId = PMPROCIDER.getPmCodeByPortType(portId);
            if (lstId != null) {
                for (Integer codeId : lstId) {
                    hsPmCodeId.add(codeId);
                }
            }
        }
        ArrayList<Integer> lstCodeId = new ArrayList<Integer>();
        for (Integer integer : hsPmCodeId) {
            lstCodeId.add(integer);
        }
        return lstCodeId;
    }

    /**
     * 根据性能码ID获取性能码
     * 
     * @param codeId 性能码ID
     * @return 性能码
     */
    public static PmCodeBean getPmCodeById(int codeId) {
        return PMPROCIDER.getPmCodeById(codeId);
    }
    /**
     * 获取所有性能码
     */
    public static Vector<PmCodeBean> getAllPmCode() {
        return PMPROCIDER.getAllPmCode();
    }

    /**
     * 根据性能码组ID获取性能码组
     */
    public static PmCodeGroupBean getPmCodeGroupById(int groupId) {
        return PMPROCIDER.getPmCodeGroupById(groupId);
    }
   


    /**
     * 根据网元类型ID获取网元类型名称
     * @param id 网元类型ID
     * @return 网元类型名称（本地语言）
     */
    public static String getNETypeById(int id) {
        return CMPROVIDER.getNETypeById(id);
    }

    /**
     * 获取所有告警类型
     * 用于搜索表格
     * @return Vector<NameValue>
     */
    public static Vector<NameValue> getAllAlmTypes() {
           // Fills the shared cache on the first call that gets entries; the same Vector instance
           // is returned each time, so a caller that changes it changes what later callers see.
           if (VEC_PMALMTYPE.isEmpty()) {
             // Only alarm types returned for special type 23 are listed; each becomes a NameValue
             // of display name and the type ID as a string.
             Vector<AlmTypeBean> vecAlmTypes =AMPROVIDER.getAlmTypesBySpecialType(23);    

            // When isLocalChina is true the full name is used, otherwise the short name; the
            // choice is fixed when the cache is filled.
            if (MiscUtils.isLocalChina()) {
                for(AlmTypeBean almTypeBean:vecAlmTypes){
                    VEC_PMALMTYPE.add(new NameValue(almTypeBean.getName(), almTypeBean.getAlarmTypeId() + ""));
                } 
            } else {
                 for(AlmTypeBean almTypeBean:vecAlmTypes){
                    VEC_PMALMTYPE.add(new NameValue(almTypeBean.getShortName(), almTypeBean.getAlarmTypeId() + ""));
                }    
            }
        }
        return VEC_PMALMTYPE;    
    }

    /**获取告警类型名字
    * @param almTypeId 告警类型id
    * @return String 告警类型名字
    **/
   public static String  getAlmTypeNameById(int almTypeId)
   {
       // Unknown IDs give an empty string; otherwise the same full-name or short-name rule as
       // getAllAlmTypes applies, and the provider is queried twice.
       if(AMPROVIDER.getAlmTypeById(almTypeId) == null)
           return "";
       else if(MiscUtils.isLocalChina())
           return AMPROVIDER.getAlmTypeById(almTypeId).getName();
       else
           return AMPROVIDER.getAlmTypeById(almTypeId).getShortName();
       
   }
    /**
     * 获取网元分类名称
     * 用于搜索表格
     * @return Vector<NameValue>
     */
    public static Vector<NameValue> getAllNETypes() {
         return CMPROVIDER.getAllNETypes();
    }

    /**
     * 获取收集任务类型
     * 
     * @return NameValue的数组
     */
    public static NameValue[] getCollectTaskTypes() {
        // Exactly two task types, 0 and 1, each named by the bundle key collectTaskType_ followed
        // by the number; the values are the numbers as strings, e.g. "0".
        NameValue[] nvs = new NameValue[2];
        for (int i = 0; i < nvs.length; i++) {
            nvs[i] = new NameValue(bundle.getString("collectTaskType_" + i), i + "");
        }
        return nvs;
    }

    /**
     * 通过收集任务类型的编号获取名称
     * 
     * @param type 类型编号
     * @return 名称
     */
    public static String getCollectTaskTypeName(int type) {
        // A type without a bundle key, such as 2 or a negative number, returns the literal unknown
        // instead of letting getString throw MissingResourceException.
        if (bundle.containsKey("collectTaskType_" + type)) {
            return bundle.getString("collectTaskType_" + type);
        }
        return "unknown";
    }

    /**
     * 根据单板类型获取单板性能码
     * @param boardType 单板类型
     * @return 性能码ID列表
     */
    public static List<Integer> getPmCodeByBoardType(int boardType)
    {
        // Returns only board-level codes, unlike getSubAllPmCodeByBoardType, which also adds the
        // codes of the board's port types.
        return PMPROCIDER.getPmCodeByBoardType(boardType);
    }
    
    
    /**
     * 根据端口类型获取端口性能码
     * @param portType 端口类型
     * @return 性能码ID列表
     */
    public static List<Integer> getPmCodeByPortType(int portType)
    {
        return PMPROCIDER.getPmCodeByPortType(portType);
    }
    
    /**
     * 根据单板类型获取支持实时性能的单板性能码
     * @param boardType 单板类型
     * @return 性能码ID列表
     */
    public static List<Integer> getRealtimePmCodeByBoardType(int boardType)
    {
        return PMPROCIDER.getRealtimePmCodeByBoardType(boardType);
    }
    
    
    /**
     * 根据端口类型获取支持实时性能的端口性能码
     * @param portType 端口类型
     * @return 性能码ID列表
     */
    public static List<Integer> getRealtimePmCodeByPortType(int portType)
    {
        return PMPROCIDER.getRealtimePmCodeByPortType(portType);
    }
}
