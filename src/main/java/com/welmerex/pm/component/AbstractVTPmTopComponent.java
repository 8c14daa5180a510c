/*
 * Base NetBeans window for performance-data views: it puts a chart view holding one table layer in
 * the centre and a control bar at the bottom, with a layer switcher, progress area, optional
 * template button, query button and refresh button. Subclasses supply the table model, rebuild and
 * the query action, and are expected to call beforeQuery before loading data and afterQuery when
 * done; these two methods lock and unlock the controls and show or remove a progress indicator.
 * While rows are filled in, getFullCharName builds legend names and caches them per object id plus
 * source name, and getTransferPmValue formats values using a board type resolved through
 * getBoardType and its per-NE cache. Opening registers a local-setting listener; closing removes
 * it and drops the cached board map and actions.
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
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.vt.VisualTableModel;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.chart.JFreeChart;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Top component that also answers help lookups through getHelp; createTableModel is called from
 * this class's constructor, so it runs before any subclass field initializers.
 */
public abstract class AbstractVTPmTopComponent extends TopComponent implements IHelperAction {
    /** 多语言信息 */
    protected ResourceBundle bundle = NbBundle.getBundle(AbstractVTPmTopComponent.class);
    /** 国际化资源 */
    private Map<String, String> mapRes = ResourceManager.getResourceMap(TableButtonSelectionListener.class);
    /** 图形集合 */
    protected List<JFreeChart> jFreeCharts;
    /** 图形控制栏和图形面板类 */
    protected ChartView chartView;
    /** 图层容器 */
    protected PmGroupVTableLayer groupTableLayer;
    /** 表格模型 */
    protected TableModel tableModel;
    /** 进度条 */
    protected ProgressHandle processHandle;
    /** 进度条 */
    protected JComponent processComponent;
    /** 刷新按钮 */
    private JButton refreshButton;
    /** 刷新按键方法 */
    private ActionListener refreshAction;
    /** 查询按钮 */
    private JButton queryButton;
    /** 查询按键方法 */
    private ActionListener queryAction;
    /** 所有性能数据的网元ID */
    private Integer neId;
    /** 查询对象 */
    private AbstractBean queryObjectBean;
    /** 查询模板按钮 */
    private JButton templateQueryButton;

    /** 状态栏文本，为空时不更新表格选择信息 */
    public JLabel lblStatusBarText;

    // 图例ID和图例名的对照表 (key: id+图例 ; v: 完整图例名)
    private Map<String, String> idNameMap = new HashMap<String, String>();
    /** cm中间件接口 */
    private ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
    /** PM静态数据接口 */
    protected IPmStaticDataProvider dataProvider = Lookup.getDefault().lookup(IPmStaticDataProvider.class);
    /** CM静态数据接口 */
    private ICmStaticDataProvider cmDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);

    /**
     * Null after componentClosed; componentOpened uses that null to decide whether to register a
     * fresh listener.
     */
    private ILocalSettingChangeListener localChangeListener;

    /**
     * Board collect objects keyed by object id, built lazily by getBoardType for the NE in
     * neBoardMapNeId and set back to null on close.
     */
    private Map<Integer, CollectObjectBean> neBoardMap = null;

    /** neBoardMap 所属的网元ID. */
    private int neBoardMapNeId;

    /**
     * Fixed at construction; the no-argument and two-argument constructors both pass
     * PMDEVICECLASS_ANM.
     */
    private final PMDeviceClassEnum deviceClass;

    public PMDeviceClassEnum getDeviceClass() {
        return deviceClass;
    }

    // 记录是否正在查询
    private boolean isQuerying;

    /**
     * Leaves neId null, so setNeId must be called before getNeId, which unboxes the field.
     */
    public AbstractVTPmTopComponent() {
        this(null, null, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    /**
     * 构造函数
     *
     * @param id 网元id
     * @param bean 要查询性能的对象
     */
    public AbstractVTPmTopComponent(Integer id, AbstractBean bean) {
        this(id, bean, PMDeviceClassEnum.PMDEVICECLASS_ANM);
    }

    /**
     * 构造函数
     *
     * @param id 网元id
     * @param bean 要查询性能的对象
     */
    public AbstractVTPmTopComponent(Integer id, AbstractBean bean, PMDeviceClassEnum deviceClass) {
        // Fields are set before initComponents so overridable builders such as createTableModel
        // can already read neId, the query bean and the device class.
        this.neId = id;
        this.queryObjectBean = bean;
        this.deviceClass = deviceClass;
        // Created before the components because beforeQuery clears this list.
        jFreeCharts = new ArrayList<JFreeChart>();
        // Must run before initListener, because the listener touches groupTableLayer, which
        // createChartView creates.
        initComponents();
        initListener();
    }

    /** 初始化监听器 */
    private void initListener() {
        localChangeListener = new ILocalSettingChangeListener() {

            @Override
            public void onChange(int changeType) {
                switch (changeType) {
                    case 110:
                        // updateUI reinstalls the table's UI delegate so every cell is painted
                        // again with the new setting.
                        groupTableLayer.getTable().updateUI();
                        break;
                }
            }
        };
        // The listener reacts only to change type 110 and repaints the table. It is registered
        // here via the constructor and again on reopening, and componentClosed removes it.
        LocalSettingMgr.getDefault().addLocalChangeListener(localChangeListener, 110);
    }

    /**
     * 显示导出文件对话框
     *
     * @param parent 父窗口
     * @param callBack 导出文件方法回调器
     */
    public void showExportFileDialog(Window parent, IExportFile callBack) {
        // When the global setting turns dialogs off, the method returns and no dialog is built, so
        // the callback is not reached from here.
        if (!GlobalLocalSettingMgr.getSetting().isShowDialog()) {
            return;
        }
        ExportFileDialog exportFileDialog = new ExportFileDialog(parent, callBack);
        exportFileDialog.showDialog();
    }

    /**
     * 用于清楚越限表格聚集和红色预警图标
     */
    private void clearRedTip() {
    }

    /**
     * 清除表格全部内容
     */
    protected void clearTable() {
        ((VisualTableModel) groupTableLayer.getModel()).removeAll();
    }

    /**
     * 获取所有列名
     *
     * @return 列名数组
     */
    private Vector<String> getColumnNames() {
        // Header names in column order from the current tableModel; a model with zero columns
        // gives an empty Vector.
        Vector<String> names = new Vector<String>();
        int count = tableModel.getColumnCount();
        for (int i = 0; i < count; i++) {
            String name = tableModel.getColumnName(i);
            names.add(name);
        }
        return names;
    }

    /**
     * 重建
     */
    public abstract void rebuild();

    /**
     * Default does nothing; subclasses may override it.
     */
    protected void invokePmData(Object beans) {
    }

    /**
     * 初始化
     */
    private void initComponents() {
        // The chart view must be added first: the bottom bar reads chartView's layer combo box,
        // which exists only after createChartView has run.
        setLayout(new BorderLayout());

        // chartView
        add(createChartView(), BorderLayout.CENTER);

        // operaction
        add(createOperactionpanel(), BorderLayout.SOUTH);
    }

    /**
     * 是否保留表格最大行
     */
    protected boolean isKeeMaxRowForTable() {
        // Subclasses return false to change this; the base class always answers true.
        return true;
    }

    /** 更新表格被选择的行数 */
    public void updateRowSelectedState() {
        // The label is public and starts null; until a caller assigns it, this method does
        // nothing.
        if (null == lblStatusBarText) {
            return;
        }
        int row = groupTableLayer.getTable().getSelectedRow();
        // Shows only the total when nothing is selected or the selected index points past the
        // current row count, as can happen after rows are removed.
        if (row == -1 || row >= groupTableLayer.getTable().getRowCount()) {
            String text = mapRes.get("tableRows");
            text = text.replace("{TOTAL}", groupTableLayer.getTable().getRowCount() + "");
            lblStatusBarText.setText(text);
        } else {
            int selectCount = groupTableLayer.getTable().getSelectedRowCount();
            // Converted to a 1-based number for display: selecting rows 3 to 5 (indices 2 to 4) of
            // 20 gives SELECTCOUNT 3, FIRSTSELECTEDROW 3, TOTAL 20, since getSelectedRow returns
            // the lowest selected index.
            int firstRowIndex = groupTableLayer.getTable().getSelectedRow() + 1;
            int total = groupTableLayer.getTable().getRowCount();
            String text = mapRes.get("tableSelectedInfo").replace("{SELECTCOUNT}", selectCount + "");
            text = text.replace("{FIRSTSELECTEDROW}", firstRowIndex + "");
            text = text.replace("{TOTAL}", total + "");
            lblStatusBarText.setText(text);
        }

    }

    /**
     * 创建chartView
     *
     * @return
     */
    protected ChartView createChartView() {
        // Built once: later calls return the same view, and the table model and layer are created
        // only on this first call.
        if (chartView == null) {
            chartView = new ChartView(1, NumerousChartPanel.class);
            tableModel = createTableModel();
            groupTableLayer = new PmGroupVTableLayer(tableModel, getTableMenuPath(), null);
            // Double-typed columns in the table are drawn by PmDoubleRenderer.
            groupTableLayer.getTable().setDefaultRenderer(Double.class, new PmDoubleRenderer());
            // table layer
            chartView.addLayer(bundle.getString("tableLayer"), groupTableLayer);
        }
        return chartView;
    }

    /**
     * 获取数据模型，子类必须实现
     */
    public abstract TableModel createTableModel();

    /**
     * 获取右击table的menu id
     */
    protected String getTableMenuPath() {
        // Empty by default; subclasses return their context-menu path.
        return "";
    }

    /**
     * 创建操作面板
     *
     * @return
     */
    protected JPanel createOperactionpanel() {
        // Column one grows ("p:g") and takes the spare width, so the right panel in column three
        // stays at the right edge, 4dlu from the left panel.
        FormLayout layout = new FormLayout("p:g,4dlu,p", "p");
        PanelBuilder panelBuilder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        panelBuilder.add(getLeftOperationPanel(), cc.xy(1, 1));
        panelBuilder.add(getRightOperationPanel(), cc.xy(3, 1));
        return panelBuilder.getPanel();
    }

    /**
     * 获取左边操作panel
     *
     * @return
     */
    protected JPanel getLeftOperationPanel() {
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        // lable
        JLabel label = new JLabel(bundle.getString("changeLayer"));
        leftPanel.add(label);
        // comboBox
        JComboBox comboBox = chartView.getLayerComboBox();
        leftPanel.add(comboBox);
        return leftPanel;
    }

    /**
     * 获取右边操作面板
     *
     * @return
     */
    protected JPanel getRightOperationPanel() {
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));
        // process
        rightPanel.add(getProcessComponent());
        // The template button goes between the progress area and the query button, and only when a
        // subclass returns one.
        templateQueryButton = createQueryTemplateButton();
        if (null != templateQueryButton) {
            rightPanel.add(templateQueryButton);
        }
        // The query and refresh buttons are created here during construction; beforeQuery and
        // afterQuery use the fields directly and depend on this.
        rightPanel.add(getQueryButton());
        rightPanel.add(getRefreshButton());

        return rightPanel;
    }

    /**
     * 获取等待组件
     */
    public JComponent getProcessComponent() {
        // Empty holder; beforeQuery adds the progress label and bar to it and afterQuery removes
        // them.
        if (processComponent == null) {
            processComponent = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        }
        return processComponent;
    }

    /**
     * 设置额外数据
     *
     * @param bean
     */
    protected void setSourceName(PmDataBean bean) {
        // Keeps any non-blank source name as it is. Otherwise: a non-ONT query object gets an
        // empty name, and for an ONT the port number is looked up in the device filter lists for
        // the ONT's type and named after a board type plus its 1-based position in that list. For
        // example, list [5, 6, 7] and port 6 gives index 1, so the name is the type name followed
        // by "2".
        String sourceName = bean.getSourceName();
        if (sourceName != null && sourceName.trim().length() != 0) {
            return;
        }
        if (!(queryObjectBean instanceof OntBean)) {
            bean.setSourceName("");
            return;
        }
        String ssid626 = cmDataProvider.getBoardTypeById(2097).getTypeName();
        String ssid642 = cmDataProvider.getBoardTypeById(9671).getTypeName();
        // Unchecked casts: each entry is read as ONT type to a list of port numbers; a missing key
        // gives null.
        Map<Integer, List<Integer>> ssid626Map = (Map) cmDataProvider.getDeviceFilterMap().get("2.4G_SSID");
        Map<Integer, List<Integer>> ssid642Map = (Map) cmDataProvider.getDeviceFilterMap().get("5G_SSID");
        // With neither list map present there is nothing to match, so the name becomes empty.
        if (null == ssid626Map && null == ssid642Map) {
            bean.setSourceName("");
            return;
        }
        OntBean ont = (OntBean) queryObjectBean;
        // An ONT type missing from a map gives a null list, which is treated as index -1 below.
        List<Integer> ssid626Nos = null == ssid626Map ? null : ssid626Map.get(ont.getType());
        List<Integer> ssid642Nos = null == ssid642Map ? null : ssid642Map.get(ont.getType());
        int portNo = bean.getPortNo();
        int index = null == ssid626Nos ? -1 : ssid626Nos.indexOf(portNo);
        if (index >= 0) {
            sourceName = new StringBuilder(30).append(ssid626).append(index + 1).toString();
            bean.setSourceName(sourceName);
            return;
        }
        // The first list is searched first, so a port found in both is named after the first board
        // type; a port in neither keeps its previous, blank or null, name.
        index = null == ssid642Nos ? -1 : ssid642Nos.indexOf(portNo);
        if (index >= 0) {
            sourceName = new StringBuilder(30).append(ssid642).append(index + 1).toString();
            bean.setSourceName(sourceName);
            return;
        }
    }

    /**
     * 获取PM数据的完整图例名，包括网元网管名称
     *
     * @param pmDataBean PM数据
     */
    public String getFullCharName(PmDataBean pmDataBean) {
        // The source name is filled first, because it is part of the cache key: object id 12 with
        // name "abc" is stored under "12abc".
        setSourceName(pmDataBean);
        String charName = pmDataBean.getSourceName();
        int portNo = pmDataBean.getPortNo();
        int objId = pmDataBean.getObjectId();
        // 如果之前已经构建名字，则直接使用
        if (idNameMap.containsKey(String.valueOf(objId) + charName)) {
            return idNameMap.get(String.valueOf(objId) + charName);
        }
        // Logic domain and NE query objects fall through to the final return, which gives the
        // plain source name without caching.
        String objName = "";
        AbstractBean abstractBean = getQueryObjectBean();
        if (abstractBean instanceof LogicDomainBean) { // 若是逻辑域
            objName = ((LogicDomainBean) abstractBean).getDomainName();
        } else if (abstractBean instanceof NEBean) { // 若是网元
            objName = ((NEBean) abstractBean).getName();
        } else if (abstractBean instanceof BoardBean) {
            // 若是单板
            try {
                objName = ((BoardBean) abstractBean).getBoardDisplayName();
                int netId = ((BoardBean) abstractBean).getNetId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                NEBean nEBean = cmModel.getNE(info, netId);
                // 取网元名称
                String nEName = nEBean.getFriendName();
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }
                // For port number -1 the legend is the NE name plus the UNI port name when one is
                // present, otherwise the board display name, e.g. "NE-A:" followed by the board
                // name.
                if (-1 == portNo) {
                    // 有端口名称时显示端口名称
                    if (!MiscUtils.isNullOrEmpty(pmDataBean.getUniPortName())) {
                        idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + pmDataBean.getUniPortName());
                        return nEName + ":" + pmDataBean.getUniPortName();
                    } else {
                        idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + objName);
                        return nEName + ":" + objName;
                    }
                } else {
                    // 如果端口号不为-1，使用图例作为点名构建名字
                    BoardBean boardBean = getBoardById(objId);
                    if (null == boardBean) {
                        return charName;
                    }
                    String boardName = boardBean.getFriendName();
                    if (null == boardName || "".equals(boardName.trim())) {
                        boardName = boardBean.getBoardDisplayName();
                    }
                    idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + boardName + ":" + charName);
                    return nEName + ":" + boardName + ":" + charName;
                }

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
        } else if (abstractBean instanceof PortBean) {
            // 若是端口
            try {
                // For a port query object the legend is NE name, board name and port name joined
                // by colons.
                objName = ((PortBean) abstractBean).getPortName();
                int netId = ((PortBean) abstractBean).getNeId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                NEBean nEBean = cmModel.getNE(info, netId);
                // 取网元名称
                String nEName = nEBean.getFriendName();
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }
                int boardId = ((PortBean) abstractBean).getBoardId();
                // The board comes from the port's own board id, not from the data's object id.
                BoardBean boardBean = getBoardById(boardId);
                if (null == boardBean) {
                    return charName;
                }
                String boardName = boardBean.getFriendName();
                if (null == boardName || "".equals(boardName.trim())) {
                    boardName = boardBean.getBoardDisplayName();
                }
                idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + boardName + ":" + objName);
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
        } else if (abstractBean instanceof OntBean) {
            // 若是ONT,直接使用图例名
            idNameMap.put(String.valueOf(objId) + charName, charName);
            return charName;
        }
        // Any other query object type gets the source name without caching.
        return charName;
    }

    /**
     * 根据id构建单板
     *
     * @param boardId 单板id
     */
    protected BoardBean getBoardById(int boardId) {
        // Returns null after logging when the middleware call fails with any of the three errors,
        // so every caller must check for null.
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
     * 子类若要使用额外查询按钮，覆盖本方法即可
     * 该按钮与普通查询按键不同，是用于获取动态查询条件窗口<br/>
     * 如果子类有针对此模板查询按钮的事件，请修改组件内ActionListener中关于templateQueryButton的处理
     */
    protected JButton createQueryTemplateButton() {
        // Default null means no template button is added to the bar.
        return null;
    }

    /**
     * 获取查询按钮
     *
     * @return
     */
    public JButton getQueryButton() {
        // Created once; its listener comes from getQueryAction, which subclasses override to start
        // their query.
        if (queryButton == null) {
            queryButton = JButtonFactory.createButton(bundle.getString("queryButton"));
            queryAction = getQueryAction();
            queryButton.addActionListener(queryAction);
        }
        return queryButton;
    }

    /**
     * 获取刷新按钮
     *
     * @return
     */
    public JButton getRefreshButton() {
        // Created once, with the listener from getRefreshAction.
        if (refreshButton == null) {
            refreshButton = JButtonFactory.createButton(bundle.getString("refreshButton"));
            refreshAction = getRefreshAction();
            refreshButton.addActionListener(refreshAction);
        }
        return refreshButton;
    }

    /**
     * 获得重构按钮的action,不同性能需要重写
     *
     * @return
     */
    protected ActionListener getRefreshAction() {
        // The action is cached in refreshAction, so getRefreshButton and later callers share it;
        // clicking it calls the subclass's rebuild.
        if (refreshAction == null) {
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
     * 获得查询button的action，不同模块需要重写
     *
     * @return
     */
    protected ActionListener getQueryAction() {
        // Subclasses return the listener for the query button; the base class has none.
        return null;
    }

    /**
     * 在点击查询之前调用该方法，需要显示等待组件，而且'查询'按钮不可用。
     */
    protected void beforeQuery() {
        // All controls that can start a query are disabled first, so a second query cannot begin
        // while this one runs.
        refreshButton.setEnabled(false);
        queryButton.setEnabled(false);
        if (null != templateQueryButton) {
            templateQueryButton.setEnabled(false);
        }
        // 清除历史查询数据
        jFreeCharts.clear();

        // ChartView不可用
        chartView.disableToolbar();
        chartView.cleanChartLayers();
        chartView.getLayerComboBox().setEnabled(false);
        // clear
        clearTable();
        clearRedTip();

        // 刷新
        revalidate();
        // 显示进度
        processHandle = ProgressHandleFactory.createHandle(bundle.getString("loadingPmData"));
        JComponent pComponent = ProgressHandleFactory.createProgressComponent(processHandle);
        JComponent pLabel = ProgressHandleFactory.createMainLabelComponent(processHandle);
        processComponent.add(pLabel);
        processComponent.add(pComponent);
        processComponent.setVisible(true);
        processHandle.start();
        processHandle.switchToIndeterminate();

        // Stays true until afterQuery; callers read it through isQuerying.
        isQuerying = true;
    }

    /**
     * 在查询结束后调用该方法，'查询'按钮可用，而且清除等待组件
     */
    protected void afterQuery() {
        // The null check lets afterQuery run even when beforeQuery never ran; the progress widgets
        // are removed and the holder repainted.
        if (processHandle != null) {
            processHandle.finish();
            processComponent.removeAll();
            processComponent.updateUI();
        }
        // 可用ChartView
        chartView.enableToolbar();
        chartView.getLayerComboBox().setEnabled(true);
        // 使查询可用
        refreshButton.setEnabled(true);
        queryButton.setEnabled(true);
        if (null != templateQueryButton) {
            templateQueryButton.setEnabled(true);
        }
        // Cleared last, after every control is usable again.
        isQuerying = false;
    }

    public boolean isQuerying() {
        return isQuerying;
    }

    /**
     * getTransferPmValue方法，需要传入PmDataBean,里面有性能数据，从本bean中去值, 调用接口处理, 返回格式化值
     *
     * @param bean
     * @return
     */
    protected String getTransferPmValue(PmDataBean bean) {
        // Returns null for port-level data and when no board type is found. Otherwise the data
        // provider converts the value; if it returns null, the value is formatted with the PM
        // code's decimal digits and no grouping, e.g. 2 digits turns 1234.5 into "1234.50".
        if (bean.getPortNo() != -1) {
            return null;
        }
        int objId = bean.getObjectId();
        // The board type id comes from the config tree or from the per-NE collect object map.
        BoardTypeBean typeBean = cmDataProvider.getBoardTypeById(getBoardType(objId, bean.getNeId()));
        if (null == typeBean) {
            return null;
        }
        int boardType = typeBean.getBoardtype();
        int codeId = bean.getPmCodeId();
        PmCodeBean codeBean = dataProvider.getPmCodeById(codeId);
        // The conversion is keyed by the PM code's device type together with the board type, value
        // and unit.
        int pmCode = codeBean.getPmDeviceType();
        double value = bean.getValue().doubleValue();
        String unit = bean.getUnit();
        String pmValue = dataProvider.getTransferPmData(boardType, pmCode, value, unit);
        if (pmValue != null) {
            return pmValue;
        }
        DecimalFormat doubleformat = new DecimalFormat();
        int decimalDigits = codeBean.getDecimalDigits();
        doubleformat.setGroupingUsed(false);
        doubleformat.setMaximumFractionDigits(decimalDigits);
        doubleformat.setMinimumFractionDigits(decimalDigits);
        return doubleformat.format(value);
    }

    /**
     * 用于获取boardType
     */
    protected int getBoardType(int boardId, int neIdTmp) {
        // A board found in the config tree gives its type detail at once; the collect object map
        // is used only when the tree has no node for it.
        ConfigTreeNode node = CoreUtils.getNode(boardId, NodeType.BOARD);
        if (null != node) {
            return node.getConfigBean().getTypeDetail();
        } else {
            // The board map is built from the collect objects of the NE passed, and rebuilt when
            // another NE is passed or after componentClosed clears it.
            if (null == neBoardMap || neBoardMapNeId != neIdTmp) {
                neBoardMap = new HashMap<Integer, CollectObjectBean>();
                neBoardMapNeId = neIdTmp;
                Map<Long, Vector<CollectObjectBean>> objectMap = CoreUtils.getObjectsById(neIdTmp);
                for (Map.Entry<Long, Vector<CollectObjectBean>> entry : objectMap.entrySet()) {
                    for (CollectObjectBean objectBean : entry.getValue()) {
                        // 只放入单板采集对象
                        if (objectBean.getObjectClass() == 10) {
                            neBoardMap.put(objectBean.getObjectId(), objectBean);
                        }
                    }

                }
            }
            // The id is boxed to match the map's Integer keys; a board missing from the map yields
            // 0.
            Integer objId = boardId;
            if (neBoardMap.containsKey(objId)) {
                return neBoardMap.get(objId).getObjectType();
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取网元id
     *
     * @return
     */
    public int getNeId() {
        // Unboxes neId, so this throws NullPointerException if no id was ever set.
        return neId;
    }

    /**
     * 设置网元id
     *
     * @param neId
     */
    public void setNeId(int neId) {
        // Only the field changes; nothing is queried again here.
        this.neId = neId;
    }

    /**
     * 获取查询对象
     *
     * @return
     */
    public AbstractBean getQueryObjectBean() {
        return queryObjectBean;
    }

    /**
     * 设置查询对象
     *
     * @param queryObjectBean
     */
    public void setQueryObjectBean(AbstractBean queryObjectBean) {
        // Only the field changes; later legend names and source names use the new object, but
        // names already in idNameMap stay cached.
        this.queryObjectBean = queryObjectBean;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * Replaces only this field; the table layer keeps the model it was built with in
     * createChartView, while getColumnNames reads the new one.
     */
    public void setTableModel(DefaultTableModel tableModel) {
        this.tableModel = tableModel;
    }

    @Override
    public void componentOpened() {
        // After a close the listener is null, so reopening registers a new one; on the first open
        // the constructor has already done it.
        super.componentOpened();
        if (localChangeListener == null) {
            initListener();
        }
    }

    @Override
    public void componentClosed() {
        // The listener is removed and set to null so componentOpened knows to register it again.
        LocalSettingMgr.getDefault().removeLocalChangeListener(localChangeListener);
        localChangeListener = null;
        // Cleared caches are rebuilt on demand: the board map on the next getBoardType call. The
        // buttons keep the listeners already added to them.
        neBoardMap = null;
        refreshAction = null;
        queryAction = null;
        super.componentClosed();
    }

    void writeProperties(Properties p) {
        // Only a version entry is stored; readProperties reads nothing back.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
    }

    @Override
    public int getPersistenceType() {
        // The window is never persisted, so it is not restored in a later session.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public String getHelp() {
        // Help id under which this window's help is found.
        return "PmManager";
    }

}
