/*
 * Shows the current performance-monitoring rows for one network object in a table tab, with bottom
 * buttons to query, query by template and refresh. The constructors store the collect-task
 * condition, network element id, queried object and device class before initComponents, and the
 * factory overrides keep the table model and panel in fields. Each button path updates the shared
 * condition, resets the table's data-unit client property and calls refreshTc. The queryData and
 * endDataLoad hooks number, name and trim the loaded rows. initialTableModel registers a global
 * comparator for PmDataBean, which destroy removes when componentClosed runs.
 */
package com.welmerex.pm.current;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.tabletopcomponent.AbstractDetailComponent;
import com.welmerex.component.tabletopcomponent.AbstractTablePanel;
import com.welmerex.component.tabletopcomponent.AbstractTableTC;
import com.welmerex.component.tabletopcomponent.ITableTcModel;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryDailog;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.tablemodel.NeCurrentPmTableModel;
import com.welmerex.pm.templ.PmTemplUtils;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.filter.NotLikeFilter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 网元当前性能视图.
 */
public class NmCurrentPmTopComponentNew extends AbstractTableTC<PmDataBean> {

    
    /**
     * Request passed to PmUtils.convertObjectMap in queryData; the query dialog replaces it, while
     * the template action changes it in place.
     */
    private CollectTaskBean condition;
    /**
     * Object whose data is shown; its runtime type chooses the name in getObjectName, and only an
     * OntBean lets setSourceName derive labels.
     */
    private AbstractBean queryObjectBean;
    /**
     * Handed to the query dialog; the three-argument constructor fixes it to PMDEVICECLASS_ANM.
     */
    private PMDeviceClassEnum deviceClass;

    private int neId;

    /**
     * Last template picked, preselected when the template dialog reopens; stays 0 until a template
     * is chosen.
     */
    private int selectedTmplId;
    /**
     * Looked up once per view, when the instance is created.
     */
    private ICmStaticDataProvider cmDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
     /**
     * 表格模式.
     */
    private NeCurrentPmTableModel pmTableModel;
    /**
     * Kept so getNeCurrentPmTablePanel can expose adjustColumnWidth to callers.
     */
    private NeCurrentPmTablePanel neCurrentPmTablePanel;

    /**
     * 构造器.
     *
     * @param taskbean 任务信息
     * @param id 网元ID
     * @param bean 对象信息
     */
    public NmCurrentPmTopComponentNew(CollectTaskBean taskbean, int id, AbstractBean bean) {
        this(taskbean, id, bean, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    /**
     * 构造器.
     *
     * @param taskbean 任务信息
     * @param neId 网元ID
     * @param bean 对象信息
     * @param dClass 设备类型.
     */
    public NmCurrentPmTopComponentNew(CollectTaskBean taskbean, int neId, AbstractBean bean,
        PMDeviceClassEnum dClass) {
        condition = taskbean;
        this.neId = neId;
        this.queryObjectBean = bean;
        this.deviceClass = dClass;
        // Fields are assigned before initComponents so any override it calls already sees the
        // condition, id and object.
        initComponents();
    }

    /**
     * 是否支持刷新功能,本视图不支持刷新.
     *
     * @return booL
     */
    protected boolean isSurpportRefresh() {
        return false;
    }

    /**
     * 初始化表格模式.
     */
    @Override
    protected void initialTableModel() {
        // The superclass runs first because the lines below read the model of tablePanel's table.
        super.initialTableModel();

        // Unwraps the model wrappers down to the layer that accepts filters.
        IFilterableTableModel filterModel = (IFilterableTableModel) TableModelWrapperUtils.getActualTableModel(
                tablePanel.getTable().getModel(), IFilterableTableModel.class);
        setPmDataUnitType();
        // In AND mode a row must pass every filter, so the zero filter and other filters narrow
        // together.
        filterModel.setAndMode(true);
        // The zero-value filter applies to model column 7 only.
        filterModel.addFilter(7, new DispZeroValueFilter());

        getTxtQuickFilter().putClientProperty("isAndMode", true);
        // Ordering follows String.compareTo on toString results, so it is lexical, not numeric.
        Comparator<PmDataBean> comparator = new Comparator<PmDataBean>() {
            public int compare(PmDataBean o1, PmDataBean o2) {
                return o1.toString().compareTo(o2.toString());
            }
        };
        // Registered for the class with a null context, which destroy later unregisters.
        ObjectComparatorManager.registerComparator(PmDataBean.class, comparator, null);
    }

    public NeCurrentPmTablePanel getNeCurrentPmTablePanel() {
        return neCurrentPmTablePanel;
    }

    /**
     * Hides cells whose numeric part is zero unless the table's client property asks for zeros to
     * be shown.
     */
    private class DispZeroValueFilter extends NotLikeFilter<String> {

        public DispZeroValueFilter() {
            // The pattern matches "0", "0.0" and "0.000" but not "0.5" or "00"; NotLikeFilter
            // filters out values that match.
            super("^0(\\.0+)?$");
        }

        @Override
        public boolean isValueFiltered(String t) {
            Boolean isDisp0valueObject =
                (Boolean) tablePanel.getTable().getClientProperty("pmClientPropertyDisplayZeroPmValue");
            // A missing property counts as true, so zeros are shown by default.
            boolean isDisp0Value = null == isDisp0valueObject ? true : isDisp0valueObject;
            if (isDisp0Value) {
                return false;
            }

            // Strips everything but digits and dots before matching, e.g. "0.00 MByte/s" becomes
            // "0.00" and is hidden, while "1.20 Mbit/s" becomes "1.20" and stays.
            String v = t.replaceAll("[^\\d.]+", ""); // 去掉字符串中的非数字部分
            return super.isValueFiltered(v);
        }
    }

    /**
     * 查询条件设置方法.
     *
     * @param taskBean 查询参数对象.
     */
    public void setQueryCondition(CollectTaskBean taskBean) {
        this.condition = taskBean;
    }

    /**
     * 返回查询参数.
     *
     * @return CollectTaskBean.
     */
    public CollectTaskBean getQueryCondition() {
        return this.condition;
    }

    /**
     * 设置查询物理对象bean.
     *
     * @param bean AbstractBean.
     */
    public void setQueryObjectBean(AbstractBean bean) {
        this.queryObjectBean = bean;
    }

    /**
     * 返回查询物理对象bean.
     *
     * @return AbstractBean.
     */
    public AbstractBean getQueryObjectBean() {
        return this.queryObjectBean;
    }

    /**
     * 设置当前网元id.
     *
     * @param neId 网元ID
     */
    public void setNeId(int neId) {
        this.neId = neId;
    }

    /**
     * 获取当前网元id.
     *
     * @return 网元id
     */
    public int getNeId() {
        return neId;
    }

    private void setSelectedTmplId(int selectedTmplId) {
        this.selectedTmplId = selectedTmplId;
    }

    private int getSelectedTmplId() {
        return selectedTmplId;
    }

    @Override
    protected String getTblSettingFile() {
        return "CurrentPmTable";
    }

    /**
     * 返回标题.
     *
     * @return 标题.
     */   
    @Override
    protected String getTabTitle() {
        // Bundle text, a dash and the object name; for objects that are not NE, board or port
        // beans the name part is empty.
        return NbBundle.getMessage(NmCurrentPmTopComponentNew.class, "CurrentPm") + "-" + getObjectName();
    }

    /**
     * tab悬浮提示信息.
     *
     * @return tab悬浮提示信息.
     */
    @Override
    protected String getTabTooltip() {
        return NbBundle.getMessage(NmCurrentPmTopComponentNew.class, "CurrentPm") + "-" + getObjectName();
    }

    /**
     * 批量操作按钮.
     *
     * @return 操作按钮
     */
    @Override
    protected Vector getToolBarButtons() {
        return null;
    }

    /**
     * 创建底部按钮.
     *
     * @return 底部按钮数组
     */
    @Override
    protected JButton[] getBottomButtons() {

        // Returned in this order: template query, query, refresh.
        JButton templateSearch = JButtonFactory.createButton(CommonBundle.getString("queryTempl"));
        JButton searchButton = JButtonFactory.createButton(CommonBundle.getString("query"));
        JButton refreshButton = JButtonFactory.createButton(CommonBundle.getString("refresh"));

        templateSearch.addActionListener(getTemplateSearchAction());
        if (templateSearch != null) {
            templateSearch.setEnabled(true);
        } else {
            templateSearch.setEnabled(false);
        }
        searchButton.addActionListener(getSearchButtonAction());

        // The unit type is reapplied before reloading so a changed show-mode setting takes effect
        // with the current condition.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                setPmDataUnitType();
                refreshTc();
            }
        });
        return new JButton[]{templateSearch, searchButton, refreshButton};
    }

    /**
     * 返回一个错误代码对象.
     * 
     * @param vecData 返回数据向量.
     * @return ErrorCode.
     */
    @Override
    protected ErrorCode queryData(Vector<PmDataBean> vecData) {
        try {
            IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
            // The request is built from the network element id and the current condition.
            List<PmDataBean> beans =
                helper.queryCurrentPmData(ClientInfoFactory.create(0),
                                          PmUtils.convertObjectMap(getNeId(), condition));
            // Rows are renumbered from 1 in result order, whatever id the beans carried.
            int startId = 1;
            if (beans != null) {
                for (PmDataBean bean : beans) {
                    bean.setId(startId++);
                    // Blank source names are filled in before the row is added.
                    setSourceName(bean);
                    vecData.add(bean);
                }
            }
        } catch (IceException ex) {
            // Each failure goes to ExceptionUtils and the rows added so far are kept.
            ExceptionUtils.handleException(ex);
        } catch (QueryException ex) {
            ExceptionUtils.handleException(ex);
        } catch (CloneNotSupportedException ex) {
            ExceptionUtils.handleException(ex);
        }
        // The same ErrorCode(0, 0L) is returned whether or not the query threw.
        return new ErrorCode(0, 0L);
    }

    @Override
    protected void endDataLoad(ErrorCode errorCode, Vector<PmDataBean> vevObj) {
        // Keeps only the first maxRow rows, e.g. a limit of 5000 with 6200 loaded shows rows 1 to
        // 5000 and then the limit tip.
        int maxRow = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
        // A count equal to the limit takes this path, with no tip.
        if (vevObj.size() <= maxRow) {
            super.endDataLoad(errorCode, vevObj);
            return;
        }
        Vector<PmDataBean> result = new Vector<PmDataBean>();
        for (int i = 0; i < maxRow; i++) {
            result.add(vevObj.get(i));
        }
        super.endDataLoad(errorCode, result);
        showRowLimitTip(maxRow);
    }
    /**
     * Non-blank names are left alone; non-ONT objects get "", and an ONT port gets a board type
     * name plus the port's 1-based position in a per-ONT-type list.
     */
    protected void setSourceName(PmDataBean bean){
        String sourceName = bean.getSourceName();
        if(sourceName != null && sourceName.trim().length() !=0)return;
        
        if(!(queryObjectBean instanceof OntBean)){
            bean.setSourceName("");
            return;
        }
        // The two board type names become label prefixes.
        String ssid626 = cmDataProvider.getBoardTypeById(2097).getTypeName();
        String ssid642 = cmDataProvider.getBoardTypeById(9671).getTypeName();
        // Each map is keyed by ONT type and gives a list of port numbers.
        Map<Integer,List<Integer>> ssid626Map = (Map) cmDataProvider.getDeviceFilterMap().get("2.4G_SSID");
        Map<Integer,List<Integer>> ssid642Map = (Map) cmDataProvider.getDeviceFilterMap().get("5G_SSID");
        // With neither map present every name is set to "".
        if(ssid626Map==null&&ssid642Map==null){
            bean.setSourceName("");
            return;
        }
        OntBean ont = (OntBean)queryObjectBean;
        
        // 任一映射或该ONT类型的端口列表可能缺失
        List<Integer> ssid626Nos = ssid626Map == null ? null : ssid626Map.get(ont.getType());
        List<Integer>ssid642Nos = ssid642Map == null ? null : ssid642Map.get(ont.getType());
        int portNo = bean.getPortNo();
        // E.g. list [3, 5, 7] and portNo 5 give index 1, so the label is the first prefix followed
        // by "2".
        int index = ssid626Nos == null ? -1 : ssid626Nos.indexOf(portNo);
        // When a port is in both lists, the first list wins.
        if(index >= 0){
            sourceName = new StringBuilder(30).append(ssid626).append(index+1).toString();
            bean.setSourceName(sourceName);
            return;
        }
        // A port in neither list falls through, and its name stays as it was.
        index = ssid642Nos == null ? -1 : ssid642Nos.indexOf(portNo);
        if(index >= 0){
            sourceName = new StringBuilder(30).append(ssid642).append(index+1).toString();
            bean.setSourceName(sourceName);
            return;
        }
    }

    /**
     * 根据类型，返回对象名称.
     *
     * @return 对象名称.
     */        
    public String getObjectName() {
        // Checked in the order NE, board, port; any other type yields "".
        String objName = "";
        if (queryObjectBean instanceof NEBean) {
            NEBean ne = (NEBean) queryObjectBean;
            objName = ne.getName();
        } else if (queryObjectBean instanceof BoardBean) {
            BoardBean board = (BoardBean) queryObjectBean;
            objName = board.getBoardDisplayName();
        } else if (queryObjectBean instanceof PortBean) {
            PortBean port = (PortBean) queryObjectBean;
            objName = port.getPortName();
        }
        return objName;
    }

    @Override
    protected AbstractDetailComponent createDetailComponent() {
        return null;
    }

    /**
     * 创建表格模式.
     *
     * @param vevObj 数据向量
     * @return 表格模式.
     */
    @Override
    protected ITableTcModel createTableModel(Vector vevObj) {
        // Kept so componentClosed can remove the model's local change listener.
        pmTableModel = new NeCurrentPmTableModel(vevObj);
        return pmTableModel;
    }

    @Override
    protected AbstractTablePanel createTablePanel(String tblSettingFile, String tablePopupMenuPath) {
        neCurrentPmTablePanel = new NeCurrentPmTablePanel(tblSettingFile, tablePopupMenuPath);
        return neCurrentPmTablePanel;
    }

    /**
     * Table panel that can spread a total width over the visible columns in proportion to their
     * configured widths.
     */
    public class NeCurrentPmTablePanel extends AbstractTablePanel{

        public NeCurrentPmTablePanel(String tblSettingFile, String tableMenuPath) {
            super(tblSettingFile, tableMenuPath);
        }
        /**
         * E.g. visible widths 100 and 300 with tcWidth 800 give preferred widths 200 and 600.
         */
        public void adjustColumnWidth(int tcWidth){

            ITableTcModel defaultModel = (ITableTcModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
            int j = 0;
            int totalWidth = 0;
            // First pass sums the widths of model columns that currently have a view index.
            for (Object width : defaultModel.getColWidth()) {
                int colView = table.convertColumnIndexToView(j);
                if (colView > -1) {
                    // Each width object is turned into an int by parsing its string form.
                    totalWidth += Integer.valueOf(width + "");
                }
                j++;
            }
            int i = 0;
            for (Object width : defaultModel.getColWidth()) {
                // 0宽度是不可见列
                int tempWidth = Integer.valueOf(width + "");
                // A width of 0 marks a column that is not shown, so it keeps its current width.
                if (tempWidth != 0) {
                    int colView = table.convertColumnIndexToView(i);
                    if (colView > -1) {
                        // Multiplying before dividing keeps integer precision; the result is
                        // truncated.
                        table.getColumnModel().getColumn(colView)
                            .setPreferredWidth(tempWidth * tcWidth / totalWidth);
                    }
                }
                i++;
            }
            // After sizing, default-hidden and user-hidden columns are merged and hidden together.
            TableColumnChooser.hideColumns(table, ArrayUtils.mergeIds(
                defaultModel.getDefaultHiddenColumns(), defaultModel.getHiddenColumns()));
            table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        }
    }
    /**
     * 创建tablePopupMenuPath路径.
     *
     * @return tablePopupMenuPath路径.
     */
    @Override
    protected String getTablePopupMenuPath() {
        return "Popup/Pm/CurrPmTable";
    }

    /**
     * topComponent关闭时要做的操作.
     */
    @Override
    protected void componentClosed() {        
        super.componentClosed();
        // The superclass close runs first, then the model listener is removed and the comparator
        // unregistered.
        pmTableModel.removeLocalChangeListener();
        destroy();
    }

    protected ActionListener getSearchButtonAction() {
        ActionListener searchButtonAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The dialog starts from the current condition; on confirm it replaces the
                // condition and reloads, on cancel nothing changes.
                NmCurrentPmQueryDailog dailog =
                    new NmCurrentPmQueryDailog(getNeId(), getQueryObjectBean(), getDeviceClass());
                dailog.setQueryCondition(getQueryCondition());
                if (dailog.showDialog()) {
                    setQueryCondition(dailog.getQueryCondition());
                    setPmDataUnitType();
                    refreshTc();
                }
            }
        };
        return searchButtonAction;
    }

    protected ActionListener getTemplateSearchAction() {
        ActionListener templateSearchAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Frame parent = WindowUtil.getCurrentFrame();
                PmTemplateSelectDialog selectDialog =
                    new PmTemplateSelectDialog(parent, new Integer[]{getSelectedTmplId()}, 1);
                if (selectDialog.showDialog()) {
                    Object[] selectedBeans = selectDialog.getSelectBeans();
                    // A null first entry shows a message and changes nothing.
                    if (selectedBeans != null && selectedBeans.length > 0 && selectedBeans[0] == null) {
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(PmTemplateSelectDialog.class,
                                                                                      "selectNullTmpl"));
                        return;
                    }
                    if (selectedBeans != null && selectedBeans.length > 0) {
                        // Only the first selected template is used.
                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean) selectedBeans[0]; // 当前只支持选择一个模板
                        // The id is stored before the try block, so it stays updated even if later
                        // steps throw.
                        setSelectedTmplId(selectedTmpl.getId());
                        try {

                            PmQueryConditionBean queryCondition = selectedTmpl.getCondition(); // 需深copy,避免对选中的模板信息有影响
                            // The condition is replaced by what MiscUtils.copy returns, so the
                            // setters below act on that result.
                            queryCondition = (PmQueryConditionBean) MiscUtils.copy(selectedTmpl.getCondition());
                            Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                            Map<Long, Vector<CollectQueryObjectBean>> resultMap =
                                new HashMap<Long, Vector<CollectQueryObjectBean>>();
                            // Keeps only the collect objects that PmTemplUtils matches to the
                            // shown object.
                            resultMap.putAll(PmTemplUtils.filterQueryConditionBean(tempMap, getQueryObjectBean()));

                            queryCondition.setMapCollectObjs(resultMap);
                            // 查询条件_原始值范围设置
                            boolean isUseMaxValue = queryCondition.getPmCodeCondition().isUseMaxValue();
                            boolean isUseMinValue = queryCondition.getPmCodeCondition().isUseMinValue();
                            PmCodeRangeBean pmCodeRangeBean = queryCondition.getPmCodeCondition();
                            pmCodeRangeBean.setUseMaxValue(isUseMaxValue);
                            pmCodeRangeBean.setUseMinValue(isUseMinValue);
                            //查询条件_统计周期设置
                            int dataType = queryCondition.getDataType();
                            // A single time mark, 0 by default; the 24-hour and accumulate data
                            // types each set their own value.
                            int[] timeMarks = new int[]{0};
                            if (PmQueryTabPane.DATATYPE_24HOUR == dataType) {
                                timeMarks[0] = 17;
                            }
                            if (PmQueryTabPane.ACCUMULATE_PM == dataType) {
                                timeMarks[0] = 19;
                            }
                            // Changes the existing condition in place, so its Pm15mTaskInfo must
                            // not be null.
                            condition.getPm15mTaskInfo().setTimeMarks(timeMarks);
                            //查询条件对象设置
                            condition.setCollectCode(pmCodeRangeBean);
                            dataType = queryCondition.getDataType(); //此处是统计周期而不是采集周期改变.
                            // The condition stores the data type as a string.
                            condition.setDataType(String.valueOf(dataType));
                            setQueryCondition(condition);
                            setPmDataUnitType();
                            refreshTc();

                        } catch (Exception ex) {
                            // Any exception here is reported, and the condition may already be
                            // partly changed.
                            ExceptionUtils.handleException(ex);
                        }
                    }
                }

            }
        };
        return templateSearchAction;
    }
    
    /**
     * 销毁方法，用于注销PmDataBean的比较器.
     */   
    public void destroy() {  
        // Uses the same class and null context as the registration in initialTableModel.
        ObjectComparatorManager.unregisterComparator(PmDataBean.class, null);
    }

    public PMDeviceClassEnum getDeviceClass() {
        return deviceClass;
    }

    private void setPmDataUnitType() {
        // Mode 0 sets "MByte/s" on the table; any other mode sets "Mbit/s".
        int mode = GlobalLocalSettingMgr.getSetting().getPmShowMode();
        if( mode ==0){
            tablePanel.getTable().putClientProperty("pm_data_unit_type", "MByte/s");
        }else{
            tablePanel.getTable().putClientProperty("pm_data_unit_type", "Mbit/s");
        }
        
    }
}
