/*
 * Table model that shows performance threshold alarm settings, one row per PmLimitAlmBean. Each
 * row holds the code, a locale-dependent code name, four Double limits, and the alarm type and
 * object type as NameValue pairs (display name plus id text). getArrayFromBean turns a bean into a
 * row; getPmLimitAlmBeans rebuilds beans from the rows by parsing the NameValue ids back.
 * checkValidation enforces maxLimit ≥ maxClear ≥ minClear ≥ minLimit and a chosen alarm type. The
 * modifyBean overloads update rows found by matching the code column's text. The COL_SEQ_*
 * indexes, the header array and the row array must keep the same order.
 */
package com.welmerex.pm.collecttask.tabpanes.tablemodel;

import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.pm.PMThresholdObjType;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmLimitAlmBean;
import com.welmerex.pm.PmStaticData;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

public class PmLimitSetMembersTableModel extends DefaultTableModel {

    // <editor-fold defaultstate="collapse" desc="属性">
    //资源文件绑定
    private ResourceBundle bundle = NbBundle.getBundle(PmLimitSetMembersTableModel.class);
    /**
     * This initializer relies on bundle, which is declared above it and therefore initialized
     * first.
     */
    private String[] columnNames = {
        bundle.getString("pmCode"),
        bundle.getString("pmCodeName"),
        bundle.getString("maxLimit"),
        bundle.getString("minLimit"),
        bundle.getString("maxClearLimit"),
        bundle.getString("minClearLimit"),
        bundle.getString("almType"),
        bundle.getString("objType")};
    /** 性能编号所在的序号 **/
    public static final int COL_SEQ_PM_CODE = 0;
    /** 性能编号名称所在的序号 **/
    public static final int COL_SEQ_PM_CODE_NAME = 1;
    /** 上门限所在的序号 **/
    public static final int COL_SEQ_MAX_LIMIT = 2;
    /** 下门限所在的序号 **/
    public static final int COL_SEQ_MIN_LIMIT = 3;
    /** 上门限清所在的序号 **/
    public static final int COL_SEQ_MAX_CLEAR_LIMIT = 4;
    /** 下门限清所在的序号 **/
    public static final int COL_SEQ_MIN_CLEAR_LIMIT = 5;
    /** 告警类型所在的序号 **/
    public static final int COL_SEQ_ALM_TYPE = 6;
    /** 对象类型所在的序号 **/
    public static final int COL_SEQ_OBJECT_TYPE = 7;
    // </editor-fold>

    /** 
     * 构建其实例
     * @param vector 数据集合
     */
    public PmLimitSetMembersTableModel(Vector<PmLimitAlmBean> vector) {
        super();
        // Loads rows and headers in one step through setVector.
        setVector(vector);
    }

    /**
     * 设置表格数据集合
     * @param vector 数据集合
     */
    public void setVector(Vector<PmLimitAlmBean> vector) {
        // Replaces every row and the column identifiers at once; a null vector fails at size() in
        // the conversion.
        setDataVector(convertVectorToData(vector), columnNames);
    }

    /**
     * 转换集合为数组数据
     * @param vector 数据集合
     * @return 转换结果
     */
    private Object[][] convertVectorToData(Vector<PmLimitAlmBean> vector) {
        int size = vector.size();
        // An empty vector gives a zero-row table. Each inner array is replaced by the one
        // getArrayFromBean builds.
        Object[][] data = new Object[size][columnNames.length];
        for (int i = 0; i < size; ++i) {
            data[i] = getArrayFromBean(vector.get(i));
        }
        return data;
    }

    /**
     * 获取数组对象
     * @param pmLimitAlmBean 门限告警
     * @return 数组对象
     */
    public Object[] getArrayFromBean(PmLimitAlmBean pmLimitAlmBean) {
        PmLimitAlmBean bean = pmLimitAlmBean;
        // 根据性能代码得到性能代码名称
        PmCodeBean pmCodeBean = PmStaticData.getPmCodeById(bean.getPmCode());
        // Chinese locales show the full name; all others show the short name.
        String pmCodeName = MiscUtils.isLocalChina()
                ? pmCodeBean.getName() : pmCodeBean.getShortName();
        // The id is stored as text, for example alarm type 2 becomes value "2". getPmLimitAlmBeans
        // parses it back to an int.
        NameValue nv = new NameValue(PmStaticData.getAlmTypeNameById(bean.getAlmType()),bean.getAlmType()+"");
        PMThresholdObjType objType = pmLimitAlmBean.getObjType();
        // A missing object type is shown, and later written back, as PMTHRESHOLD_OBJECT_ALL, never
        // as null.
        if (objType == null) {
            objType = PMThresholdObjType.PMTHRESHOLD_OBJECT_ALL;
        }
        // The bundle key is the type's simple class name, a dot, and the value's toString.
        String objTypeDisname = bundle.getString(objType.getClass().getSimpleName() + "." + objType.toString());
        NameValue objTypeNameValue = new NameValue(objTypeDisname, String.valueOf(objType.getValue()));
        return new Object[] {
                bean.getPmCode(),
                pmCodeName,
                bean.getMaxLimit(),
                bean.getMinLimit(),
                bean.getMaxClearLimit(),
                bean.getMinClearLimit(),
                nv,
                objTypeNameValue
        };
    }

    /**
     * 获得全部的性能门限
     * <p>Get all limit-alm members in the table.
     * 
     * @return 性能门限列表
     */
    public PmLimitAlmBean[] getPmLimitAlmBeans() {
        // Only the cells are copied into fresh beans, so other bean fields keep their defaults.
        // The casts require that edited cells still hold Integer and Double values.
        PmLimitAlmBean[] pmLimitAlmBeans = new PmLimitAlmBean[this.getRowCount()];
        for (int i = 0; i < this.getRowCount(); i++) {
            PmLimitAlmBean bean = new PmLimitAlmBean();
            bean.setPmCode((Integer) (Integer) this.getValueAt(i, COL_SEQ_PM_CODE));
            bean.setMaxLimit((Double) this.getValueAt(i, COL_SEQ_MAX_LIMIT));
            bean.setMinLimit((Double) this.getValueAt(i, COL_SEQ_MIN_LIMIT));
            bean.setMaxClearLimit((Double) this.getValueAt(i, COL_SEQ_MAX_CLEAR_LIMIT));
            bean.setMinClearLimit((Double) this.getValueAt(i, COL_SEQ_MIN_CLEAR_LIMIT));
            bean.setAlmType(Integer.valueOf(((NameValue) getValueAt(i, COL_SEQ_ALM_TYPE)).value));
            int objType = Integer.valueOf(((NameValue) getValueAt(i, COL_SEQ_OBJECT_TYPE)).value).intValue();
            bean.setObjType(PMThresholdObjType.getPMThresholdObjType(objType));
            pmLimitAlmBeans[i] = bean;
        }
        return pmLimitAlmBeans;
    }

    /**
     * 检查数据的正确性
     * @return 行号
     */
    public int checkValidation() {
        // Returns the first failing row and shows its message, or returns -1 when all rows pass.
        // The checks run in order. For example, max 80 with maxClear 90 fails the first check.
        // Because the comparisons are strict, equal values such as max 80 with maxClear 80 pass. A
        // null limit cell fails when unboxed.
        for (int i = 0; i < this.getRowCount(); i++) {
            if ((Double) this.getValueAt(i, COL_SEQ_MAX_LIMIT) < (Double) this.getValueAt(i, COL_SEQ_MAX_CLEAR_LIMIT)) {
                JideOptionPaneFactory.createDetailsDialog(bundle.getString("maxLimitMustMoreThanMaxClearLimit"));
                return i;
            } else if ((Double) this.getValueAt(i, COL_SEQ_MAX_CLEAR_LIMIT) < (Double) this.getValueAt(i, COL_SEQ_MIN_CLEAR_LIMIT)) {
                JideOptionPaneFactory.createDetailsDialog(bundle.getString("maxClearLimitMustMoreThanMixClearLimit"));
                return i;
            } else if ((Double) this.getValueAt(i, COL_SEQ_MIN_CLEAR_LIMIT) < (Double) this.getValueAt(i, COL_SEQ_MIN_LIMIT)) {
                JideOptionPaneFactory.createDetailsDialog(bundle.getString("mixClearLimitMustMoreThanMinLimit"));
                return i;
            } else if (this.getValueAt(i, COL_SEQ_ALM_TYPE) == null || ((NameValue) this.getValueAt(i, COL_SEQ_ALM_TYPE)).name.equals("")) {
                JideOptionPaneFactory.createDetailsDialog(bundle.getString("pleaseChooseAlmType"));
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据性能编号修改表格中记录的相关数据
     * @param pmLimitAlmBeans 数据集合 
     */
    public void modifyBean(PmLimitAlmBean[] pmLimitAlmBeans) {

        // Each bean updates every row whose code matches, so duplicates are all changed. Beans
        // with no matching row are ignored. Every setValueAt fires a cell update.
        for (PmLimitAlmBean bean : pmLimitAlmBeans) {
            for (int i = 0; i < this.getRowCount(); i++) {
                // Column 0 holds the code. Comparing text lets an Integer 101 match the string
                // "101".
                Object obj = this.getValueAt(i, 0);
                String objString = obj.toString();
                if (objString.equals(bean.getPmCode() + "")) {
                    this.setValueAt(bean.getMaxLimit(), i, COL_SEQ_MAX_LIMIT);
                    this.setValueAt(bean.getMinLimit(), i, COL_SEQ_MIN_LIMIT);
                    this.setValueAt(bean.getMaxClearLimit(), i, COL_SEQ_MAX_CLEAR_LIMIT);
                    this.setValueAt(bean.getMinClearLimit(), i, COL_SEQ_MIN_CLEAR_LIMIT);
                    this.setValueAt(new NameValue(PmStaticData.getAlmTypeNameById(bean.getAlmType()), bean.getAlmType() + ""), i, COL_SEQ_ALM_TYPE);
                    PMThresholdObjType objType = bean.getObjType();
                    if (objType == null) {
                        objType = PMThresholdObjType.PMTHRESHOLD_OBJECT_ALL;
                    }
                    String objTypeDisname = bundle.getString(objType.getClass().getSimpleName() + "." + objType.toString());
                    this.setValueAt(new NameValue(objTypeDisname, String.valueOf(objType.getValue())), i, COL_SEQ_OBJECT_TYPE);
                }
            }
        }
    }

    /**
     * 根据行号对指定行进行修改
     * @param id 行号
     * @param col 列号
     * @param value 编辑提供的数据
     */
    public void modifyBean(int id, int col, Object value) {

        // id is matched against the code column text; it is not a row index. Every row whose code
        // matches gets value in column col.
        for (int i = 0; i < this.getRowCount(); i++) {
            Object obj = this.getValueAt(i, 0);
            String objString = obj.toString();
            if (objString.equals(id + "")) {
                this.setValueAt(value, i, col);
            }
        }
    }

    // <editor-fold defaultstate="collapse" desc="重写方法">
    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the code and name columns are read-only; the limits and both type columns can be
        // edited.
        if (column == COL_SEQ_PM_CODE || column == COL_SEQ_PM_CODE_NAME) {
            return false;
        }
        return true;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column classes come from the first row, so renderers and editors see Double for the
        // limit columns. An empty table or a null first cell gives Object.
        if (this.getRowCount() == 0) {
            return Object.class;
        }
        if (this.getValueAt(0, columnIndex) == null) {
            return Object.class;
        }
        return this.getValueAt(0, columnIndex).getClass();
    }
    // </editor-fold>
}
