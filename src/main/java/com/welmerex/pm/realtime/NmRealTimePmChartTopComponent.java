/*
 * Runs one real-time performance collection task and shows its data as line charts, one per data
 * source name, plus a table of rows. rebuild works out the run's start and end times and schedules
 * a timer for the end. A background worker then sets the performance switch (ANM device class
 * only), starts the task on the server and starts a RealPmDataThread. onReceiveDatas queues
 * matching beans on that thread, and every five seconds the thread turns them into chart points
 * and table rows, trimming each series through ChartCalcUtil with per-chart caches. The static
 * chartSize and tcSize are shared by every open instance; chartSize is checked against
 * MAX_CHART_COUNT.
 */
package com.welmerex.pm.realtime;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.chart.numerous.ChartPeriod;
import com.welmerex.component.chart.numerous.NumerousPiePlot;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.chart.numerous.TimeSeriesCategoryDataset;
import com.welmerex.component.chart.view.calc.CalcContext;
import com.welmerex.component.chart.view.calc.CalcNode;
import com.welmerex.component.chart.view.calc.ChartCalcUtil;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.manager.LocalStorage;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.vt.VisualTableModel;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmSwitchBean;
import com.welmerex.interfaces.bean.pm.RealtimeTaskInfo;
import com.welmerex.interfaces.bean.pm.UnitGroup;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.pm.IPmSwitchHelpr;
import com.welmerex.interfaces.subscriber.BindSubListener;
import com.welmerex.interfaces.subscriber.IMsgDispather;
import com.welmerex.interfaces.subscriber.IRealTimePmListener;
import com.welmerex.pm.PmDoubleRenderer;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.component.AbstractVTPmTopComponent;
import com.welmerex.pm.component.PmGroupVTableLayer;
import com.welmerex.pm.realtime.querydialog.NmRealTimePmQueryDailog;
import com.google.common.collect.Sets;

import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The constructor registers the component with the message dispatcher through onOpen, and
 * componentClosed removes it through onClose. Most state changes run under this object's lock, and
 * chartSize changes under the class lock.
 */
public final class NmRealTimePmChartTopComponent extends AbstractVTPmTopComponent implements IRealTimePmListener<PmDataBean> {

    /**
     * Passed as the second argument of every CalcContext that addData creates, one per chart and
     * PM code.
     */
    static public final int CHART_MAX_SHOW_NUM = 64;
    /**
     * Shared by all instances. It counts charts against MAX_CHART_COUNT and is lowered by this
     * component's chart count when it is rebuilt or closes.
     */
    static public int chartSize = 0;
    /**
     * Raised in componentOpened and lowered in componentClosed. The start action also lowers it
     * for as long as the query dialog is open.
     */
    static public int tcSize = 0;
    /**
     * Checked in RealPmDataThread.run before each new chart; at the limit, new sources get neither
     * a chart nor table rows.
     */
    static public final int MAX_CHART_COUNT = 50;
    static public final int MAX_TC_COUNT = 5;
    static public final int MAX_TC_CHART_COUNT = 10;
    /**
     * Sequence number given to each table row; beforeQuery sets it back to 0, so numbering
     * restarts with each run.
     */
    private int count = 0;
    /**
     * Cache of display names built by getFullCharName, keyed by object id followed by source name,
     * e.g. 12 and "eth1" give "12eth1". It is cleared at the start of every drain pass.
     */
    private Map<String, String> idNameMap = new HashMap<String, String>();
    private Logger logger = Logger.getLogger(NmRealTimePmChartTopComponent.class);
    private static ResourceBundle resource = NbBundle.getBundle(NmRealTimePmChartTopComponent.class);
    private FHChartFactory chartFactory;
    /**
     * The three maps hold per chart, then per PM code: the nodes currently shown, the CalcContext
     * passed to ChartCalcUtil, and a running counter used as the next node's index. deleteCache
     * clears all three when the component closes.
     */
    private Map<JFreeChart, Map<Integer, List<CalcNode>>> calcSkeletonNodeMap = new HashMap<JFreeChart, Map<Integer, List<CalcNode>>>();
    private Map<JFreeChart, Map<Integer, CalcContext>> calcContextMap = new HashMap<JFreeChart, Map<Integer, CalcContext>>();
    private Map<JFreeChart, Map<Integer, Integer>> calcSumMap = new HashMap<JFreeChart, Map<Integer, Integer>>();
    private CollectTaskBean condition;
    private JButton startButton;
    private Action startAction;
    private JButton stopButton;
    private Action stopAction;
    /**
     * Id the server returns from startCollectRealTimeTask; stopTask sends it back to stop that
     * task.
     */
    private int currentTaskId;
    /**
     * Set true only after the server task and data thread have started, and set false by
     * stopTask's worker. onReceiveDatas drops all data while it is false.
     */
    private boolean taskrunning;
    /**
     * beforeQuery replaces it with a new, unstarted thread; the rebuild worker starts it only once
     * the server task has started.
     */
    private RealPmDataThread dataThread = null;
    /**
     * At most one pending end-of-run timer; stopTimer cancels it and sets it to null.
     */
    private Timer timer = null;

    /**
     * Registration happens here, before any rebuild, so data can arrive early; it is ignored
     * because taskrunning starts out false.
     */
    public NmRealTimePmChartTopComponent(CollectTaskBean conditionBean, int neId, AbstractBean bean, PMDeviceClassEnum deviceClass) {
        super(neId, bean, deviceClass);
        setCondition(conditionBean);
        chartFactory = new FHChartFactory();
        setTaskrunning(false);
        onOpen();
    }

    @Override
    protected ChartView createChartView() {
        // Built once. The table layer gets a Double renderer and the "pm_data_unit_type" client
        // property that getRealPmDataShowBean and getUnit read back.
        if (chartView == null) {
            chartView = new ChartView(1, NumerousChartPanel.class);
            tableModel = createTableModel();
            groupTableLayer = new PmGroupVTableLayer(tableModel, null, null);
            groupTableLayer.getTable().setDefaultRenderer(Double.class, new PmDoubleRenderer());
            groupTableLayer.getTable().putClientProperty("pm_data_unit_type", "Mbit/s");
            chartView.addLayer(bundle.getString("tableLayer"), groupTableLayer);
        }
        return chartView;

    }

    @Override
    public TableModel createTableModel() {
        // Columns come from RealPmDataShowBean, with this class's resource bundle passed in
        // alongside.
        VisualTableModel<RealPmDataShowBean> tableModel = new VisualTableModel<RealPmDataShowBean>(RealPmDataShowBean.class, resource);
        return tableModel;
    }

    @Override
    public void rebuild() {
        // A null argument keeps the current condition.
        rebuild(null);
    }

    @Override
    protected boolean isKeeMaxRowForTable() {
        return false;
    }

    /**
     * Synchronized on this, so it cannot interleave with onReceiveDatas or the worker's start
     * block. It must run on the event thread with the buttons created, because beforeQuery touches
     * the chart view and buttons.
     */
    public synchronized void rebuild(CollectTaskBean taskbean) {
        if (taskbean != null) {
            condition = taskbean;
        }
        // The bit/byte preference is read once per run; every row and unit computed in this run
        // follows it.
        isBitToByte = isPmUnitShowBit();
        // Must come before the worker: it stops the previous data thread and creates the new one
        // that the worker starts.
        beforeQuery();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        RealtimeTaskInfo realtimeTaskInfo = condition.getRealtimeTaskInfo();

        long nowMilli = System.currentTimeMillis();
        long endMilli = 0;
        String startTime = "";
        String endTime = "";
        // 15, 30, 60 and 1440 are durations in minutes counted from now. For 15 and a current time
        // of 10:00:00, endMilli is 900,000 ms later and endTime reads 10:15:00. Any other value
        // keeps the start and end already stored in the task info.
        int collectTime = realtimeTaskInfo.getCollectTime();
        if (collectTime == 15) {
            endMilli = nowMilli + 15 * 60 * 1000;
            startTime = dateFormat.format(new Date(nowMilli));
            endTime = dateFormat.format(new Date(endMilli));
        } else if (collectTime == 30) {
            endMilli = nowMilli + 30 * 60 * 1000;
            startTime = dateFormat.format(new Date(nowMilli));
            endTime = dateFormat.format(new Date(endMilli));
        } else if (collectTime == 60) {
            endMilli = nowMilli + 60 * 60 * 1000;
            startTime = dateFormat.format(new Date(nowMilli));
            endTime = dateFormat.format(new Date(endMilli));
        } else if (collectTime == 1440) {
            // 1440 * 60 * 1000 is 86,400,000 ms, one day, which still fits in an int before
            // widening.
            endMilli = nowMilli + 1440 * 60 * 1000;
            startTime = dateFormat.format(new Date(nowMilli));
            endTime = dateFormat.format(new Date(endMilli));
        } else {
            startTime = realtimeTaskInfo.getStartTime();
            endTime = realtimeTaskInfo.getEndTime();
        }
        // The start string written here identifies this run; PmTimerTask and isCurrentTask compare
        // against it later.
        realtimeTaskInfo.setStartTime(startTime);
        realtimeTaskInfo.setEndTime(endTime);
        // Cancels the previous run's timer before scheduling one for this run's end time. If that
        // time has already passed, java.util.Timer runs the task at once.
        stopTimer();
        timer = new Timer();
        timer.schedule(new PmTimerTask(startTime), DateTimeUtil.getDateFromDateTimeStr(endTime));

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    Sets.newHashSet(503, 504, 253, 505, 500);

                    //如果是ANM，需要先设置性能开关
                    if (!setPmSwitch(true)) {
                        // If the switch call reports failure, no server task starts, taskrunning
                        // stays false and the new thread is never started.
                        return null;
                    }


                    IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
                    // Holding the component lock means onReceiveDatas cannot see the task as
                    // running before the id is stored and the thread started.
                    synchronized (NmRealTimePmChartTopComponent.this) {
                        // The condition and NE id are converted to a map for the server call.
                        int taskId = helper.startCollectRealTimeTask(ClientInfoFactory.create(0),
                                PmUtils.convertObjectMap(getNeId(), condition));

                        // This also copies the id into condition, which isMatched compares against
                        // incoming beans.
                        setCurrentTaskId(taskId);
                        dataThread.start();
                        setTaskrunning(true);
                    }
                } catch (Exception e) {
                    // Any failure in the switch or start call lands here, leaving taskrunning
                    // false.
                    ExceptionUtils.handleException(e);
                }
                return null;
            }
        };
        worker.execute();

    }

    private void deleteCache() {
        // Dropping these maps releases the charts used as their keys; called only from
        // componentClosed.
        calcSkeletonNodeMap.clear();
        calcContextMap.clear();
        calcSumMap.clear();
    }

    public void onOpen() {
        IMsgDispather dispather = Lookup.getDefault().lookup(IMsgDispather.class);
        // Registers with an empty filter array; isMatched then filters the beans by task id.
        dispather.addListener(this, ClientInfoFactory.create(0), new String[0]);
    }

    public void onClose() {
        IMsgDispather dispather = Lookup.getDefault().lookup(IMsgDispather.class);
        dispather.removeListener(this);
    }

    /**
     * Orders beans by ascending port number, so within a pass charts are created and rows added in
     * port order.
     */
    class DataComparator implements Comparator<PmDataBean> {

        @Override
        public int compare(PmDataBean o1, PmDataBean o2) {
            int portNo1 = o1.getPortNo();
            int portNo2 = o2.getPortNo();
            return portNo1 - portNo2;
        }
    }

    @BindSubListener(bindClass = "com.welmerex.interfaces.subscriber.IRealTimePmListener")
    public synchronized void onReceiveDatas(List<PmDataBean> beans) {
        // An empty list never matches, because isMatched needs at least one bean.
        if (taskrunning && isMatched(beans.toArray(new PmDataBean[beans.size()]))) {

            dataThread.addPmDataBeans(beans);
            chartView.enableToolbar();
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date(System.currentTimeMillis());
                RealtimeTaskInfo realtimeTaskInfo = condition.getRealtimeTaskInfo();
                Date end = dateFormat.parse(realtimeTaskInfo.getEndTime());
                // With end 10:15:00, a batch arriving at 10:15:05 is still queued, then stopTask
                // runs and the buttons return to the idle state.
                if (taskrunning && now.after(end)) {
                    stopTask();
                    afterQuery();
                }
            } catch (ParseException e) {
                logger.error(e, e);
            }
        }
    }
    /**
     * Loaded from the stored preference at each rebuild. When true, Mbit/s values are shown as
     * MByte/s; when false, MByte/s values are shown as Mbit/s.
     */
    private boolean isBitToByte = false;

    /**
     * One instance per run, consuming what onReceiveDatas adds. Each pass drains the queue,
     * creates charts for new sources, updates series, adds table rows, then sleeps five seconds.
     */
    class RealPmDataThread extends Thread {

        /**
         * Cleared by beforeQuery and stopTask; the loop ends once the current pass and sleep are
         * over.
         */
        private volatile boolean runFlag = true;
        private List<PmDataBean> pmDataBeans = new ArrayList<PmDataBean>();

        public RealPmDataThread() {
            setName(RealPmDataThread.class.getName());
        }

        @Override
        public void run() {
            while (isRunFlag()) {
                // Takes a copy of the queued beans and empties the queue, so beans that arrive
                // meanwhile go to the next pass.
                List<PmDataBean> beans = getPmDataBeans();
                synchronized (beans) {
                    // Display names are rebuilt on every pass.
                    idNameMap.clear();
                    Collections.sort(beans, new DataComparator());
                    List<RealPmDataShowBean> vector = new ArrayList<RealPmDataShowBean>();
                    // initMap must run before the loop, because new charts are seeded from the
                    // dataMap and unitMap it builds.
                    initMap(beans);
                    for (PmDataBean bean : beans) {
                        String sourceName = getFullCharName(bean);
                        // Charts are found by display name, so a source keeps its chart across
                        // passes.
                        JFreeChart chart = PmUtils.findChart(jFreeCharts, sourceName);
                        if (chart == null) {
                            // The class lock guards chartSize across all instances. Once it
                            // reaches 50, the continue skips the bean completely: no chart, no
                            // data point and no table row.
                            synchronized (NmRealTimePmChartTopComponent.class) {
                                if (NmRealTimePmChartTopComponent.chartSize >= MAX_CHART_COUNT) {
                                    continue;
                                }
                                NmRealTimePmChartTopComponent.chartSize++;
                            }
                            // A new chart starts with this batch's series for the source, grouped
                            // by unit.
                            chart = chartFactory.createNumerousLineUnitChart(sourceName, "", dataMap.get(bean.getSourceName()), unitMap.get(bean.getSourceName()));
                            jFreeCharts.add(chart);
                            chartView.addChart(chart);
                        }
                        // Checked again so a thread stopped during the pass draws no further
                        // points.
                        if (isRunFlag()) {
                            addData(chart, bean);
                        }

                        RealPmDataShowBean realPmDataShowBean = getRealPmDataShowBean(bean);
                        vector.add(realPmDataShowBean);

                    }

                    // Rows are added only while the thread is still running. The current search
                    // condition is then applied again so the visible rows include the new ones.
                    if (tableModel instanceof VisualTableModel && isRunFlag()) {
                        ((VisualTableModel) tableModel).addBeans(vector);
                        VisualTableModel vModel = (VisualTableModel) groupTableLayer.getTable().getModel();
                        vModel.searchChange(vModel.getSearchCondition());
                    }
                    revalidate();
                    repaint();

                    ChartType type = chartView.getChartType();
                    // Pie plots are handled apart: refreshData is called on each pie dataset after
                    // the series have changed.
                    if (type.equals(ChartType.PIE)) {
                        List<JFreeChart> charts = chartView.getContentView().getCharts();
                        for (JFreeChart chart : charts) {
                            Plot chartPlot = chart.getPlot();
                            if (null != chartPlot && chartPlot instanceof NumerousPiePlot) {
                                NumerousPiePlot plot = (NumerousPiePlot) chartPlot;
                                TimeSeriesCategoryDataset dataset = (TimeSeriesCategoryDataset) plot.getDataset();
                                dataset.refreshData();
                            }
                        }
                    }
                    // Empties the copy taken at the start of the pass.
                    beans.clear();
                }

                try {
                    // Five-second poll. An interrupt is only logged and the loop goes on while
                    // runFlag is set.
                    sleep(1000 * 5);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }

        /**
         * Rebuilt by each initMap call and read only within the same pass.
         */
        Map<String, TimeSeriesCollection> dataMap;
        Map<String, Map<String, UnitGroup>> unitMap;

        /**
         * Makes one series per bean and files it under source name, then unit. For source A with
         * two Mbit/s beans and one % bean, unitMap holds A to {Mbit/s: 2 series, %: 1 series}.
         */
        public void initMap(List<PmDataBean> beans) {
            dataMap = new HashMap<String, TimeSeriesCollection>();
            unitMap = new HashMap<String, Map<String, UnitGroup>>();
            for (PmDataBean bean : beans) {
                int pmcode = bean.getPmCodeId();
                TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
                addSeriesData(series, bean);
                String unit = bean.getUnit();
                if (MiscUtils.isNullOrEmpty(unit)) {
                    // A bean without a unit gets the one getUnit derives, so grouping follows the
                    // same bit/byte rule as the table.
                    unit = getUnit(bean);
                }

                if (!unitMap.containsKey(bean.getSourceName())) {
                    unitMap.put(bean.getSourceName(), new HashMap<String, UnitGroup>());
                }
                Map<String, UnitGroup> unitGroupMap = unitMap.get(bean.getSourceName());
                if (!unitGroupMap.containsKey(unit)) {
                    unitGroupMap.put(unit, new UnitGroup(new TimeSeriesCollection(), new ArrayList<PmDataBean>()));
                }
                TimeSeriesCollection collection1 = unitGroupMap.get(unit).getDataset();
                collection1.addSeries(series);
                List<PmDataBean> dataBeans = unitGroupMap.get(unit).getDatabeans();
                dataBeans.add(bean);

            }
            // Merge the series of every unit group into one dataset per source name
            for (Map.Entry<String, Map<String, UnitGroup>> entry : unitMap.entrySet()) {
                String sourceName = entry.getKey();
                Map<String, UnitGroup> sourceUnitMap = entry.getValue();
                if (!dataMap.containsKey(sourceName)) {
                    dataMap.put(sourceName, new TimeSeriesCollection());
                }
                TimeSeriesCollection dataset = dataMap.get(sourceName);
                for (Map.Entry<String, UnitGroup> entry1 : sourceUnitMap.entrySet()) {
                    UnitGroup unitGroup = entry1.getValue();
                    TimeSeriesCollection dataset1 = unitGroup.getDataset();
                    for (int i = 0; i < dataset1.getSeriesCount(); i++) {
                        dataset.addSeries(dataset1.getSeries(i));
                    }
                }

            }
            System.out.println("");
        }

        /**
         * Locks the thread object, as addPmDataBeans does. The copy-then-clear step means each
         * bean is handed out once.
         */
        public synchronized List<PmDataBean> getPmDataBeans() {
            List<PmDataBean> list = new ArrayList<PmDataBean>();
            list.addAll(pmDataBeans);
            pmDataBeans.clear();
            return list;
        }

        public synchronized void addPmDataBeans(List<PmDataBean> beans) {
            pmDataBeans.addAll(beans);
        }

        public boolean isRunFlag() {
            return runFlag;
        }

        public void setRunFlag(boolean runFlag) {
            this.runFlag = runFlag;
        }
    }

    /**
     * Builds one table row. Unit order: PmUtils.changeBitToBytes on the table's unit type, then
     * the PM code's unit if that gives null, then conversion by isBitToByte. It also overwrites
     * the bean's source name with its full chart name.
     */
    public RealPmDataShowBean getRealPmDataShowBean(PmDataBean bean) {
        String unitType = groupTableLayer.getTable().getClientProperty("pm_data_unit_type").toString();
        String unit = PmUtils.changeBitToBytes(unitType, bean);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Vector<Object> rowData = new Vector<Object>();
        PmCodeBean codeBean = PmStaticData.getPmCodeById(bean.getPmCodeId());
        bean.setSourceName(getFullCharName(bean));
        rowData.add(bean);
        rowData.add(bean.getLineNo());
        rowData.add(codeBean);//pm code
        String value = bean.getStrValue();
        if (unit == null) {
            unit = codeBean.getUnit();
        }
        // With isBitToByte true and unit "Mbit/s", the value is converted and the unit becomes
        // "MByte/s". The next check then fails because isBitToByte is true, so nothing converts it
        // back.
        if (unit.contains("Mbit/s") && isBitToByte) {
            value = PmUtils.changeBitToBytes(value);
            unit = "MByte/s";
        }
        if (unit.contains("MByte/s") && !isBitToByte) {
            value = PmUtils.changeByteToBits(value);
            unit = "Mbit/s";
        }
        rowData.add(value);
        String time = null;
        // ANM rows show the sample's start time and other device classes its end time, the same
        // rule addSeriesData uses for chart points.
        if (getDeviceClass() == PMDeviceClassEnum.PMDEVICECLASS_ANM) {
            time = dateFormat.format(bean.getStartTime());
        } else {
            time = dateFormat.format(bean.getEndTime());
        }

        RealPmDataShowBean realPmDataShowBean = new RealPmDataShowBean(count, bean.toString(), bean.getLineNo(), codeBean.toString(), value,
                unit, time);
        count++;
        return realPmDataShowBean;
    }

    /**
     * Same unit resolution as getRealPmDataShowBean but without touching the value; the two must
     * agree so chart unit groups match the table's units.
     */
    private String getUnit(PmDataBean bean) {
        String unitType = groupTableLayer.getTable().getClientProperty("pm_data_unit_type").toString();
        String unit = PmUtils.changeBitToBytes(unitType, bean);
        PmCodeBean codeBean = PmStaticData.getPmCodeById(bean.getPmCodeId());
        if (unit == null) {
            unit = codeBean.getUnit();
        }
        if (unit.contains("Mbit/s") && isBitToByte) {
            unit = "MByte/s";
        }
        if (unit.contains("MByte/s") && !isBitToByte) {
            unit = "Mbit/s";
        }
        return unit;
    }

    /**
     * Wraps a single bean's series, keyed by its PM code, in a new collection.
     */
    public TimeSeriesCollection createDataset(PmDataBean bean) {
        TimeSeriesCollection collection = new TimeSeriesCollection();
        int pmcode = bean.getPmCodeId();
        TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
        addSeriesData(series, bean);
        collection.addSeries(series);
        return collection;
    }

    /**
     * Groups one series per bean under the bean's source name.
     */
    public Map<String, TimeSeriesCollection> createDataset(List<PmDataBean> beans) {
        Map<String, TimeSeriesCollection> map = new HashMap<String, TimeSeriesCollection>();
        TimeSeriesCollection collection = null;
        for (PmDataBean bean : beans) {
            int pmcode = bean.getPmCodeId();
            TimeSeries series = new TimeSeries(PmStaticData.getPmCodeById(pmcode));
            addSeriesData(series, bean);
            if (!map.containsKey(bean.getSourceName())) {
                collection = new TimeSeriesCollection();
                collection.addSeries(series);
                map.put(bean.getSourceName(), collection);
            } else {
                if (null != collection) {
                    collection = map.get(bean.getSourceName());
                    collection.addSeries(series);
                }
            }
        }
        return map;
    }

    /**
     * Makes sure the chart has cache entries for this bean's PM code. It wraps the bean in a
     * CalcNode numbered by the running counter and asks ChartCalcUtil.getShowNodes which nodes to
     * show, given those already shown. The series is then redrawn from that result.
     */
    private void addData(JFreeChart chart, PmDataBean bean) {
        if (!calcSkeletonNodeMap.containsKey(chart)) {
            calcSkeletonNodeMap.put(chart, new HashMap<Integer, List<CalcNode>>());
        }
        if (!calcContextMap.containsKey(chart)) {
            calcContextMap.put(chart, new HashMap<Integer, CalcContext>());
        }
        if (!calcSumMap.containsKey(chart)) {
            calcSumMap.put(chart, new HashMap<Integer, Integer>());
        }
        Map<Integer, List<CalcNode>> calcNodeMap = calcSkeletonNodeMap.get(chart);
        if (!calcNodeMap.containsKey(bean.getPmCodeId())) {
            calcNodeMap.put(bean.getPmCodeId(), new ArrayList<CalcNode>());
        }
        Map<Integer, CalcContext> calcContextMap1 = calcContextMap.get(chart);
        if (!calcContextMap1.containsKey(bean.getPmCodeId())) {
            calcContextMap1.put(bean.getPmCodeId(), new CalcContext(0, CHART_MAX_SHOW_NUM));
        }

        Map<Integer, Integer> calcSumMap1 = calcSumMap.get(chart);
        if (!calcSumMap1.containsKey(bean.getPmCodeId())) {
            calcSumMap1.put(bean.getPmCodeId(), 0);
        }
        // Example: the third bean for PM code 7 on a chart gets node index 2, and the counter
        // moves to 3 after drawing.
        int sum = calcSumMap1.get(bean.getPmCodeId());
        List<CalcNode> newCalcNodes = ChartCalcUtil.getShowNodes(calcNodeMap.get(bean.getPmCodeId()),
                new ArrayList<CalcNode>(Arrays.asList(new CalcNode(sum, bean))), calcContextMap1.get(
                bean.getPmCodeId()));
        calcNodeMap.put(bean.getPmCodeId(), newCalcNodes);


        NumerousPlot plot = (NumerousPlot) chart.getPlot();
        // The series is found by PM code. If the chart has no series for that code, the shown-node
        // list has already been updated, but nothing is drawn and the counter does not advance.
        TimeSeries series = PmUtils.findSeries(plot, bean.getPmCodeId());
        if (null != series) {
            // Cleared first, so afterwards the series holds exactly the points of newCalcNodes.
            series.clear();
            calcSumMap1.put(bean.getPmCodeId(), sum + 1);
            for (CalcNode node : newCalcNodes) {
                addSeriesData(series, (PmDataBean) node.getValue());
            }
        }
    }

    /**
     * Adds one point to the series. A collect cycle of 10 gives a 10,000 ms period and any other
     * cycle 30,000 ms. addOrUpdate replaces the value for a period that already exists.
     */
    private void addSeriesData(TimeSeries series, PmDataBean bean) {
        ChartPeriod period = null;
        int cycle = condition.getRealtimeTaskInfo().getCollectCycle();
        Date pmTime;
        if (getDeviceClass() == PMDeviceClassEnum.PMDEVICECLASS_ANM) {
            pmTime = bean.getStartTime();
        } else {
            pmTime = bean.getEndTime();
        }
        // A bean with no timestamp is logged and left off the chart.
        if (pmTime == null) {
            logger.info("the data struct have not get a start time.");
            return;
        }
        if (cycle == 10) {
            period = new ChartPeriod(pmTime, 10000L);
        } else {
            period = new ChartPeriod(pmTime, 30000L);
        }
        series.addOrUpdate(period, bean.getValue());
    }

    /**
     * Only the first bean's task id is compared with the condition id, which setCurrentTaskId
     * keeps equal to the running task.
     */
    private boolean isMatched(PmDataBean... beans) {
        if (beans.length > 0) {
            PmDataBean dataBean = beans[0];
            if (dataBean.getTaskId() == condition.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getFullCharName(PmDataBean pmDataBean) {
        setSourceName(pmDataBean);
        String charName = pmDataBean.getSourceName();
        int portNo = pmDataBean.getPortNo();
        int objId = pmDataBean.getObjectId();
        // The containsKey test and the get build the same key, since an int followed by a String
        // concatenates the same way.
        if (idNameMap.containsKey(String.valueOf(objId) + charName)) {
            return idNameMap.get(objId + charName);
        }
        String objName = "";
        AbstractBean abstractBean = getQueryObjectBean();
        if (abstractBean instanceof LogicDomainBean) {
            objName = ((LogicDomainBean) abstractBean).getDomainName();
        } else if (abstractBean instanceof NEBean) {
            objName = ((NEBean) abstractBean).getName();
        } else if (abstractBean instanceof BoardBean) {
            try {
                objName = ((BoardBean) abstractBean).getBoardDisplayName();
                int netId = ((BoardBean) abstractBean).getNetId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
                NEBean nEBean = cmModel.getNE(info, netId);
                String nEName = nEBean.getFriendName();
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }

                // A port number of -1 means the bean is not tied to a port, so the board part is
                // left out.
                if (-1 != portNo) {
                    BoardBean boardBean = getBoardById(objId);
                    String boardName = boardBean.getFriendName();
                    if (null == boardName || "".equals(boardName.trim())) {
                        boardName = boardBean.getBoardDisplayName();
                    }
                    idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + boardName + ":" + charName);
                    return nEName + ":" + boardName + ":" + charName;

                } else {
                    idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + charName);
                    return nEName + ":" + charName;
                }

            } catch (IceException ex) {
                Exceptions.printStackTrace(ex);
            } catch (BeanAdaptException ex) {
                Exceptions.printStackTrace(ex);
            } catch (QueryException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else if (abstractBean instanceof PortBean) {
            try {
                objName = ((PortBean) abstractBean).getPortName();
                int netId = ((PortBean) abstractBean).getNeId();
                ClientInfoBean info = ClientInfoFactory.create(0);
                ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
                NEBean nEBean = cmModel.getNE(info, netId);
                String nEName = nEBean.getFriendName();
                if (null == nEName || "".equals(nEName.trim())) {
                    nEName = nEBean.getName();
                }
                int boardId = ((PortBean) abstractBean).getBoardId();
                BoardBean boardBean = getBoardById(boardId);
                String boardName = boardBean.getFriendName();
                if (null == boardName || "".equals(boardName.trim())) {
                    boardName = boardBean.getBoardDisplayName();
                }
                idNameMap.put(String.valueOf(objId) + charName, nEName + ":" + boardName + ":" + charName);
                return nEName + ":" + boardName + ":" + charName;
            } catch (IceException ex) {
                Exceptions.printStackTrace(ex);
            } catch (BeanAdaptException ex) {
                Exceptions.printStackTrace(ex);
            } catch (QueryException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else if (abstractBean instanceof OntBean) {
            idNameMap.put(String.valueOf(objId) + charName, charName);
            return charName;
        }
        // Also reached for logic-domain and NE queries, and when a lookup throws; the plain source
        // name is then used and not cached.
        return charName;
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
        deleteCache();
        stopTimer();
        startButton.removeActionListener(startAction);
        stopButton.removeActionListener(stopAction);
        startButton = null;
        stopButton = null;
        if (taskrunning) {
            stopTask();
        }
        synchronized (NmRealTimePmChartTopComponent.class) {
            chartSize -= jFreeCharts.size();
        }
        tcSize--;
        ((VisualTableModel) groupTableLayer.getModel()).destroy();
        onClose();
    }

    @Override
    public void componentOpened() {
        // Counterpart of the decrement in componentClosed.
        tcSize++;
    }

    @Override
    protected void beforeQuery() {
        synchronized (NmRealTimePmChartTopComponent.class) {
            chartSize -= jFreeCharts.size();
        }
        jFreeCharts.clear();
        chartView.cleanChartLayers();
        chartView.changeChartType(ChartType.LINE);
        chartView.disableToolbar();
        if (dataThread != null) {
            dataThread.setRunFlag(false);
        }
        dataThread = new RealPmDataThread();
        count = 0;
        clearTable();
        revalidate();
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
    }

    public void startProcessComponent() {
        // Shows an indeterminate progress bar with its label in processComponent.
        processHandle = ProgressHandleFactory.createHandle(bundle.getString("loadingPmData"));
        JComponent pComponent = ProgressHandleFactory.createProgressComponent(processHandle);
        JComponent pLabel = ProgressHandleFactory.createMainLabelComponent(processHandle);
        processComponent.add(pLabel);
        processComponent.add(pComponent);
        processComponent.setVisible(true);
        processHandle.start();
        processHandle.switchToIndeterminate();
    }

    public void stopPrecessComponent() {
        // Does nothing if no progress handle was ever started.
        if (processHandle != null) {
            processHandle.finish();
            processComponent.removeAll();
            processComponent.updateUI();
        }
    }

    @Override
    protected void afterQuery() {
        startButton.setEnabled(true);
        stopButton.setEnabled(false);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The timer is cancelled at once. The server call runs in the background, and runFlag and
     * taskrunning are cleared only after it returns; if it throws, both keep their values.
     */
    private void stopTask() {
        stopTimer();
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
                    helper.stopCollectRealTimeTask(ClientInfoFactory.create(0), currentTaskId);
                    dataThread.setRunFlag(false);
                    setTaskrunning(false);
                } catch (Exception e) {
                    ExceptionUtils.handleException(e);
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * These accessors share this object's lock with rebuild and onReceiveDatas.
     */
    public synchronized int getCurrentTaskId() {
        return currentTaskId;
    }

    public synchronized void setCurrentTaskId(int taskId) {
        this.currentTaskId = taskId;
        // Keeps condition's id equal to the running task, which isMatched relies on.
        condition.setId(taskId);
    }

    public synchronized boolean isTaskrunning() {
        return taskrunning;
    }

    public synchronized void setTaskrunning(boolean taskrunning) {
        this.taskrunning = taskrunning;
    }

    public synchronized CollectTaskBean getCondition() {
        return condition;
    }

    public synchronized void setCondition(CollectTaskBean condition) {
        this.condition = condition;
    }

    @Override
    protected JPanel getRightOperationPanel() {
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));
        rightPanel.add(getProcessComponent());
        rightPanel.add(getStartButton());
        rightPanel.add(getStopButton());
        return rightPanel;
    }

    public JButton getStartButton() {
        // Created once; componentClosed removes the listener and sets the field to null.
        if (startButton == null) {
            startButton = JButtonFactory.createButton(resource.getString("startButton"));
            startAction = getStartAction();
            startButton.addActionListener(startAction);
        }
        return startButton;
    }

    protected Action getStartAction() {
        return new AbstractAction() {
            private static final long serialVersionUID = 3791269478088383209L;

            // Reopens the query dialog with the current condition and rebuilds only if it is
            // confirmed. This tab is left out of the open-tab count only while the dialog is open.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                tcSize--;
                CollectTaskBean conditionBean = getCondition();
                NmRealTimePmQueryDailog dailog = new NmRealTimePmQueryDailog(NmRealTimePmChartTopComponent.this.getNeId(), NmRealTimePmChartTopComponent.this.getQueryObjectBean());
                dailog.setQueryCondition(conditionBean, true);
                if (dailog.showDialog()) {
                    rebuild(dailog.getQueryCondition());
                }
                tcSize++;
            }
        };
    }

    public JButton getStopButton() {
        if (stopButton == null) {
            stopButton = JButtonFactory.createButton(resource.getString("stopButton"));
            stopAction = getStopAction();
            stopButton.addActionListener(stopAction);
        }
        return stopButton;
    }

    /**
     * The stop action calls afterQuery straight away, so start is enabled while the server stop is
     * still running in the background.
     */
    public Action getStopAction() {
        return new AbstractAction() {
            private static final long serialVersionUID = 6000290614904945580L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                stopTask();
                afterQuery();
            }
        };
    }

    @Override
    public String getHelp() {
        // Help id for this view.
        return "RealPmManager";
    }

    private PmSwitchBean getPmSwitchBean() {
        // The object id depends on the query object: a board gives its object id, a port its board
        // id, an ONT its id, and anything else 0.
        PmSwitchBean switchBean = new PmSwitchBean();
        switchBean.iNEID = getNeId();
        int objId = 0;
        AbstractBean bean = getQueryObjectBean();
        if (bean instanceof BoardBean) {
            BoardBean boardBean = (BoardBean) bean;
            objId = boardBean.getObjId();
        } else if (bean instanceof PortBean) {
            PortBean portBean = (PortBean) bean;
            objId = portBean.getBoardId();
        } else if (bean instanceof OntBean) {
            OntBean ontBean = (OntBean) bean;
            objId = ontBean.getId();
        }
        switchBean.iObjectID = objId;
        return switchBean;
    }

    /**
     * Only the ANM device class sends a switch request; other classes return true at once. Results
     * 1 and 2 show a message and return false; any other result returns true.
     */
    private boolean setPmSwitch(boolean open) throws QueryException, IceException {
        if (getDeviceClass() != PMDeviceClassEnum.PMDEVICECLASS_ANM) {
            return true;
        }
        PmSwitchBean switchBean = getPmSwitchBean();
        switchBean.bOpen = open;
        IPmSwitchHelpr switchHelper = Lookup.getDefault().lookup(IPmSwitchHelpr.class);
        int result = switchHelper.setPmSwitch(ClientInfoFactory.create(0), switchBean);
        //0 – success, 1 – failed, 2 – exceeds the upper limit number
        Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (result == 1) {
            JideOptionPaneFactory.createDetailsDialog(resource.getString("message.setPmSwitchFail"), "", w);
            return false;
        } else if (result == 2) {
            JideOptionPaneFactory.createDetailsDialog(resource.getString("message.upperLimitNumber"), "", w);
            return false;
        }
        return true;

    }

    /**
     * Returns the stored "bit.to.byte" flag from PmShowUnit.xml, which rebuild uses as
     * isBitToByte. A missing file or an IOException gives false.
     */
    public static boolean isPmUnitShowBit() {

        try {
            String fileName = "PmShowUnit.xml";
            LocalStorage localStorage = new LocalStorage();
            Object obj = localStorage.load(fileName);
            if (obj == null) {
                return false;
            }
            Map<String, Boolean> map = (Map<String, Boolean>) obj;
            return map.get("bit.to.byte");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    public void removeAllTableRows() {
        // Same as clearTable; lets other code empty the table.
        clearTable();
    }

    /**
     * Scheduled for a run's end time and carrying that run's start string. If the run is still
     * current it only resets the buttons; stopping the server task happens through onReceiveDatas
     * or the stop action.
     */
    class PmTimerTask extends TimerTask {

        private String startTime;

        public PmTimerTask(String startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {
            if (!isCurrentTask(startTime)) {
                return;
            }
            // The button state is changed on the Swing event thread, because the timer thread runs
            // this task.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    startButton.setEnabled(true);
                    stopButton.setEnabled(false);
                }
            });

        }
    }

    /**
     * A run is current while the condition still holds its start string. If a run starting at
     * 10:00:00 is rebuilt at 10:05:00, the stored start string changes and the older timer's check
     * fails.
     */
    public synchronized boolean isCurrentTask(String startTime) {
        if (condition.getRealtimeTaskInfo().getStartTime().equals(startTime)) {
            return true;
        }
        return false;
    }
}
