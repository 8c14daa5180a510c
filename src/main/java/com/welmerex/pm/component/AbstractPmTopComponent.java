/*
 * Provides the shared Swing frame for performance chart and table windows hosted as a NetBeans
 * TopComponent. Construction builds a ChartView that holds a PmGroupTableLayer table, then an
 * operation bar with a layer selector, a progress area and query and refresh buttons. Subclasses
 * implement rebuild and may supply a query action, a template button and a table menu path. A
 * query is expected to call beforeQuery, which disables the controls, clears charts and rows and
 * starts an indeterminate progress handle, and then afterQuery, which undoes this. Row helpers
 * compose display names from the query object bean, cache them, and format values through the PM
 * and CM static data providers.
 */
package com.welmerex.pm.component;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CmService;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.controls.TableButtonSelectionListener;
import com.welmerex.component.exportfile.ExportFileDialog;
import com.welmerex.component.exportfile.IExportFile;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.TableUtil;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.BoardTypeBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.localsetting.ILocalSettingChangeListener;
import com.welmerex.interfaces.localsetting.LocalSettingMgr;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import com.welmerex.pm.PmDoubleRenderer;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.JFreeChart;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * PM实时性能曲线和历史数据曲线抽象类.
 */
public abstract class AbstractPmTopComponent extends TopComponent
        implements IHelperAction {

    /**
     * Resolved relative to this class; every column title, button label and the progress text are
     * read from it, and subclasses share the same bundle.
     */
    protected ResourceBundle bundle = NbBundle.getBundle(AbstractPmTopComponent.class);
    /**
     * Shared by all instances; updateRowSelectedState reads the "tableRows" and
     * "tableSelectedInfo" templates from this map.
     */
    private static Map<String, String> mapRes = ResourceManager
            .getResourceMap(TableButtonSelectionListener.class);

    /** 图列表. */
    protected List<JFreeChart> jFreeCharts;

    /**
     * Created once in createChartView, with the table added as one of its layers;
     * getLeftOperationPanel and beforeQuery dereference it, so it must exist before those run.
     */
    protected ChartView chartView;

    /** 当前群表图层(即数据表格). */
    protected PmGroupTableLayer groupTableLayer;

    /** 数据表格模型. */
    protected DefaultTableModel tableModel;

    /** 查询信息提示进度条. */
    protected ProgressHandle processHandle;

    /** 进度条组件. */
    protected JComponent processComponent;

    /** 刷新按钮. */
    private JButton refreshButton;

    /**
     * Cached by getRefreshAction so the same listener is returned on later calls; componentClosed
     * resets it to null.
     */
    private ActionListener refreshAction;

    /** 查询按钮. */
    private JButton queryButton;

    /**
     * Holds whatever getQueryAction returns, which is null in this class unless a subclass
     * overrides it.
     */
    private ActionListener queryAction;

    /** ME网元id. */
    private Integer neId;

    /** 性能查询对象的bean. */
    private AbstractBean queryObjectBean;

    /** 模板查询按钮. */
    private JButton templateQueryButton;

    /** 状态栏显示类. */
    public JLabel lblStatusBarText;

    /**
     * Cache of composed chart names keyed by the object id text followed by the source name, so
     * objId 301 with source "SSID2" uses key "301SSID2"; entries are only added, in
     * getFullCharName.
     */
    private Map<String, String> idNameMap = new HashMap<String, String>();

    /** CM服务. */
    private ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);

    /**
     * Looked up from the global Lookup when the instance is built; supplies PM code definitions
     * and value conversion to this class and subclasses.
     */
    protected IPmStaticDataProvider dataProvider = Lookup.getDefault().lookup(IPmStaticDataProvider.class);

    /**
     * Supplies board type definitions and the device filter map used for SSID naming and value
     * conversion.
     */
    private ICmStaticDataProvider cmDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);

    /** 客户端本地配置修改的监听器. */
    private ILocalSettingChangeListener localChangeListener;

    /** 网元下单盘ID与采集对象的映射. */
    private Map<Integer, CollectObjectBean> neBoardMap = null;

    /** neBoardMap 所属的网元ID. */
    private int neBoardMapNeId;

    /**
     * Fixed at construction; both shorter constructors pass PMDEVICECLASS_ANM.
     */
    private final PMDeviceClassEnum deviceClass;

    /**
     * True from the end of beforeQuery until afterQuery runs, and exposed through isQuerying.
     */
    private boolean isQuerying;

    public PMDeviceClassEnum getDeviceClass() {
        return deviceClass;
    }

    /**
     * 构造器.
     */
    public AbstractPmTopComponent() {
        // Starts with no NE id and no query object, so setNeId and setQueryObjectBean must be
        // called before helpers that read them.
        this(null, null, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    /**
     * 构造器.
     *
     * @param neId
     *            网元id
     * @param queryObjectBean
     *            性能查询对象
     */
    public AbstractPmTopComponent(Integer neId, AbstractBean queryObjectBean) {
    	this(neId, queryObjectBean, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    /**
     * Fields are assigned before initComponents because it calls overridable factories
     * (createChartView, createTableModel, getTableMenuPath, createQueryTemplateButton); by Java
     * rules, a subclass's own field initializers have not run yet when those overrides execute.
     */
    public AbstractPmTopComponent(Integer neId, AbstractBean queryObjectBean, PMDeviceClassEnum deviceClass) {
        this.neId = neId;
        this.queryObjectBean = queryObjectBean;
        this.deviceClass = deviceClass;
        jFreeCharts = new ArrayList<JFreeChart>();
        initComponents();
        // Registered after the components exist so that a setting change can reach the table.
        initListener();
    }

    /**
     * 注册本地配置修改监听器，类型110的修改时刷新表格.
     */
    private void initListener() {

        // Reacts only to change type 110 by calling updateUI on the table so its renderers redraw
        // with the new local settings; all other types are ignored.
        localChangeListener = new ILocalSettingChangeListener() {

            @Override
            public void onChange(int changeType) {

                switch (changeType) {
                case 110:

                    // Guards a change that arrives while the table layer or its table is absent.
                    if (groupTableLayer != null && groupTableLayer.getTable() != null)
                        groupTableLayer.getTable().updateUI();

                    break;

                default:
                    break;
                }

            }

        };

        // Registration covers type 110 only; componentClosed removes the listener and
        // componentOpened adds a new one when the field is null, so one instance never holds two
        // registrations.
        LocalSettingMgr.getDefault().addLocalChangeListener(localChangeListener,
                110);

    }

    /**
     * Returns without showing anything when the global local setting disables dialogs; otherwise a
     * new ExportFileDialog is built for each call and given the callback.
     */
    public void showExportFileDialog(Window parent, IExportFile callBack) {

        if (!GlobalLocalSettingMgr.getSetting().isShowDialog())
            return;

        ExportFileDialog exportFileDialog = new ExportFileDialog(parent,
                callBack);
        exportFileDialog.showDialog();

    }

    /**
     * 清除列表.
     *
     * @param table
     *            table
     */
    public synchronized static void clearTable(JTable table) {

        // The model is cast to DefaultTableModel; any failure, including a failed cast, is caught
        // and printed rather than thrown. The static method is synchronized on the class, so calls
        // from all windows run one at a time.
        try {

            RowSorter rowSort = table.getRowSorter();
            if (rowSort != null) {

                // Sort keys are cleared before the rows are removed so the sorter does not keep an
                // ordering from the previous data.
                rowSort.setSortKeys(null);
            }

            ((DefaultTableModel) (table.getModel())).setRowCount(0);
            ((DefaultTableModel) table.getModel()).fireTableStructureChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Passes an empty message to the layer; beforeQuery calls this so a new query does not start
     * with the previous query's red tip.
     */
    private void clearRedTip() {

        // 清空 性能红色提示消息
        groupTableLayer.showRedTip("");

    }

    /**
     * 清空当前窗口UI上的历史数据.
     */
    protected void clearTable() {

        // Delegates to the static clear on the layer's table, which resets sorting, drops all rows
        // and fires a structure change.
        clearTable(groupTableLayer.getTable());

        DefaultTableModel model = groupTableLayer.getModel();

        if (model.getRowCount() == 0) {
            return;
        }

    }

    /**
     * Reads tableModel header names in column order, so the vector's index matches the model's
     * column index.
     */
    private Vector<String> getColumnNames() {
        Vector<String> names = new Vector<String>();
        int count = tableModel.getColumnCount();
        String name;
        for (int i = 0; i < count; i++) {
            name = tableModel.getColumnName(i);
            names.add(name);
        }
        return names;
    }

     /**
     * 刷新数据.
     */
    public abstract void rebuild();

    /**
     * 调PM服务获取性能数据.
     *
     * @param param
     *            参数
     */
    protected void invokePmData(Object param) {
    }

    /**
     * 创建表格模型.
     *
     * @return DefaultTableModel
     */
    protected DefaultTableModel createTableModel() {

        // Uses an anonymous NormalTableModel whose cells are all read-only; the ten columns are
        // added in a fixed order (serial, source, group, type, name, English name, value, unit,
        // start, end) that any code filling rows must follow.
        NormalTableModel model = new NormalTableModel() {

            private static final long serialVersionUID = 2519233874204890535L;

            @Override
            public boolean isCellEditable(int row, int column) {

                // Returns false for every row and column, so users cannot edit performance data in
                // place.
                return false;
            };
        };
        model.addColumn(bundle.getString("serialId"));
        model.addColumn(bundle.getString("sourceName"));
        // 性能数据所属的资源组。
        model.addColumn(bundle.getString("pmCodeGroup"));
        model.addColumn(bundle.getString("pmCodeType"));
        model.addColumn(bundle.getString("pmCodeName"));
        model.addColumn(bundle.getString("pmCodeNameEn"));
        model.addColumn(bundle.getString("value"));
        model.addColumn(bundle.getString("unit"));
        model.addColumn(bundle.getString("startTime"));
        model.addColumn(bundle.getString("endTime"));

        return model;

    }

    /**
     * Initializes the swing components of this top component.
     */
    private void initComponents() {

        // The chart view is added first because the operation panel's left half reads chartView's
        // layer combo box, which must already exist.
        setLayout(new BorderLayout());

        add(createChartView(), BorderLayout.CENTER);
        add(createOperactionpanel(), BorderLayout.SOUTH);

        if (isKeeMaxRowForTable()) {
            // getTableModel returns the model that createChartView stored, so an override of
            // createChartView must still set tableModel before this point.
            TableUtil.keepMaxRowForTable(getTableModel());
        }

    }
    
    /**
     * Hook called during construction; a subclass returns false to skip applying TableUtil's row
     * limit to the model.
     */
    protected boolean isKeeMaxRowForTable(){
        return true;
    }

    /**
     * Does nothing until a caller assigns the public lblStatusBarText label; otherwise it writes
     * either the total row count or a selection summary into it.
     */
    public void updateRowSelectedState() {

        if (lblStatusBarText == null) {
            return;
        }

        int row = groupTableLayer.getTable().getSelectedRow();
        // A selected index at or past the row count, as can happen right after rows are removed,
        // is treated as no selection and shows only the total.
        if (row == -1 || row >= groupTableLayer.getTable().getRowCount()) {

            lblStatusBarText.setText(mapRes.get("tableRows").replace(
                    "{TOTAL}", groupTableLayer.getTable().getRowCount()
                    + ""));

        } else {

            int selectCount = groupTableLayer.getTable()
                    .getSelectedRowCount();
            int firstRowIndex = groupTableLayer.getTable()
                    .getSelectedRow() + 1;
            int total = groupTableLayer.getTable().getRowCount();
            String text = mapRes.get("tableSelectedInfo").replace(
                    "{SELECTCOUNT}", selectCount + "");
            text = text.replace("{FIRSTSELECTEDROW}", firstRowIndex + "");
            text = text.replace("{TOTAL}", total + "");
            lblStatusBarText.setText(text);
        }

    }

    /**
     * 图形视图.
     *
     * @return ChartView
     */
    protected ChartView createChartView() {

        // Lazy, so repeated calls return the same view and never rebuild the table layer or its
        // model.
        if (chartView == null) {

            chartView = new ChartView(1, NumerousChartPanel.class);

            // 创建表格
            tableModel = createTableModel();
            groupTableLayer = new PmGroupTableLayer(tableModel,
                    getTableMenuPath());
            // Double cells in the table are drawn by PmDoubleRenderer instead of the default
            // number renderer.
            groupTableLayer.getTable().setDefaultRenderer(Double.class,
                    new PmDoubleRenderer());
            chartView.addLayer(bundle.getString("tableLayer"),
                    groupTableLayer);

        }

        return chartView;
    }

    /**
     * Default hook returns an empty menu path; subclasses return their own path for the table
     * layer.
     */
    protected String getTableMenuPath() {

        return "";
    }

    /**
     * 创建操作面板.
     *
     * @return JPanel
     */
    protected JPanel createOperactionpanel() {

        // Two columns separated by a 4dlu gap: the left panel grows with the window while the
        // right button panel keeps its preferred width, all in one row.
        FormLayout layout = new FormLayout("p:g,4dlu,p", "p");
        PanelBuilder panelBuilder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        panelBuilder.add(getLeftOperationPanel(), cc.xy(1, 1));
        panelBuilder.add(getRightOperationPanel(), cc.xy(3, 1));

        return panelBuilder.getPanel();
    }

    /**
     * 获取图层选择面板.
     *
     * @return JPanel
     */
    protected JPanel getLeftOperationPanel() {

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

        JLabel label = new JLabel(bundle.getString("changeLayer"));
        leftPanel.add(label);

        // Reuses the chart view's own combo box, so switching layers here switches the view
        // directly.
        JComboBox comboBox = chartView.getLayerComboBox();
        leftPanel.add(comboBox);

        return leftPanel;
    }

    /**
     * 获取刷新、查询按钮面板.
     *
     * @return JPanel
     */
    protected JPanel getRightOperationPanel() {

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));

        // Placed left of the buttons; beforeQuery adds the progress label and bar into it and
        // afterQuery removes them.
        rightPanel.add(getProcessComponent());
        
        // The hook may return null, so the button is added only when present; the field is kept so
        // beforeQuery and afterQuery can toggle it.
        templateQueryButton = createQueryTemplateButton();
        if (null != templateQueryButton)
            rightPanel.add(templateQueryButton);
        
        rightPanel.add(getQueryButton());
        rightPanel.add(getRefreshButton());

        return rightPanel;
    }

    /**
     * get processComponent
     *
     * @return processComponent
     */
    public JComponent getProcessComponent() {
        // Created lazily while the right panel is built, which is what lets beforeQuery add
        // progress widgets without a null check.
        if (processComponent == null) {
            processComponent = JPanelFactory
                    .createPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        }
        return processComponent;
    }

    /**
     * 设置pm的业务数据 如果是ont，sourceName需要转换为对应的SSID
     *
     * @param bean
     *            性能数据Bean
     * */
    protected void setSourceName(PmDataBean bean) {

        // 业务数据 唯一标识集
        String sourceName = bean.getSourceName();
        // A source name that already has non-blank text is kept unchanged; only blank or null
        // names are filled in below.
        if (sourceName != null && sourceName.trim().length() != 0) {
            return;
        }

        // For any query object other than an ONT, a blank source name is normalised to the empty
        // string.
        if (!(queryObjectBean instanceof OntBean)) {
            bean.setSourceName("");
            return;
        }

        // 从静态数据定义类中 读取SSID的类型名称及对应的ONT端口编号
        String ssid626 = cmDataProvider.getBoardTypeById(2097)
                .getTypeName();
        String ssid642 = cmDataProvider.getBoardTypeById(9671)
                .getTypeName();

        // The filter map is read under the keys "2.4G_SSID" and "5G_SSID"; each value maps an ONT
        // type to an ordered list of port numbers.
        @SuppressWarnings("unchecked")
        Map<Integer, List<Integer>> ssid626Map = (Map<Integer, List<Integer>>) cmDataProvider
                .getDeviceFilterMap().get("2.4G_SSID");
        @SuppressWarnings("unchecked")
        Map<Integer, List<Integer>> ssid642Map = (Map<Integer, List<Integer>>) cmDataProvider
                .getDeviceFilterMap().get("5G_SSID");

        // 如果静态数据定义类中 两个端口设置为空，则不显示SSID。
        if (ssid626Map == null && ssid642Map==null) {
            // With neither map configured no SSID label can be formed, so the name is set to
            // empty.
            bean.setSourceName("");
            return;
        }
        OntBean ont = (OntBean) this.getQueryObjectBean();
        // A missing map or an ONT type with no entry yields a null list, which later gives index
        // -1 and skips that branch.
        List<Integer> ssid626Nos = ssid626Map == null ? null : ssid626Map.get(ont.getType());
        List<Integer> ssid642Nos = ssid642Map == null ? null : ssid642Map.get(ont.getType());

        int portNo = bean.getPortNo();

        // 获取626端口 对应SSID
        int index = ssid626Nos == null ? -1 : ssid626Nos.indexOf(portNo);
        // The label is the board type name plus the one-based position of the port in the list:
        // ports [5, 6, 7] and portNo 6 give index 1, so ssid626 followed by "2". The ssid626 list
        // is checked first, so a port in both lists gets that name.
        if (index >= 0) {
            StringBuilder sbBuilder = new StringBuilder(30);
            sourceName = sbBuilder.append(ssid626).append(index + 1).toString();
            bean.setSourceName(sourceName);
            return;
        }

        // 获取642端口对应SSID
        index = ssid642Nos == null ? -1 : ssid642Nos.indexOf(portNo);
        // A port found in neither list leaves the source name as it was, blank or null.
        if (index >= 0) {
            StringBuilder sbBuilder = new StringBuilder(30);
            sourceName = sbBuilder.append(ssid642).append(index + 1).toString();
            bean.setSourceName(sourceName);
            return;
        }
    }

    /**
     * 根据配置格式化性能采集指标项的名字的显示
     *
     * @param pmDataBean
     *            性能采集指标项的值对象
     * @return String 显示名称
     */
    public String getFullCharName(PmDataBean pmDataBean) {

        // 业务数据 唯一标识集
        setSourceName(pmDataBean);
        // setSourceName runs first so the cache key and every composed name use the filled-in
        // source name.
        String charName = pmDataBean.getSourceName();

        int portNo = pmDataBean.getPortNo();
        int objId = pmDataBean.getObjectId();
        // 已缓存的名称直接返回
        if (idNameMap.containsKey(String.valueOf(objId) + charName)) {
            // A cache hit returns the stored name without any CM service call.
            return idNameMap
                    .get(objId + charName);
        }
        // Only the board, port and ONT branches cache or return a composed name; logic domain and
        // NE query objects reach the final return of the source name.
        String objName = "";
        AbstractBean abstractBean = this.getQueryObjectBean();
        // 逻辑域ID
        if (abstractBean instanceof LogicDomainBean) {
            objName = ((LogicDomainBean) abstractBean).getDomainName();
        } else
        // 网元ID
        if (abstractBean instanceof NEBean) {
            objName = ((NEBean) abstractBean).getName();
        } else
        // 板卡ID
        if ((Object) abstractBean instanceof BoardBean) {
            // Builds "NE:board:source" when the data belongs to a port (portNo not -1), with the
            // board looked up by the data's object id, or "NE:objName" for board-level data.
            // Example: NE friend name blank, name "NE-1", board friend name blank, display name
            // "Slot3", source "SSID1" gives "NE-1:Slot3:SSID1".
            try {
                objName = ((BoardBean) (Object) abstractBean).getBoardDisplayName();
                int netId = ((BoardBean) (Object) abstractBean).getNetId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                NEBean nEBean = cmModel.getNE(info, netId);
                String nEName = nEBean.getFriendName();
                // A blank or null friend name falls back to the NE's plain name; boards below
                // follow the same rule with their display name.
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }
                if (-1 != portNo) {
                    // 板卡上的一个端口
                    BoardBean boardBean = getBoardById(objId);
                    if (null == boardBean) {
                        // A missing board returns the source name without caching, so a later call
                        // tries the lookup again.
                        return charName;
                    }
                    String boardName = boardBean.getFriendName();
                    if (null == boardName || "".equals(boardName.trim())) {
                        boardName = boardBean.getBoardDisplayName();
                    }
                    idNameMap.put(String.valueOf(objId) + charName, nEName
                            + ":" + boardName + ":" + charName);
                    return nEName + ":" + boardName + ":" + charName;
                } else {
                    idNameMap.put(String.valueOf(objId) + charName, nEName
                                + ":" + objName);
                    return nEName + ":" + objName;
                }
            } catch (IceException ex) {
                // Each service failure is logged through the platform handler and answered with
                // the uncached source name.
                Exceptions.printStackTrace(ex);
                return charName;
            } catch (BeanAdaptException ex) {
                Exceptions.printStackTrace(ex);
                return charName;
            } catch (QueryException ex) {
                Exceptions.printStackTrace(ex);
                return charName;
            }
        } else
         // 端口ID
        if ((Object) abstractBean instanceof PortBean) {
            try {
                // portName
                objName = ((PortBean) (Object) abstractBean).getPortName();
                int netId = ((PortBean) (Object) abstractBean).getNeId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                NEBean nEBean = cmModel.getNE(info, netId);
                String nEName = nEBean.getFriendName();
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }
                // boardName
                int boardId = ((PortBean) (Object) abstractBean).getBoardId();
                BoardBean boardBean = getBoardById(boardId);
                if (null == boardBean) {
                    return charName;
                }
                String boardName = boardBean.getFriendName();
                if (null == boardName || "".equals(boardName.trim())) {
                    boardName = boardBean.getBoardDisplayName();
                }
                idNameMap.put(String.valueOf(objId) + charName, nEName + ":"
                        + boardName + ":" + objName);
                return nEName + ":" + boardName + ":" + objName;
            } catch (IceException ex) {
                Exceptions.printStackTrace(ex);
                return charName;
            } catch (BeanAdaptException ex) {
                Exceptions.printStackTrace(ex);
                return charName;
            } catch (QueryException ex) {
                Exceptions.printStackTrace(ex);
                return charName;
            }
        }else if (abstractBean instanceof OntBean){
            // ONT names are already the SSID label from setSourceName and are cached unchanged.
            idNameMap.put(String.valueOf(objId) + charName, charName);
            return charName; 
        }

        return charName;
    }

    /**
     * Returns null after logging if any of the three service exceptions occurs; callers treat null
     * as a missing board.
     */
    protected BoardBean getBoardById(int boardId) {
        BoardBean boardBean = null;
        try {
            boardBean = CmService.getBoard(boardId);
        } catch (IceException ex) {
            Exceptions.printStackTrace(ex);
        } catch (BeanAdaptException ex) {
            Exceptions.printStackTrace(ex);
        } catch (QueryException ex) {
            Exceptions.printStackTrace(ex);
        }
        return boardBean;
    }
    
    /**
     * Default hook supplies no template button; overriding it adds a button that beforeQuery and
     * afterQuery toggle.
     */
    protected JButton createQueryTemplateButton() {
        
        return null;
    }

    /**
     * get queryButton
     *
     * @return queryButton
     */
    public JButton getQueryButton() {

        // The action listener is fetched and attached only once, when the button is first created.
        if (queryButton == null) {
            queryButton = JButtonFactory.createButton(bundle
                    .getString("queryButton"));
            queryAction = getQueryAction();
            queryButton.addActionListener(queryAction);
        }

        return queryButton;
    }

    /**
     * get refreshButton
     *
     * @return refreshButton
     */
    public JButton getRefreshButton() {

        if (refreshButton == null) {
            // Same lazy pattern as the query button, using getRefreshAction.
            refreshButton = JButtonFactory.createButton(bundle
                    .getString("refreshButton"));
            refreshAction = getRefreshAction();
            refreshButton.addActionListener(refreshAction);
        }

        return refreshButton;
    }

    /**
     * get refreshAction
     *
     * @return refreshAction
     */
    protected ActionListener getRefreshAction() {

        if (refreshAction == null) {
            // The default refresh simply calls the abstract rebuild; AbstractAction is used here
            // as a plain ActionListener.
            refreshAction = new AbstractAction() {

                private static final long serialVersionUID = 2716079927867265850L;

                @Override
                public void actionPerformed(ActionEvent e) {

                    rebuild();
                }

            };
        }
        return refreshAction;
    }

    /**
     * get queryAction
     *
     * @return queryAction
     */
    protected ActionListener getQueryAction() {
        
        // Returns null in this class; subclasses override it to give the query button its
        // behaviour.
        return null;
    }

    /**
     * beforeQuery
     */
    protected void beforeQuery() {

        // Relies on the buttons, chartView and processComponent created during construction.
        // Controls are disabled before anything is cleared so a second query cannot start while
        // the view is being reset.
        refreshButton.setEnabled(false);
        queryButton.setEnabled(false);
        if (null != templateQueryButton)
            templateQueryButton.setEnabled(false);
        // The chart list is emptied together with the chart layers so charts from the previous
        // query are not reused.
        jFreeCharts.clear();

        chartView.disableToolbar();
        chartView.cleanChartLayers();
        chartView.getLayerComboBox().setEnabled(false);
        // 清空历史数据

        clearTable();
        clearRedTip();

        // Revalidates after layers and rows are removed so the layout reflects the emptied view
        // before loading starts.
        this.revalidate();

        // A new handle is made for each query and its label and bar are added to processComponent;
        // it runs in indeterminate mode because no total amount of work is known.
        processHandle = ProgressHandleFactory.createHandle(bundle
                .getString("loadingPmData"));
        JComponent pComponent = ProgressHandleFactory
                .createProgressComponent(processHandle);
        JComponent pLabel = ProgressHandleFactory
                .createMainLabelComponent(processHandle);
        processComponent.add(pLabel);
        processComponent.add(pComponent);
        processComponent.setVisible(true);
        processHandle.start();
        processHandle.switchToIndeterminate();
        isQuerying = true;
    }

    /**
     * afterQuery
     */
    protected void afterQuery() {

        // The null check covers an afterQuery call without a prior beforeQuery; removeAll drops
        // the widgets so the next query does not stack a second label and bar.
        if (processHandle != null) {
            processHandle.finish();
            processComponent.removeAll();
            processComponent.updateUI();
        }

        // Re-enables what beforeQuery disabled, then clears the querying flag last.
        chartView.enableToolbar();

        chartView.getLayerComboBox().setEnabled(true);
        refreshButton.setEnabled(true);
        queryButton.setEnabled(true);
        if(null != templateQueryButton)
         templateQueryButton.setEnabled(true);
        isQuerying = false;
    }
    
    public boolean isQuerying() {
        
        return isQuerying;
    }

    /**
     * 获取转义的 性能数据值
     *
     * @param bean
     *            性能数据
     * @return String
     */
    protected String getTransferPmValue(PmDataBean bean) {

        // Only object-level data (portNo -1) is converted; port data returns null, and the caller
        // then keeps its own display.
        if (bean.getPortNo() != -1) {
            return null;
        }

        // 获取性能归属单盘类型
        int objId = bean.getObjectId();
        // 获取单盘类型
        BoardTypeBean typeBean = cmDataProvider.getBoardTypeById(getBoardType(
                objId, bean.getNeId()));
        if (null == typeBean) {
            return null;
        }
        int boardType = typeBean.getBoardtype();
        // 当前性能指标
        int codeId = bean.getPmCodeId();
        PmCodeBean codeBean = dataProvider.getPmCodeById(codeId);
        int pmCode = codeBean.getPmDeviceType();
        double value = bean.getValue().doubleValue();
        String unit = bean.getUnit();

        // The provider may return a converted text for this board type, PM device type, value and
        // unit; null means no conversion applies.
        String pmValue = dataProvider.getTransferPmData(boardType, pmCode,
                value, unit);

        if (pmValue != null) {
            return pmValue;
        }

        // 格式化
        DecimalFormat doubleformat = new DecimalFormat();

        int decimalDigits = codeBean.getDecimalDigits();

        doubleformat.setGroupingUsed(false);
        doubleformat.setMaximumFractionDigits(decimalDigits);
        doubleformat.setMinimumFractionDigits(decimalDigits);
        return doubleformat.format(value);

    }

    /*
     * 获取单盘类型 boardId : 单盘ID
     */
    protected int getBoardType(int boardId, int neIdTmp) {

        // The configuration tree node is tried first and its type detail returned, so the NE-wide
        // scan below runs only for boards missing from the tree.
        ConfigTreeNode node = CoreUtils.getNode(boardId, NodeType.BOARD);
        if (node != null) {
            // 获取单盘类型
            return node.getConfigBean().getTypeDetail();
        }
        // 取不到单盘节点时，利用网元下所有单盘的信息,保存板卡和单盘类型数据
        if (null == neBoardMap || neBoardMapNeId != neIdTmp) {
            // The cache holds one NE at a time and is rebuilt when empty or when a different NE id
            // arrives, so alternating between NEs rebuilds it each time; componentClosed drops it.
            neBoardMap = new HashMap<Integer, CollectObjectBean>();
            neBoardMapNeId = neIdTmp;
            Map<Long, Vector<CollectObjectBean>> objectMap = CoreUtils
                    .getObjectsById(neIdTmp);

            // 遍历获取所有单盘
            for (Map.Entry<Long, Vector<CollectObjectBean>> entry : objectMap
                    .entrySet()) {
                for (CollectObjectBean objectBean : entry.getValue()) {
                    // Only collect objects of class 10 are kept, keyed by object id; a later entry
                    // with the same id replaces an earlier one.
                    if (objectBean.getObjectClass() == 10) {
                        neBoardMap.put(objectBean.getObjectId(), objectBean);
                    }
                }
            }

        }

        // Boxed for the map lookup; a board absent from the cache returns type 0.
        Integer objId = boardId;
        // 获取单盘MAP对应单盘类型
        if (neBoardMap.containsKey(objId)) {
            return neBoardMap.get(objId).getObjectType();
        } else {
            return 0;
        }

    }

    /**
     * get neId
     *
     * @return neId
     */
    public int getNeId() {

        return neId;
    }

    /**
     * set neId
     *
     * @param neId
     *            网元id
     */
    public void setNeId(int neId) {

        this.neId = neId;
    }

    /**
     * get queryObjectBean
     *
     * @return queryObjectBean
     */
    public AbstractBean getQueryObjectBean() {

        return queryObjectBean;
    }

    /**
     * set queryObjectBean
     *
     * @param queryObjectBean
     *            性能查询对象
     */
    public void setQueryObjectBean(AbstractBean queryObjectBean) {

        this.queryObjectBean = queryObjectBean;
    }

    /**
     * get tableModel
     *
     * @return tableModel
     */
    public DefaultTableModel getTableModel() {

        return tableModel;
    }

    /**
     * set tableModel
     *
     * @param tableModel
     *            表格模型
     */
    public void setTableModel(DefaultTableModel tableModel) {

        this.tableModel = tableModel;
    }

    /**
     * The constructor already registers the listener, so this re-registers only after
     * componentClosed has cleared it.
     */
    @Override
    public void componentOpened() {

        if (localChangeListener == null) {
            initListener();
        }
    };

    @Override
    public void componentClosed() {

        // Removes the setting listener and drops the board cache and cached actions; the buttons
        // keep the listeners they already hold.
        LocalSettingMgr.getDefault().removeLocalChangeListener(localChangeListener);
        localChangeListener = null;

        neBoardMap = null;
        refreshAction = null;
        queryAction = null;
    }

    /**
     * Only a version entry is written, and readProperties restores nothing.
     */
    void writeProperties(Properties p) {

        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {

    }

    @Override
    public int getPersistenceType() {

        // PERSISTENCE_NEVER keeps the window system from saving this window between sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public String getHelp() {

        // Help id that IHelperAction returns for this window.
        return "PmManager";
    }
}
