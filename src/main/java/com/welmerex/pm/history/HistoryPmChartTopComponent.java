/*
 * Hosts a NetBeans window that draws historical performance data as line charts, one chart per
 * data source. The query, template and refresh buttons all lead to rebuild, which cancels the
 * running pull, clears the charts, disables the buttons and runs helper.queryHistoryPm on a
 * SwingWorker with a new callback. Data batches enter through reciveData and are merged by addData
 * into the chart whose title equals the source name; onPullCallEnd stops the progress bar and
 * re-enables the buttons. The callBack field marks the current query, and condition's data type
 * sets each point's period length.
 */
package com.welmerex.pm.history;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.numerous.ChartPeriod;
import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.history.querydialog.PmQueryDailog;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.templ.PmTemplUtils;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * 历史性能图窗口
 */
public class HistoryPmChartTopComponent extends TopComponent implements IHelperAction {
    /**
     * 持久化类唯一标识ID
     */
    public static final String PREFERENCEID = "HistoryPmChartTopComponent";

    // 界面资源
    private static ResourceBundle resource = NbBundle.getBundle(HistoryPmChartTopComponent.class);

    /**
     * Charts in creation order; findChart searches it by title, and both rebuild variants clear it
     * together with the chart view's layers.
     */
    private List<JFreeChart> jFreeCharts;

    /**
     * Current query condition; its data type picks the period length of every point, so it must be
     * set before any data is added.
     */
    private PmQueryConditionBean condition;

    // 回调方法，异步提取数据时通知采集数据使用
    private HistoryPmDataQueryCallBack callBack;

    // 性能图面板
    protected ChartView chartView;

    // 进度条
    protected ProgressHandle processHandle;

    // 进度条面板
    protected JComponent processComponent;

    // 操作面板
    protected JPanel operactionPanel;

    // 左边操作面板
    protected JPanel leftOperationPanel;

    // 右边操作面板
    protected JPanel rightOperationPanel;

    // 刷新按钮
    private JButton refreshButton;

    // 模板查询按钮
    private JButton tmpQueryButton;

    // 查询按钮
    private JButton queryButton;

    // 历史性能性能图工厂
    private FHChartFactory chartFactory;

    // 上次保存的模板ID值
    protected int selectedTmplId;

    // 查询的对象
    private AbstractBean queryObject;

    /**
     * Looked up once when the class loads and shared by all windows of this type.
     */
    private static IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);

    private Logger logger = Logger.getLogger(HistoryPmChartTopComponent.class);

    /**
     * Leaves every field unset and builds no UI; only the String constructor creates the chart
     * view, the buttons and the layout.
     */
    public HistoryPmChartTopComponent() {
    }

    /**
     * 构造方法
     * 
     * @param tabName
     */
    public HistoryPmChartTopComponent(String tabName) {
        this.setName(tabName);
        this.setToolTipText(tabName);
        chartFactory = new FHChartFactory();
        jFreeCharts = new ArrayList<JFreeChart>();
        // The chart factory, chart list and chart view must exist before initComponents, which
        // places the chart view and reads its layer combo box.
        this.chartView = new ChartView(ChartConsts.TYPE_15M, HistoryChartPanel.class);
        // Pie charts are removed from the view's offered chart types.
        chartView.removeChartType(ChartType.PIE);
        initComponents();
    }

    /**
     * 持久化唯一标识
     * 
     * @return
     */
    @Override
    protected String preferredID() {
        if (queryObject == null) {
            return PREFERENCEID;
        }
        // The object's oid makes the ID differ per queried object, e.g. oid 42 gives
        // "HistoryPmChartTopComponent42"; before setQueryObject runs, the plain ID is used.
        return PREFERENCEID + queryObject.getOid();
    }

    /**
     * 创建一个历史查询窗口
     * 
     * @param objBean
     *            查询性能的对象
     * @return 历史查询实例对象.
     */
    public static HistoryPmChartTopComponent createInstance(AbstractBean objBean) {
        String tabName = createTabName(objBean);
        HistoryPmChartTopComponent component = new HistoryPmChartTopComponent(tabName);
        // The query object is set after construction, so the tab name is computed from the
        // argument and not from the field.
        component.setQueryObject(objBean);
        return component;
    }

    /**
     * 创建一个历史查询窗口
     * 
     * @param objBean
     *            查询性能的对象
     * @return 历史查询实例对象.
     */
    public static HistoryPmChartTopComponent createInstance(AbstractBean objBean, String title) {
        // A title that MiscUtils.isNullOrEmpty reports as empty falls back to the name built from
        // the object.
        String tabName = MiscUtils.isNullOrEmpty(title) ? createTabName(objBean) : title;
        HistoryPmChartTopComponent component = new HistoryPmChartTopComponent(tabName);
        component.setQueryObject(objBean);
        return component;
    }

    /**
     * 创建窗口名
     * 
     * @param queryObject
     */
    private static String createTabName(AbstractBean queryObject) {
        if (queryObject == null) {
            return resource.getString("CTL_HistoryPmChartTopComponent");
        }
        // Types other than LogicDomainBean and NEBean keep the empty name, so the tab reads as the
        // base label followed by "-".
        String objName = "";
        if (queryObject instanceof LogicDomainBean) {
            objName = ((LogicDomainBean) queryObject).getDomainName();
        } else if (queryObject instanceof NEBean) {
            objName = ((NEBean) queryObject).getName();
        }
        return resource.getString("CTL_HistoryPmChartTopComponent") + "-" + objName;
    }

    /**
     * 重建窗口
     * 
     * @param conditionBean
     */
    public void rebuild(final PmQueryConditionBean conditionBean) {
        // 清除之前的任务
        detroyQuery();
        // 清除图层
        this.chartView.cleanChartLayers();
        // Only this variant resets the view to a line chart; the variant taking ready data keeps
        // the current chart type.
        this.chartView.changeChartType(ChartType.LINE);
        // 刷新图层
        this.jFreeCharts.clear();
        // 失能Toolbar
        disableComponets();
        this.revalidate();
        // Set before the worker starts, because addSeriesData reads the data type from this field
        // once data arrives.
        this.condition = conditionBean;
        // 回调方法
        callBack = new HistoryPmDataQueryCallBack(this);
        // The query call runs off the event thread, and done() handles its result on the event
        // thread.
        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

            @Override
            protected ErrorCode doInBackground() throws Exception {
                boolean isPas = false;
                ErrorCode errorCode = helper.queryHistoryPm(ClientInfoFactory.create(0), conditionBean, callBack, isPas);
                return errorCode;
            }

            @Override
            protected void done() {
                try {
                    ErrorCode errorCode = this.get();
                    // An error is shown only when both code and type are non-zero; for example
                    // code 3 with type 0 is treated as a started query and the progress bar is
                    // shown.
                    if (errorCode.getCode() != 0 && errorCode.getType() != 0) {
                        ErrorCodeUtil.showAlertMsg(errorCode);
                        // 使能Toolbar
                        enableComponets();
                    } else {
                        // initProgressBar
                        processHandle = ProgressHandleFactory.createHandle(resource.getString("loadingData"));
                        JComponent pComponent = ProgressHandleFactory.createProgressComponent(processHandle);
                        JComponent pLabel = ProgressHandleFactory.createMainLabelComponent(processHandle);
                        processComponent.add(pLabel);
                        processComponent.add(pComponent);
                        processComponent.setVisible(true);
                        processHandle.start();
                        processHandle.switchToIndeterminate();
                    }
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                    // 使能Toolbar
                    enableComponets();
                }
            }
        };
        worker.execute();
    }

    /**
     * 重建窗口
     * 
     * @param conditionBean
     */
    public void rebuild(final PmQueryConditionBean conditionBean, List<PmStatisticsBean> datas,
            HistoryPmDataQueryCallBack queryCallBack) {
        // 清除之前的任务
        detroyQuery();

        // 清除图层
        this.chartView.cleanChartLayers();
        // 刷新图层
        this.jFreeCharts.clear();
        // 失能Toolbar
        disableComponets();
        this.revalidate();

        this.condition = conditionBean;
        // 回调方法
        if (queryCallBack == null) {
            callBack = new HistoryPmDataQueryCallBack(this);
        } else {
            callBack = queryCallBack;
            // A callback supplied by the caller is re-bound to this window before it becomes the
            // current query marker.
            callBack.setStatisticsComponent(this);
        }

        // initProgressBar
        processHandle = ProgressHandleFactory.createHandle(resource.getString("loadingData"));
        JComponent pComponent = ProgressHandleFactory.createProgressComponent(processHandle);
        JComponent pLabel = ProgressHandleFactory.createMainLabelComponent(processHandle);
        processComponent.add(pLabel);
        processComponent.add(pComponent);
        processComponent.setVisible(true);
        processHandle.start();
        processHandle.switchToIndeterminate();

        // 异步表现。
        PmStatisticsBean[] pmDatas = datas.toArray(new PmStatisticsBean[datas.size()]);
        // Routed through reciveData so the charts are built on the event thread and filtered by
        // the current callBack, like data from a live query.
        reciveData(pmDatas);
        onPullCallEnd();
    }

    // 接收到异步方法拉回的数据
    public void reciveData(final PmStatisticsBean... beans) {
        // Chart building runs in done() on the event thread, like rebuild; data of a query replaced
        // meanwhile is dropped. done() then refreshes the chart view's look.
        final HistoryPmDataQueryCallBack owner = callBack;
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // Nothing runs in the background, so done() is queued on the event thread right
                // away.
                return null;
            }

            @Override
            protected void done() {
                if (owner == callBack) {
                    addData(beans);
                }
                javax.swing.SwingUtilities.updateComponentTreeUI(chartView);
            }
        };
        worker.execute();
    }

    // 添加数据到折线图中.
    private synchronized void addData(PmStatisticsBean... beans) {
        // Runs in the done() of reciveData's workers on the event thread, one batch at a time, so
        // two batches for one source cannot both miss in findChart and create two charts.
        for (PmStatisticsBean bean : beans) {
            // Beans with the same source name and line number land in one chart; for example
            // sourceName "A" with lineNo "3" goes to the chart titled "A-LineNo3".
            JFreeChart chart = findChart(bean);
            if (chart == null) {
                TimeSeriesCollection dataset = createDataset(bean);
                // The chart title is the source name, which is what findChart later matches
                // against.
                chart = chartFactory.createNumerousLineChart(getSourceName(bean), "", dataset);
                this.jFreeCharts.add(chart);
                this.chartView.addChart(chart);
            } else {
                addChartData(chart, bean);
            }
        }
    }

    /**
     * 把性能数据加入到已经存在的图表中
     * 
     * @param chart
     * @param bean
     */
    @SuppressWarnings("unchecked")
    public void addChartData(JFreeChart chart, PmStatisticsBean bean) {
        // Each map key is a performance code id and its list holds the points for that code.
        Map<Integer, List<PmDataBean>> datas = bean.getPmDataMap();
        // Requires condition to be set; the data type is read once for the whole bean.
        int pmType = condition.getDataType();
        // 遍历
        for (Map.Entry<Integer, List<PmDataBean>> entry : datas.entrySet()) {
            Integer key = entry.getKey();
            List<PmDataBean> pmDataBeans = entry.getValue();
            // The plot is expected to be a NumerousPlot and its renderer a NumerousLineRenderer;
            // other types would fail the casts.
            NumerousPlot plot = (NumerousPlot) chart.getPlot();
            TimeSeriesCollection backupDataset = plot.getBackupDataset();
            TimeSeries series = findSeries(plot, key);
            if (series != null) {
                // An existing series is updated in place, so repeated batches merge into the same
                // line.
                addSeriesData(pmType, series, pmDataBeans);
            } else {
                NumerousLineRenderer renderer = (NumerousLineRenderer) plot.getRenderer();
                // A new series is keyed by the PmCodeBean for the id, which is the key type
                // findSeries casts back to.
                series = new TimeSeries(PmStaticData.getPmCodeById(key));
                addSeriesData(pmType, series, pmDataBeans);
                backupDataset.addSeries(series);
                int index = backupDataset.getSeriesCount() - 1;
                TimeSeriesCollection drawDataset = plot.getDrawDataset();
                // An empty series with the same key is added to the draw dataset so that series
                // index i means the same code in both datasets.
                drawDataset.addSeries(new TimeSeries(backupDataset.getSeriesKey(index)));
                // Only codes past the default count are hidden: adding a fifth code leaves count 5
                // and it stays visible, while a sixth makes count 6 and index 5 is hidden.
                if (backupDataset.getSeriesCount() > ChartConsts.DEFAULT_PMCODE_COUNT) {
                    renderer.setSeriesVisible(index, false);
                }
            }
        }
    }

    private void addSeriesData(int pmType, TimeSeries series, List<PmDataBean> pmDataBeans) {
        // 遍历
        for (PmDataBean pmData : pmDataBeans) {
            ChartPeriod period = null;
            // Period lengths are in milliseconds: 900000 is 15 minutes, 300000 is 5 minutes and
            // 1800000 is 30 minutes.
            if (pmType == ChartConsts.TYPE_15M) {
                period = new ChartPeriod(pmData.getStartTime(), 900000L);
            } else if (pmType == ChartConsts.TYPE_5M) {
                period = new ChartPeriod(pmData.getStartTime(), 300000L);
            } else if (pmType == ChartConsts.TYPE_30M) {
                period = new ChartPeriod(pmData.getStartTime(), 1800000L);
            } else
                period = new ChartPeriod(pmData.getStartTime(), 86400000L);
            // addOrUpdate replaces the value at a matching period instead of adding a second
            // point, so re-sent points overwrite.
            series.addOrUpdate(period, pmData.getValue());
        }
    }

    protected JFreeChart findChart(PmStatisticsBean bean) {
        for (JFreeChart chart : jFreeCharts) {
            String chartTitle = chart.getTitle().getText();
            String sourceName = getSourceName(bean);

            // Matched by equality. The first chart in creation order whose title equals the name
            // is used.
            if (chartTitle.equals(sourceName)) {
                return chart;
            }
        }
        // A null result tells addData to create a new chart for the bean.
        return null;
    }

    /**
     * 获取Bean的硬件名称，带处了所有不用于查询条件的硬件属性如lineNo。
     * 
     * @param bean
     * @return
     */
    private String getSourceName(PmStatisticsBean bean) {
        String sourceName = bean.getSourceName();
        String lineNo = bean.getLineNo();
        // Blank or whitespace-only line numbers are left out, so "A" with lineNo " " stays "A".
        if (lineNo != null && lineNo.trim().length() != 0) {
            sourceName = sourceName + "-LineNo" + lineNo;
        }
        return sourceName;
    }

    /**
     * 查找一个性能码
     * 
     * @param plot
     * @param key
     * @return
     */
    protected TimeSeries findSeries(NumerousPlot plot, int key) {
        TimeSeriesCollection dataset = plot.getBackupDataset();
        // The loop bound comes from the plot while the series are read from its backup dataset, so
        // both are expected to hold the same count.
        int count = plot.getSeriesCount();
        for (int i = 0; i < count; i++) {
            TimeSeries series = dataset.getSeries(i);
            PmCodeBean pmCode = (PmCodeBean) series.getKey();
            // Codes are compared by id, not by the PmCodeBean object.
            if (pmCode.getCodeId() == key) {
                return series;
            }
        }
        return null;
    }

    /**
     * 创建图层的SERIES
     * 
     * @param bean
     * @return
     */
    protected TimeSeriesCollection createDataset(PmStatisticsBean bean) {
        TimeSeriesCollection collection = new TimeSeriesCollection();
        int pmType = condition.getDataType();
        Map<Integer, List<PmDataBean>> map = bean.getPmDataMap();
        // One series per performance code, added in the map's iteration order, which sets their
        // series indexes.
        for (Map.Entry<Integer, List<PmDataBean>> e : map.entrySet()) {
            int pmcode = e.getKey();
            List<PmDataBean> datas = e.getValue();
            TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
            addSeriesData(pmType, series, datas);
            collection.addSeries(series);
        }
        return collection;
    }

    // 异步拉回结束
    public void onPullCallEnd() {
        // 关闭进度条
        processHandle.finish();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // enable按钮
                chartView.enableToolbar();
                // 移除进度条面板
                processComponent.removeAll();
                // Refreshes the panel after its progress label and bar are removed, so the next
                // query can add new ones.
                processComponent.updateUI();

                // 使能Toolbar
                enableComponets();
            }
        });
    }

    // 失能按钮
    public void disableComponets() {
        // Called by both rebuild variants; the buttons exist only after getOperactionpanel has run
        // from the constructor.
        chartView.disableToolbar();
        refreshButton.setEnabled(false);
        tmpQueryButton.setEnabled(false);
        queryButton.setEnabled(false);
    }

    // 使能按钮
    public void enableComponets() {
        chartView.enableToolbar();
        refreshButton.setEnabled(true);
        tmpQueryButton.setEnabled(true);
        queryButton.setEnabled(true);
    }

    public PmQueryConditionBean getCondition() {
        return condition;
    }

    public void setCondition(PmQueryConditionBean condition) {
        this.condition = condition;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        add(chartView, BorderLayout.CENTER);
        add(getOperactionpanel(), BorderLayout.SOUTH);
    }

    public void componentOpened() {
    }

    public void componentClosed() {
        // Closing the window cancels any query still pulling data.
        detroyQuery();
    }

    /**
     * 获取操作面板
     * 
     * @return
     */
    protected JPanel getOperactionpanel() {
        // Built once on first call; later calls return the same panel and buttons.
        if (operactionPanel == null) {
            // 左操作面板
            leftOperationPanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
            JLabel label = new JLabel(resource.getString("changeLayer"));
            leftOperationPanel.add(label);
            JComboBox comboBox = this.chartView.getLayerComboBox();
            leftOperationPanel.add(comboBox);
            // 右操作面板
            rightOperationPanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.RIGHT));
            // 进度条
            processComponent = JPanelFactory.createPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            rightOperationPanel.add(processComponent);
            // 刷新按钮
            refreshButton = JButtonFactory.createButton(CommonBundle.getString("refresh"));
            refreshButton.addActionListener(getRefreshAction());
            rightOperationPanel.add(refreshButton);
            // 模板查询按钮
            tmpQueryButton = JButtonFactory.createButton(CommonBundle.getString("queryTempl"));
            tmpQueryButton.addActionListener(getTmpQueryAction());
            rightOperationPanel.add(tmpQueryButton);
            // 查询按钮
            queryButton = JButtonFactory.createButton(CommonBundle.getString("query"));
            queryButton.addActionListener(getQueryAction());
            rightOperationPanel.add(queryButton);

            // The left column grows to take spare width, a 4-dialog-unit gap follows, and the
            // right column keeps its preferred width.
            FormLayout layout = new FormLayout("p:g,4dlu,p", "p");
            PanelBuilder panelBuilder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();
            panelBuilder.add(leftOperationPanel, cc.xy(1, 1));
            panelBuilder.add(rightOperationPanel, cc.xy(3, 1));
            operactionPanel = panelBuilder.getPanel();
        }
        return operactionPanel;
    }

    /**
     * 得到模板查询验证
     * 
     * @return
     */
    protected Action getTmpQueryAction() {
        return new AbstractAction() {
            private static final long serialVersionUID = 3791269478088383209L;

            public void actionPerformed(ActionEvent e) {
                // 得到父窗口
                final Frame parent = (Frame) SwingUtilities.getWindowAncestor(HistoryPmChartTopComponent.this);
                // 生成模板列表对话框
                PmTemplateSelectDialog selectDialog = new PmTemplateSelectDialog(parent, new Integer[] { selectedTmplId });
                // 显示列表对话框
                if (selectDialog.showDialog()) {
                    Object[] selectedBeans = selectDialog.getSelectBeans();
                    // 如果选择了空模板，则给出提示
                    if (selectedBeans != null && selectedBeans.length > 0 && selectedBeans[0] == null) {
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(PmTemplateSelectDialog.class,
                                "selectNullTmpl"));
                    } else if (selectedBeans != null && selectedBeans.length > 0) {
                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean) selectedBeans[0];
                        selectedTmplId = selectedTmpl.getId();

                        // 模板中的对象初始化条件为模板中的连接而生成
                        PmQueryConditionBean queryCondition = selectedTmpl.getCondition();
                        try {
                            // 重新创建一个condition对象
                            queryCondition = (PmQueryConditionBean) MiscUtils.copy(selectedTmpl.getCondition());
                            Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                            Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
                            // Only collect objects that PmTemplUtils keeps for this window's query
                            // object are queried.
                            resultMap.putAll(PmTemplUtils.filterQueryConditionBean(tempMap, queryObject));
                            queryCondition.setMapCollectObjs(resultMap);
                        } catch (IllegalArgumentException ex) {
                            logger.error(ex, ex);
                        } catch (SecurityException ex) {
                            logger.error(ex, ex);
                            return;
                        } catch (InstantiationException ex) {
                            logger.error(ex, ex);
                            return;
                        } catch (IllegalAccessException ex) {
                            logger.error(ex, ex);
                            return;
                        } catch (InvocationTargetException ex) {
                            logger.error(ex, ex);
                            return;
                        } catch (NoSuchMethodException ex) {
                            logger.error(ex, ex);
                            return;
                        } finally {
                            // The finally block also runs after the returns in the catch clauses,
                            // so a rebuild always follows; if the copy fails, the template's
                            // uncopied condition is used.
                            setCondition(queryCondition);
                            rebuild(condition);
                        }
                    }
                }
            }
        };

    }

    /**
     * 得到查询验证
     * 
     * @return
     */
    protected Action getQueryAction() {
        return new AbstractAction() {
            private static final long serialVersionUID = 3791269478088383209L;

            public void actionPerformed(ActionEvent e) {
                PmQueryConditionBean conditionBean = getCondition();
                PmQueryDailog dailog = null;
                // Without a query object the dialog is opened with a fixed title; with one, it is
                // scoped to that object.
                if (queryObject == null) {
                    dailog = new PmQueryDailog(NbBundle.getBundle(PmQueryDailog.class).getString("hisPmChartDailogTitle"));
                } else {
                    dailog = new PmQueryDailog(queryObject);
                }
                // The dialog starts from the current condition, so the last query's settings are
                // shown for editing.
                dailog.setQueryCondition(conditionBean);
                if (dailog.showDialog()) {
                    // Only a confirmed dialog starts a new query; cancelling leaves the current
                    // charts as they are.
                    rebuild(dailog.getQueryTabPane().getQueryCondition());
                } else {
                    return;
                }
            }
        };
    }

    /**
     * 得到刷新验证
     * 
     * @return
     */
    protected Action getRefreshAction() {
        return new AbstractAction() {
            private static final long serialVersionUID = 3791269478088383209L;

            public void actionPerformed(ActionEvent e) {
                // Runs the same condition again from scratch, clearing and redrawing every chart.
                rebuild(condition);
            }
        };
    }

    /**
     * 停止当前的查询操作
     */
    protected void detroyQuery() {
        if (processHandle != null) {
            processHandle.finish();
        }

        // Only the current callback's pull is cancelled; a callback with no pull callable has
        // nothing to stop.
        if (this.callBack != null && this.callBack.getPullCallable() != null) {
            callBack.getPullCallable().cancel();
        }

    }

    void writeProperties(Properties p) {
        // 设置properties的版本
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
    }

    /**
     * 关闭后释放内存
     * 
     * @return
     */
    public int getPersistenceType() {
        // The window is not saved across sessions and is released when closed.
        return TopComponent.PERSISTENCE_NEVER;
    }

    public AbstractBean getQueryObject() {
        return queryObject;
    }

    public void setQueryObject(AbstractBean queryObject) {
        this.queryObject = queryObject;
    }

    public String getHelp() {
        return "HistoryPmChart";
    }
}
