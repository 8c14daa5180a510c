/*
 * Turns each PmDataBean into a table row of ten cells, using PmStaticData to look up the code and
 * its group. The cell order in convertObjToArr must match the header order of getColNameAndWidth.
 * The value display mode is read when the model is built and refreshed by a listener for
 * local-setting change 120. Each row reads the mode when it is converted, and
 * removeLocalChangeListener unregisters the listener.
 */
package com.welmerex.pm.tablemodel;

import com.welmerex.component.tabletopcomponent.AbstractTableTCModel;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.localsetting.ILocalSettingChangeListener;
import com.welmerex.interfaces.localsetting.LocalSettingMgr;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;

import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.NbBundle;

public class NeCurrentPmTableModel extends AbstractTableTCModel<PmDataBean>{
    private ResourceBundle bundle = NbBundle.getBundle(NeCurrentPmTableModel.class);
    private ILocalSettingChangeListener localChangeListener;
    /**
     * Decides how values in Mbit/s or MByte/s are written. It is read from global settings and
     * updated by the listener.
     */
    private int pmShowMode;
    
    public NeCurrentPmTableModel(Vector<PmDataBean> pmVector) {
        super();
        // Read before initData, so the first rows already use the current mode.
        pmShowMode = GlobalLocalSettingMgr.getSetting().getPmShowMode();
        this.initialCols();
        this.initListener();
        // A null vector leaves the model with columns but no rows.
        if(pmVector!=null){
            this.initData(pmVector);
        }
    }
    
    @Override
    public int[] getDefaultHiddenColumns() {
        // Hides index 2, the line-number column, by default.
        return new int[]{2};
    }

    @Override
    protected Vector convertObjToArr(PmDataBean pmDataBean) {
        Vector<Object> vecObj = new Vector<Object>();
        vecObj.add(pmDataBean.getId());     //Id，其实可以不用
        vecObj.add(pmDataBean);             //性能
        vecObj.add(pmDataBean.getLineNo() == null ? "" : pmDataBean.getLineNo());               //行号
        PmCodeBean codeBean = PmStaticData.getPmCodeById(pmDataBean.getPmCodeId());             //PmCode
        // The group may be missing; then the cell shows the localized unknown-group text instead.
        PmCodeGroupBean groupBean = PmStaticData.getPmCodeGroupById(codeBean.getGroupId()); //性能组信息
        vecObj.add(groupBean == null ? bundle.getString("unknownGroup") : groupBean.toString());
        
        
        // If the code type is 1, the code itself is shown. Otherwise the code named by
        // getNoramlCodeId is looked up and shown.
        vecObj.add(codeBean.getPmCodetype()==1? codeBean : PmStaticData.getPmCodeById(codeBean.getNoramlCodeId()));      //标准ID  
        vecObj.add(codeBean.getName()); //性能名称
        vecObj.add(codeBean.getShortName()); //英文标识
        // Values in any other unit get the unit appended directly; for example, strValue "35" with
        // unit "ms" gives "35ms".
        if (!codeBean.getUnit().equals("Mbit/s")&&!codeBean.getUnit().equals("MByte/s")) {
            vecObj.add(pmDataBean.getStrValue()+codeBean.getUnit());  
        }
        else{
            // 1: 按bit显示
            if(pmShowMode == 1){
                vecObj.add(pmDataBean.getStrValue()+codeBean.getUnit());
            }else{
                // Both Mbit/s and MByte/s values reach this branch. The suffix starts as "MByte/s"
                // and is replaced by what changeBitToBytes returns for this bean.
                String unit = "MByte/s";
                unit = PmUtils.changeBitToBytes(unit, pmDataBean);
                vecObj.add(pmDataBean.getStrValue()+unit);
            } 
        }
        vecObj.add(DateTimeUtil.getDateTimeStr(pmDataBean.getStartTime()));                      //开始时间
        vecObj.add(DateTimeUtil.getDateTimeStr(pmDataBean.getEndTime()));                        //结束时间

        return vecObj;
    }

    public LinkedHashMap getColNameAndWidth() {
        // Insertion order sets the column order. Two headers that translate to the same text would
        // merge into one entry and leave fewer columns than cells.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();

        map.put(bundle.getString("number"), 40);
        map.put(bundle.getString("objectName"), 200);
        map.put(bundle.getString("lineNumber"), 50);
        map.put(bundle.getString("performanceGroup"), 100);
        map.put(bundle.getString("performanceCodeType"), 120);
        map.put(bundle.getString("performanceCode"), 120);
        map.put(bundle.getString("enPerformanceCode"), 100);
        map.put(bundle.getString("performanceValue"), 120);
        map.put(bundle.getString("beginTime"), 140);
        map.put(bundle.getString("endTime"), 140);

        return map;
    }

    @Override
    public PmDataBean getObjectByRow(int row) {
        return null;
    }

    public Object getObjectIdByRow(int row) {
        return 0;
    }
    
    private void initListener(){
        // 120: 性能显示模式变更
        localChangeListener = new ILocalSettingChangeListener() {
            @Override
            public void onChange(int changeType) {
                // Other change types are ignored, so the mode changes only on setting 120.
                if(changeType == 120){
                    pmShowMode = GlobalLocalSettingMgr.getSetting().getPmShowMode();
                }
            }
        };
        
        
        // Registers for change type 120 only, matching the check in onChange.
        LocalSettingMgr.getDefault().addLocalChangeListener(localChangeListener, 120);
    }

    public void removeLocalChangeListener() {
        // Without this call the settings manager keeps a reference to the listener, and through it
        // to this model.
        LocalSettingMgr.getDefault().removeLocalChangeListener(localChangeListener);

    }
}
