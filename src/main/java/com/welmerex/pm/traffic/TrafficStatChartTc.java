/*
 * Shows traffic statistics for one query condition as multi-series line charts, with per-object
 * max/min/average summary tables, inside a NetBeans window. refresh() locks the buttons through
 * beforeQuery and starts a SwingWorker. The worker first calls statPmTraffic and hands the summary
 * rows to the TrafficChartView, then starts a history query registered with a HistoryPmCallBack
 * built around this component. History batches enter through onReceiveDatas, where each batch
 * either creates a chart for its source name or extends an existing one. onPullCallEnd marks the
 * end of the query. The conditionBean field is the shared state: the query dialog and the
 * previous/next buttons replace it before calling refresh.
 */
package com.welmerex.pm.traffic;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.chart.numerous.ChartPeriod;
import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.component.util.TextAndMnemonicUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.ObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.bean.pm.TrafficPmStatItem;
import com.welmerex.interfaces.bean.pm.TrafficPmStatResult;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.bean.pm.UnitGroup;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.ViewTrafficStatisticalAction;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.traffic.component.TrafficChartView;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Lookup;

/**
 * The chartView, jFreeCharts, processHandle and processComponent members used throughout are
 * inherited. getLeftOperationPanel dereferences chartView, so the view must already exist when the
 * operation panel is built.
 */
public class TrafficStatChartTc extends AbstractPmTopComponent {

	/** 历史性能统计折线图id */
	public static final String PREFERENCEID = "trafficStatisticalChart";
	/** 统计查询请求 */
    protected TrafficStatConditonBean conditionBean = null;
    /** 详细查询按钮 */
    private JButton btnDetailQuery;
    /** 刷新按钮 */
    private JButton btnRefresh;
    /** 上一时间段按钮 */
    private JButton btnPreQuery;
    /** 下一时间段按钮 */
    private JButton btnNextQuery;
    /** pm帮助接口 */
    private IPmDataHelper helper;
    /** pm回调函数 */
    private HistoryPmCallBack callBack;
    /**
     * Builds the line chart for each new source name in addDatas.
     */
    private FHChartFactory chartFactory = new FHChartFactory();
    /**
     * Set by getQueryButton; beforeQuery and afterQuery toggle whichever button this field holds.
     */
    private JButton btnQuery;
    /**
     * No method here assigns it; it is passed on unchanged to the query dialog and to a newly
     * created table window.
     */
    protected AbstractBean bean;

	/**
	 *构造函数
	 *
	 *@param condition
	 *            统计查询请求条件
	 */
    public TrafficStatChartTc(TrafficStatConditonBean condition) {
        // Must be stored before initButtonText runs, because that method reads the cycle from this
        // field.
        this.conditionBean = condition;
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        String title = rb.getString("title.trafficStatisTicalChart");
        setName(title);
        setToolTipText(title);
        // 设置上一页，下一页的标题
        initButtonText();
    }

    /**
     * 创建页面显示view
     *
     */
    @Override
    protected ChartView createChartView() {
        // Lazily created, so repeated calls return the same view instance.
        if (chartView == null) {
            chartView = new TrafficChartView(1, NumerousChartPanel.class, true);
        }

        return chartView;
    }

    /**
     * 创建操作面板
     *
     * @return 包含左右操作面板的面板
     */
    @Override
    protected JPanel createOperactionpanel() {
        // The left column grows ("p:g") and the right one keeps its preferred width after a 4dlu
        // gap, which pushes the button group to the right edge.
        FormLayout layout = new FormLayout("p:g,4dlu,p", "p");
        PanelBuilder panelBuilder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        panelBuilder.add(getLeftOperationPanel(), cc.xy(1, 1));
        panelBuilder.add(getRightOperationPanel(), cc.xy(3, 1));
        return panelBuilder.getPanel();
    }

    /**
     * 生成左操作面板
     *
     * @return
     */
    @Override
    protected JPanel getLeftOperationPanel() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        JLabel label = new JLabel(rb.getString("changeLayer"));
        leftPanel.add(label);
        // The layer selector belongs to the chart view, so chartView must be non-null here.
        JComboBox comboBox = chartView.getLayerComboBox();
        leftPanel.add(comboBox);
        return leftPanel;
    }

    /**
     * 生成右操作面板
     *
     * @return
     */
    @Override
    protected JPanel getRightOperationPanel() {
        JPanel rightPanel = JPanelFactory.createPanel(new FlowLayout(
                FlowLayout.RIGHT, 6, 6));
        // The add order fixes the left-to-right order. Each getter creates a new button and
        // overwrites its field, so later enable/disable calls act on the buttons built for this
        // panel.
        rightPanel.add(getProcessComponent());
        rightPanel.add(getDetailQueryButton());
        rightPanel.add(this.getQueryButton());
        rightPanel.add(getPreQueryButton());
        rightPanel.add(getNextQueryButton());
        rightPanel.add(getRefreshButton());
        return rightPanel;
    }

    /**
     * 页面加入事件处理
     */
    @Override
    public void addNotify() {
        super.addNotify();
        // Deferring the first query lets addNotify finish before refresh runs. refresh reads
        // conditionBean at run time and runs again on every addNotify.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refresh(conditionBean);
            }
        });
    }

    /**
     * 详细查询按钮,查询当前统计条件下的历史性能表格数据
     *
     * @return 详细查询按钮
     */
    private JButton getDetailQueryButton() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        btnDetailQuery = JButtonFactory.createButton(rb
                .getString("button.detailQuery"));
        btnDetailQuery.addActionListener(getDetailQueryButtonAction());
        return btnDetailQuery;
    }

    /**
     * Looks up the table window by id. An open window is activated and re-queried with the current
     * condition. Otherwise a new window is built from conditionBean and bean, then opened,
     * activated and given the condition. A window that is found but not open is not reused.
     */
    protected ActionListener getDetailQueryButtonAction(){
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TrafficStatTableTc tc = (TrafficStatTableTc)
                        NetBeansUtil.findTopComponent("trafficStatisticalTable");
                final TrafficStatConditonBean condition = conditionBean;
                if (tc != null && tc.isOpened()) {
                    tc.requestActive();
                    tc.queryCondition(condition);
                    return;
                }else{
                	tc = new TrafficStatTableTc(conditionBean, bean);
                }
                tc.open();
                tc.requestActive();
                tc.setConditionBean(condition);
            }
        };
    }

    /**
     * 查询按钮,显示查询条件设置界面
     *
     * @return 查询按钮
     */
    @Override
    public JButton getQueryButton() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        btnQuery = JButtonFactory.createButton(rb.getString("button.query"));
        btnQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String title = ResourceManager.getMessage(
                        ViewTrafficStatisticalAction.class,
                        "title.dialog.trafficStat");
                // The dialog edits a copy, so cancelling leaves conditionBean untouched. The
                // copy's cycle is forced to 4 before the dialog opens, and getCycleDisname labels
                // 4 the same as 1.
                TrafficStatConditonBean copy =
                		TrafficUtil.copyCondition(conditionBean);
                copy.setCycle(4);
                TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil
                        .getCurrentFrame(), title, 1,
                        copy, bean);
                boolean isConfirmed = dialog.showDialog();
                if (isConfirmed) {
                	// Order matters: the new condition is stored first, so the button labels and
                	// the query both use it.
                	setConditionBean(dialog.getStatisticalCondition());
                    initButtonText();
                    refresh(conditionBean);
                }
            }
        });
        return btnQuery;
    }

    /**
     * Maps the cycle to a resource label: 1 and 4 give "date", 2 gives "week", 3 gives "month",
     * and any other value gives null. initButtonText passes the result to String.replace, which
     * throws NullPointerException on null, so callers need a cycle from 1 to 4.
     */
    private String getCycleDisname(int cycle){
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        if(cycle == 1
        		|| cycle == 4){
            return rb.getString("date");
        }else if(cycle == 2){
            return rb.getString("week");
        }else if(cycle == 3){
            return rb.getString("month");
        }else{
        	return null;
        }
    }

    /**
     * 初始化按钮文字
     */
    public void initButtonText() {
        // Example: cycle 2 resolves to the "week" text, which replaces the "{cycle}" placeholder
        // in both the button_previous and button_next strings.
        int cycle = conditionBean.getCycle();
        String cycleTex = getCycleDisname(cycle);
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        TextAndMnemonicUtil.setTextAndMnemonic(btnPreQuery, rb
                .getString("button_previous").replace("{cycle}", cycleTex));
        TextAndMnemonicUtil.setTextAndMnemonic(btnNextQuery, rb
                .getString("button_next").replace("{cycle}", cycleTex));
    }
    /**
     * 设置下一页按钮的状态
     */
    private void updateNextQueryButtonState() {
        // Computes the condition the next button would apply, without storing it. Next is disabled
        // when comparing that condition's start time with the current time gives a positive
        // result, and enabled otherwise.
        TrafficStatConditonBean nextConditon =
        		TrafficUtil.getPreNextCondition(true,
                conditionBean, hasTime());
        Date startTime = nextConditon.getStartTime();
        if (DateTimeUtil.compareTwoDateBySenconds(startTime , new Date()) > 0) {
            btnNextQuery.setEnabled(false);
        } else {
            btnNextQuery.setEnabled(true);
        }
    }

    /**
     * 设置详情查询按钮的状态
     */
    private void updateDetailQueryButtonState() {
        // afterQuery first enables this button unconditionally; this call then narrows it so it
        // stays enabled only when at least one chart exists.
        btnDetailQuery.setEnabled(!jFreeCharts.isEmpty());
    }

    /**
     * 获取上一页按钮
     *
     * @return
     */
    private JButton getPreQueryButton() {
        btnPreQuery = JButtonFactory.createButton("");
        btnPreQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Previous and next share getPreNextCondition, differing only in the direction
                // flag (false here, true for next); the result replaces the field before the query
                // reruns.
                setConditionBean(
                		TrafficUtil.getPreNextCondition(false,
                        conditionBean, hasTime()));
                refresh(conditionBean);
            }
        });
        return btnPreQuery;
    }

    /**
     * 获取下一页按钮
     *
     * @return
     */
    private JButton getNextQueryButton() {
        btnNextQuery = JButtonFactory.createButton("");
        btnNextQuery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setConditionBean(
                		TrafficUtil.getPreNextCondition(true,
                        conditionBean, hasTime()));
                refresh(conditionBean);
            }
        });
        return btnNextQuery;
    }


    /**
     * 统计类型为4或5时不带时间段
     *
     * @return
     */
    private boolean hasTime() {
    	// Statistical types 4 and 5 give false, and every other type gives true. The flag feeds
    	// getPreNextCondition for both paging directions and for the next-button check.
    	int statType = conditionBean.getStatisticalType();
        if (statType == 5
        		|| statType == 4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 刷新按钮
     *
     * @return
     */
    @Override
    public JButton getRefreshButton() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        btnRefresh = JButtonFactory
                .createButton(rb.getString("button.refresh"));
        btnRefresh.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Re-runs the query with the unchanged condition.
                refresh(conditionBean);
            }
        });
        return btnRefresh;
    }

    /**
     * 重新查询前的动作
     */
    @Override
    protected void beforeQuery() {

    	// The list is cleared because addDatas finds charts by name in it; stale charts would
    	// otherwise absorb the new query's data instead of new charts being built.
    	jFreeCharts.clear();
	    chartView.cleanChartLayers();
	    chartView.changeChartType(ChartType.LINE);
	    chartView.disableToolbar();
        // Every button is disabled, so the UI cannot start a second query until afterQuery
        // re-enables them.
        btnDetailQuery.setEnabled(false);
        btnQuery.setEnabled(false);
        btnPreQuery.setEnabled(false);
        btnNextQuery.setEnabled(false);
        btnRefresh.setEnabled(false);
        startProcessComponent();
    }

    /**
     * 查询结束后的操作
     */
    @Override
    protected void afterQuery() {
        // Next is not simply re-enabled; updateNextQueryButtonState decides it from the next
        // period's start time.
        stopPrecessComponent();
        btnDetailQuery.setEnabled(true);
        btnQuery.setEnabled(true);
        btnPreQuery.setEnabled(true);
        btnRefresh.setEnabled(true);
        updateNextQueryButtonState();
        updateDetailQueryButtonState();
    }

    /**
     * 启动进度条
     */
    public void startProcessComponent() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        // Each call adds a fresh label and bar to processComponent, and stopPrecessComponent
        // removes all children. Starts and stops therefore have to pair, or components pile up.
        processHandle = ProgressHandleFactory.createHandle(rb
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
    }

    /**
     * 停止进度条
     */
    public void stopPrecessComponent() {
        // Skips the case where no progress handle has been started yet.
        if (processHandle != null) {
            processHandle.finish();
            processComponent.removeAll();
            processComponent.updateUI();
        }
    }

    /**
     * 根据查询条件刷新历史性能
     *
     * @param condition
     */
    public void refresh(final TrafficStatConditonBean condition) {
        // Both collaborators are created once and kept in fields.
        if (helper == null) {
            helper = Lookup.getDefault().lookup(
                    IPmDataHelper.class);
        }
        if (callBack == null) {
            callBack = new HistoryPmCallBack(this);
        }
        beforeQuery();
        final SwingWorker<Vector<TrafficPmStatResult> , Void> sw = new SwingWorker<
        													Vector<TrafficPmStatResult>, Void>() {

            // Runs off the event thread in two steps. First statPmTraffic fills the result vector;
            // on an error code the user is alerted and postAfterQuery restores the controls. Then
            // the history query is started with the shared callback.
            protected Vector<TrafficPmStatResult> doInBackground() throws Exception {
            	ErrorCode errorCode = null;
                try {
                	Vector<TrafficPmStatResult> result =
                			new Vector<TrafficPmStatResult>();
                	errorCode = helper.statPmTraffic(
                			ClientInfoFactory.create(0), condition, result);
                	if (!ErrorCodeUtil.isSuccess(errorCode)) {
                        ErrorCodeUtil.showAlerMsgLater(errorCode);
                        postAfterQuery();
                        return null;
                    }
                	// The summary tables reach the view before the history query starts,
                	// independently of the chart data that arrives later.
                	addTableDatas(result);
                    // 加入时，先把原来的callable取消掉
                    if (callBack.getPullCallable() != null) {
                        callBack.getPullCallable().cancel();
                    }
                    boolean isPas = false;
                    // Converts the traffic condition into a history-query condition and sets its
                    // count limit to 100000; isPas is passed as false.
                    PmQueryConditionBean pmconditionBean =
                    		TrafficUtil.getPmQueryConditionBean(condition);
                    //对于0B的数据不要过滤
                    pmconditionBean.setIsNeedChangeZeroB(false);
                    pmconditionBean.setCountLimit(100000);
                    errorCode = helper.queryHistoryPm(ClientInfoFactory
                            .create(0), pmconditionBean, callBack, isPas);
                    // On success the controls stay disabled; they are restored later through
                    // onPullCallEnd, not here.
                    if (ErrorCodeUtil.isSuccess(errorCode)) {
                    	return result;
                    }else{
                    	ErrorCodeUtil.showAlerMsgLater(errorCode);
                    	postAfterQuery();
                    	return null;
                    }
                } catch (IceException ex) {
                    // IceException takes the same restore path as an error code.
                    ExceptionUtils.handleException(ex);
                    postAfterQuery();
                }
                return null;
            }
        };
        sw.execute();
    }

    /** Restores the controls on the event thread after a query that failed in the worker. */
    private void postAfterQuery() {
        // afterQuery changes Swing buttons, so it is queued to the event thread instead of running
        // in the worker.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                afterQuery();
            }
        });
    }
    
    
    
    /**
     * For each statistics result, builds an ObjectBean key from the object id and port number and
     * a row array with 6 columns and one row per stat item. Results with a null or empty item list
     * are left out. Example: a result with 3 items becomes a 3×6 array under its object's key. The
     * finished map goes to the view in one call.
     */
    private void addTableDatas(Vector<TrafficPmStatResult> statDatas) {
    	if(statDatas == null){
    		return;
    	}
    	Map<ObjectBean , Object[][]> tableRows =
    			new ConcurrentHashMap<ObjectBean, Object[][]>();
        for (TrafficPmStatResult statRet : statDatas) {
           ObjectBean bean = new ObjectBean();
           bean.setObjectId(statRet.getStObj().getObjectId());
		   bean.setObjectNo(statRet.getStObj().getPortNo());
		   Vector<TrafficPmStatItem> statItems = statRet.getPmStats();
		   if(statItems != null && !statItems.isEmpty()){
			   Object[][] rows =
	        		   new Object[statRet.getPmStats().size()][6];
	           for (int i = 0; i < rows.length; i++) {
	               Object[] objs = getRowData(
	            		          statItems.get(i));
	               rows[i] = objs;
	           }
	           tableRows.put(bean, rows);
		   }
        }
        TrafficChartView trafficChartView = (TrafficChartView)chartView;
        trafficChartView.addTablesData(tableRows);
    }
    /**
     * Columns are: 0 name with unit, 1 max value, 2 max time, 3 min value, 4 min time, 5 average.
     * The code bean is resolved from the item's PM type through the static data provider.
     */
    private Object[] getRowData(TrafficPmStatItem statItem) {
    	Object[] row = new Object[6];
        IPmStaticDataProvider provider =
				Lookup.getDefault().lookup(IPmStaticDataProvider.class);
    	PmCodeBean pmCodeBean = provider.getPmCodeById(statItem.getiPmType());
        row[0] = getPmCodeNameWithUnit(pmCodeBean);
        row[1] = statItem.getfMaxValue();
        row[2] = statItem.getStrMaxValueOccurTime();
        row[3] = statItem.getfMinValue();
        row[4] = statItem.getStrMinValueOccurTime();
        row[5] = statItem.getfAverageValue();
        if(pmCodeBean.getHcalctype() == 0){//hcalctype:0不计算平均值
        	row[5] = "";
        }
        return row;
    }
    
    /**
     * A Chinese locale uses the full name and any other locale uses the short name. Example: name
     * "N" with unit "U" yields "N(U)".
     */
    private String getPmCodeNameWithUnit(PmCodeBean bean){
    	StringBuilder nameUnit = new StringBuilder(30);
    	String name = null;
    	if(MiscUtils.isLocalChina()){
    		name = bean.getName();
    	}else{
    		name = bean.getShortName();
    	}
    	nameUnit.append(name).append("(").append(bean.getUnit()).append(")");
    	return nameUnit.toString();
    }

    /**
     * 加入数据处理方法
     *
     * @param beans
     */
    public void onReceiveDatas(final PmStatisticsBean... beans) {
        // Each batch gets its own worker. done() runs on the event thread, so the detail button is
        // updated there after the batch is merged.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            protected Void doInBackground() throws Exception {
                addDatas(beans);
                return null;
            }

            protected void done() {
                // 更新详细查询按钮的状态
                updateDetailQueryButtonState();
            }
        };
        sw.execute();
    }

    /**
     * 添加数据
     *
     * @param beans
     */
    private synchronized void addDatas(PmStatisticsBean... beans) {
        // Batches reach this from several workers at once, so it is synchronized: otherwise two
        // batches can each build a chart for the same name.
        // When the bean carries no source name, the full chart name of the first non-empty data
        // list is used instead. If every list is empty or the map is null, the name stays null or
        // blank.
        for (PmStatisticsBean statisicsBean : beans) {
            // 源名
            String sourceName = statisicsBean.getSourceName();
            // 图名
            if (sourceName == null || sourceName.trim().length() == 0) {
                Map<Integer, List<PmDataBean>> map = statisicsBean.getPmDataMap();
                if (map != null) {
                    for (Entry<Integer, List<PmDataBean>> entry : map.entrySet()) { // 寻找一个
                        if (entry.getValue() == null ||
                                entry.getValue().size() == 0) {
                            continue;
                        }
                        PmDataBean bean = entry.getValue().get(0);
                        sourceName = this.getFullCharName(bean);
                        break;
                    }
                }
            }
            // Looks up an existing chart of the current query by name; a null result means this
            // source has not been charted yet.
            JFreeChart chart = PmUtils.findChart(jFreeCharts, sourceName);
            if (chart == null) {
                Map<String, TimeSeriesCollection> dataMap = new HashMap<String, TimeSeriesCollection>();
                Map<String, Map<String, UnitGroup>> unitMap = new HashMap<String, Map<String, UnitGroup>>();
                // initMap1 keys both maps by the bean's own getSourceName(), so the lookups below
                // use that raw name, while the fallback name only labels the chart.
                initMap1(statisicsBean, dataMap, unitMap);
                chart = chartFactory.createNumerousLineUnitChart(sourceName, "",
                		dataMap.get(statisicsBean.getSourceName()),
                		unitMap.get(statisicsBean.getSourceName()));

                jFreeCharts.add(chart);
                // Identifies the chart's object for the view by object id, NE id and port number.
                ObjectBean objBean = new ObjectBean();
	   			objBean.setObjectId(statisicsBean.getObjectId());
	   			objBean.setNeId(statisicsBean.getNeId());
	   			objBean.setObjectNo(statisicsBean.getPortNo());
                TrafficChartView trafficChartView = (TrafficChartView)chartView;
                trafficChartView.addChart(chart,objBean);

                // jFreeCharts was cleared in beforeQuery, so a size of 1 means this is the first
                // chart of the current query.
                if (jFreeCharts.size() == 1) {
                    // 只有第一次加载，才触发
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            SwingUtilities.updateComponentTreeUI(chartView);
                        }
                    });
                }
            } else {
                addChartData(chart, statisicsBean);
            }
        }
    }

    /**
     * 将历史性能数据加入到图中
     */
    public void addChartData(JFreeChart chart, PmStatisticsBean bean) {
        // For each PM code in the batch, points are merged into the matching series of the plot's
        // backup dataset. A code with no series gets a new filled series in the backup dataset and
        // an empty series with the same key in the draw dataset, so the series index in both
        // datasets stays the same.
        Map<Integer, List<PmDataBean>> datas = bean.getPmDataMap();
        // 在备份的dataset中将数据加入
        for (Entry<Integer, List<PmDataBean>> entry : datas.entrySet()) {
            Integer key = entry.getKey();
            List<PmDataBean> pmDataBeans = entry.getValue();
            // 从图中获取kpi对应的序列
            NumerousPlot plot = (NumerousPlot) chart.getPlot();
            TimeSeriesCollection backupDataset = plot.getBackupDataset();
            TimeSeries series = findSeries(plot, key);
            if (series != null) {
                addSeriesData(series, pmDataBeans);
            } else {
                NumerousLineRenderer renderer = (NumerousLineRenderer) plot
                        .getRenderer();
                series = new TimeSeries(PmStaticData.getPmCodeById(key));
                addSeriesData(series, pmDataBeans);
                backupDataset.addSeries(series);
                // The new series is last, so its index is the count minus one; its key is copied
                // so the draw-side series matches.
                int index = backupDataset.getSeriesCount() - 1;
                TimeSeriesCollection drawDataset = plot.getDrawDataset();
                drawDataset.addSeries(new TimeSeries(backupDataset
                        .getSeriesKey(index)));
            }
        }
    }

    /**
     * Turns one bean into datasets. Each PM code becomes a series, and series are grouped by unit
     * under the bean's source name so codes sharing a unit share a group. Every series of that
     * source is then also added to one flat collection in dataMap. Example: codes A and B in "bps"
     * and C in "%" give groups {bps: A, B; %: C}, and dataMap holds A, B and C in HashMap
     * iteration order.
     */
    private void initMap1(PmStatisticsBean statisticsBean,
            Map<String, TimeSeriesCollection> dataMap, Map<String, Map<String, UnitGroup>> unitMap) {
        String sourceName = statisticsBean.getSourceName();
        Map<Integer, List<PmDataBean>> map = statisticsBean.getPmDataMap();
        for (Entry<Integer, List<PmDataBean>> e : map.entrySet()) {
            int pmcode = e.getKey();
             List<PmDataBean> datas = e.getValue();
            TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
            addSeriesData(series, datas);
            String unit = PmUtils.getUnit(pmcode);
                if (!unitMap.containsKey(sourceName)) {
                unitMap.put(sourceName, new HashMap<String, UnitGroup>());
                }
                Map<String, UnitGroup> unitGroupMap = unitMap.get(
                        sourceName);

                if (!unitGroupMap.containsKey(unit)) {
                	unitGroupMap.put(unit,
                		     new UnitGroup(
                		       new TimeSeriesCollection(),
                		       new ArrayList<PmDataBean>()));
                }

         		TimeSeriesCollection collection = unitGroupMap.get(
                          unit).getDataset();
                // 将相同Y轴设置成一个dataset
         		collection.addSeries(series);
                List<PmDataBean> dataBeans = unitGroupMap.get(
                        unit).getDatabeans();
                dataBeans.addAll(datas);

        }
        //记录相同的设置到一个图列的
        for (Entry<String, Map<String, UnitGroup>> entry : unitMap
                .entrySet()) {
            String sourceKey = entry.getKey();
            Map<String, UnitGroup> sourceUnitMap = entry.getValue();
            if (!dataMap.containsKey(sourceKey)) {
                dataMap
                        .put(sourceKey,
                                new TimeSeriesCollection());
            }
            TimeSeriesCollection dataset = dataMap.get(sourceKey);

            for (Entry<String, UnitGroup> unitEntry : sourceUnitMap
                    .entrySet()) {
                UnitGroup unitGroup = unitEntry.getValue();
                TimeSeriesCollection unitDataset = unitGroup.getDataset();
                for (int i = 0; i < unitDataset.getSeriesCount(); i++) {
                    dataset.addSeries(unitDataset.getSeries(i));
                }
            }

        }
        System.out.println("");
    }

    // 按数据自身的源名分组
    private void initMap(PmStatisticsBean statisticsBean,
            Map<String, TimeSeriesCollection> dataMap, Map<String, Map<String, UnitGroup>> unitMap) {
         Map<Integer, List<PmDataBean>> map = statisticsBean.getPmDataMap();
         for (Entry<Integer, List<PmDataBean>> e : map.entrySet()) {
             int pmcode = e.getKey();
             List<PmDataBean> datas = e.getValue();
             for (PmDataBean bean : datas) {
                 String unit = bean.getUnit();
                 if (MiscUtils.isNullOrEmpty(unit)) {
                 	unit = PmUtils.getUnit(pmcode);
                 }
                 if (!unitMap.containsKey(bean.getSourceName())) {
                 	unitMap.put(bean.getSourceName(), new HashMap<String, UnitGroup>());
                 }
                 Map<String, UnitGroup> unitGroupMap = unitMap.get(
                         bean.getSourceName());

                 if (!unitGroupMap.containsKey(unit)) {
                         unitGroupMap.put(unit,
                                 new UnitGroup(
                                 		    new TimeSeriesCollection(),
                                                 new ArrayList<PmDataBean>()));
                 }
                 TimeSeriesCollection collection = unitGroupMap.get(
                             unit).getDataset();
                 Comparable pmName = PmStaticData.getPmCodeById(pmcode);
                 // 将相同Y轴设置成一个dataset
                 int seariesIndex = collection.indexOf(pmName);
                 if (seariesIndex != -1) {
                     addSeriesData(collection.getSeries(seariesIndex), bean);
                 } else {
                     TimeSeries series = new TimeSeries(pmName);
                     addSeriesData(series, bean);
                     collection.addSeries(series);
                 }
                 List<PmDataBean> dataBeans = unitGroupMap.get(
                             unit).getDatabeans();
                 dataBeans.add(bean);
             }
         }

         //记录相同的设置到一个图列的
         for (Entry<String, Map<String, UnitGroup>> entry : unitMap
                 .entrySet()) {
             String sourceName = entry.getKey();
             Map<String, UnitGroup> sourceUnitMap = entry.getValue();
             if (!dataMap.containsKey(sourceName)) {
                     dataMap
                             .put(sourceName,
                                     new TimeSeriesCollection());
             }
             TimeSeriesCollection dataset = dataMap.get(sourceName);

             for (Entry<String, UnitGroup> unitEntry : sourceUnitMap
                     .entrySet()) {
                 UnitGroup unitGroup = unitEntry.getValue();
                 TimeSeriesCollection unitDataset = unitGroup.getDataset();
                 for (int i = 0; i < unitDataset.getSeriesCount(); i++) {
                     dataset.addSeries(unitDataset.getSeries(i));
                 }
             }

         }
         System.out.println("");
     }

    /**
     * Builds one series per PM code in a single collection, without any grouping by unit or
     * source.
     */
    protected TimeSeriesCollection createDataset(PmStatisticsBean bean) {
        TimeSeriesCollection collection = new TimeSeriesCollection();
        Map<Integer, List<PmDataBean>> map = bean.getPmDataMap();
        for (Entry<Integer, List<PmDataBean>> e : map.entrySet()) {
            int pmcode = e.getKey();
            List<PmDataBean> datas = e.getValue();
            TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
            addSeriesData(series, datas);
            collection.addSeries(series);
        }
        return collection;
    }

    /**
     * Each value is placed in a ChartPeriod starting at the data's start time and lasting
     * 15*60*1000 = 900000 ms, which is 15 minutes. Because addOrUpdate is used, a second value
     * with the same start period replaces the first instead of adding a point.
     */
    private void addSeriesData(TimeSeries series, List<PmDataBean> pmDataBeans) {
        for (PmDataBean pmData : pmDataBeans) {
        	ChartPeriod period = null;
        	period = new ChartPeriod(pmData.getStartTime(), 15*60L*1000);
            series.addOrUpdate(period, pmData.getValue());
        }
    }

    // 添加一条数据
    private void addSeriesData(TimeSeries series, PmDataBean pmData) {
        ChartPeriod period = new ChartPeriod(pmData.getStartTime(), 15*60L*1000);
        series.addOrUpdate(period, pmData.getValue());
    }

    /**
     * Scans the first plot.getSeriesCount() series of the backup dataset and matches on code id.
     * The cast requires every series key to be a PmCodeBean; null means the code has no series
     * yet.
     */
    protected TimeSeries findSeries(NumerousPlot plot, int key) {
        TimeSeriesCollection dataset = plot.getBackupDataset();
        int count = plot.getSeriesCount();
        for (int i = 0; i < count; i++) {
            TimeSeries series = dataset.getSeries(i);
            PmCodeBean pmCode = (PmCodeBean) series.getKey();
            if (pmCode.getCodeId() == key) {
                return series;
            }
        }
        return null;
    }
    /**
     * 查询请求的getter方法
     * @return conditionBean
     */
	public TrafficStatConditonBean getConditionBean() {
		return conditionBean;
	}

	/**
	 * 查询请求的setter方法
	 * @param conditionBean
	 */
	public void setConditionBean(TrafficStatConditonBean conditionBean) {
		// Only stores the value; callers must call initButtonText and refresh themselves, as the
		// dialog and paging listeners do.
		this.conditionBean = conditionBean;
	}

	/**
	 * pull模式历史性能查询结束的回调函数
	 */
    public void onPullCallEnd() {
        // Queues a tree UI update so the charts built during the pull are redrawn. The afterQuery
        // call then restores the buttons, and it is the only shown path that does so after a
        // successful history query.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SwingUtilities.updateComponentTreeUI(chartView);
            }
        });
        afterQuery();
    }

    @Override
    protected boolean isKeeMaxRowForTable() {
        return false;
    }

    @Override
    public String getHelp() {

        // Help id for this window.
        return "TrafficStatisticalChart";

    }

    @Override
    public void rebuild() {

    }
    /**
     * 返回该子窗口的id
     * @return
     */
    protected String preferredID() {

        // Window id; the detail action finds its table window by a separate id,
        // "trafficStatisticalTable".
        return PREFERENCEID;

    }

    @Override
    public void componentClosed() {
        super.componentClosed();
    }



}
