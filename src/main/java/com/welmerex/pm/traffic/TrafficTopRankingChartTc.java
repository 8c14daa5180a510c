/*
 * Shows a traffic top-N ranking for a query condition, both as a bar chart and as a read-only
 * table, and the user switches between them through a layer combo box. The query dialog, previous,
 * next, refresh and the first display all call refresh with the shared conditionBean; the dialog,
 * previous and next replace that condition first. refresh disables the buttons and clears both
 * views, then fetches results on a worker thread and fills the table and chart on the event
 * thread. Previous and next step the condition by its cycle, and their captions name that cycle.
 * Next is enabled or disabled by comparing the following period's start with the current time.
 */
package com.welmerex.pm.traffic;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.chart.view.ChartToolbar;
import com.welmerex.component.chart.view.ThumbnailLayer;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TextAndMnemonicUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.TrafficPmTopnResult;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import com.welmerex.pm.actions.ViewTrafficStatisticalAction;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.component.PmGroupTableLayer;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.utils.SwingWorker;

import java.awt.FlowLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.DefaultCategoryDataset;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * 流量TOP排名图表面板
 * 
 */
public class TrafficTopRankingChartTc extends AbstractPmTopComponent {

    /** 首选项id */
    public static final String PREFERENCEID = "trafficTopoRankingChart";
    
    //查询的条件
    private TrafficStatConditonBean conditionBean = null;

    private JButton btnQuery;

    private JButton btnPreQuery;

    private JButton btnNextQuery;
    
    private JButton btnRefresh;
    
    /**
     * Looked up on the worker thread during the first refresh and reused by later queries.
     */
    private IPmDataHelper helper;

    /**
     * 构造函数
     * 
     * @param condition
     *            查询条件
     */
    public TrafficTopRankingChartTc(TrafficStatConditonBean condition) {
        super();
        this.conditionBean = condition;
        ResourceBundle rb = ResourceManager.getBundle(TrafficTopRankingChartTc.class);
        String title = rb.getString("title.trafficTopRankingChart");
        setName(title);
        setToolTipText(title);
        // initTableModel adds columns to tableModel, so the model must already exist when the
        // constructor reaches this point. initButtonText puts the condition's cycle name into the
        // previous and next captions.
        initTableModel();
        initButtonText();
    }
    
    @Override
    protected ChartView createChartView() {
        // The view is built once; later calls return the same instance.
        if (chartView == null) {
            chartView = new ChartView(1, NumerousChartPanel.class) {
                @Override
                protected void initDefaultLayers() {
                    // The thumbnail layer is the default layer, with its bar, line and pie type
                    // buttons removed from its toolbar.
                    multipleLayer = new ThumbnailLayer(this);
                    ChartToolbar toolbar = multipleLayer.getToolbar();
                    toolbar.removeTypeButton(ChartType.BAR);
                    toolbar.removeTypeButton(ChartType.LINE);
                    toolbar.removeTypeButton(ChartType.PIE);
                    add(multipleLayer);
                    layers.add(new LayerEntity(MULTIPLELAYER_NAME, multipleLayer));
                    selectedLayer = MULTIPLELAYER_NAME;
                    multipleLayer.getElement().requestFocus();
                }
                
                @Override
                public void addChart(final JFreeChart chart) {
                    // Adding the panel through invokeLater lets addChart be called from any
                    // thread. Refreshing the component tree makes the new panel take on the
                    // current look and feel.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            multipleLayer.getElement().addChart(createChartPanel(chart));
                            SwingUtilities.updateComponentTreeUI(chartView);
                        }
                    });
                }
            };
            // The model is replaced before the group table layer wraps it, so the table layer,
            // initTableModel and addTableData all use the same model.
            createTableModel();
            groupTableLayer = new PmGroupTableLayer(tableModel);
            chartView.addLayer(bundle.getString("tableLayer"), groupTableLayer);
        }

        return chartView;
    }
    @Override
    protected JPanel createOperactionpanel() {
        // Two columns: the left one grows, a 4dlu gap follows, and the right one keeps its
        // preferred width.
        FormLayout fl = new FormLayout("p:g,4dlu,p", "p");
        PanelBuilder build = new PanelBuilder(fl);
        CellConstraints cc = new CellConstraints();

        build.add(getLeftOperationPanel(), cc.xy(1, 1));
        build.add(getRightOperationPanel(), cc.xy(3, 1));

        return build.getPanel();
    }
    
    @Override
    protected JPanel getRightOperationPanel() {
        // The progress area comes first, followed by the query, previous, next and refresh
        // buttons, all aligned right.
        JPanel rightPanel = JPanelFactory.createPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
        rightPanel.add(getProcessComponent());
        rightPanel.add(getQueryButton());
        rightPanel.add(getPreQueryButton());
        rightPanel.add(getNextQueryButton());
        rightPanel.add(getRefreshButton());

        return rightPanel;
    }
    @Override
    protected JPanel getLeftOperationPanel() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficTopRankingChartTc.class);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

        JLabel label = new JLabel(rb.getString("changeLayer"));
        leftPanel.add(label);
        // This reads chartView, so createChartView must have run before the left panel is built.
        JComboBox comboBox = chartView.getLayerComboBox();
        leftPanel.add(comboBox);

        return leftPanel;
    }

    @Override
    public JButton getQueryButton() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficTopRankingChartTc.class);
        // Each call creates a new button and overwrites btnQuery, so beforeQuery and afterQuery
        // only change the most recently created button.
        btnQuery = JButtonFactory.createButton(rb.getString("button.query"));
        btnQuery.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String title = ResourceManager.getMessage(ViewTrafficStatisticalAction.class,
                        "title.dialog.trafficRanking");
                // The dialog works on a copy, so cancelling leaves conditionBean untouched. The
                // cycle is forced to 4, which getCycleDisname names the same way as cycle 1.
                TrafficStatConditonBean copy = TrafficUtil.copyCondition(conditionBean);
                copy.setCycle(4); //默认选中今天
                TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil.getCurrentFrame(),
                        title, 2, copy);
                boolean isConfirmed = dialog.showDialog();
                if (isConfirmed) {
                    //取得上次选中的时间周期及日期
                    setConditionBean(dialog.getStatisticalCondition());
                    refresh(conditionBean);
                    initButtonText();
                }
            }
        });

        return btnQuery;

    }
    
    private void initButtonText() {
        // The cycle name replaces the {cycle} placeholder in both captions. The texts come from
        // TrafficStatChartTc's bundle, not from this class's bundle.
        int cycle = this.conditionBean.getCycle();
        String cycleTex = getCycleDisname(cycle);
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        TextAndMnemonicUtil.setTextAndMnemonic(btnPreQuery, rb.getString("button_previous").replace("{cycle}", cycleTex));
        TextAndMnemonicUtil.setTextAndMnemonic(btnNextQuery, rb.getString("button_next").replace("{cycle}", cycleTex));
    }

    private static String getCycleDisname(int cycle) {
        ResourceBundle rb = ResourceManager.getBundle(TrafficStatChartTc.class);
        // Cycles 1 and 4 map to the day text, 2 to week and 3 to month; any other value gives
        // null.
        if ((cycle == 1) || (cycle == 4)) {
            return rb.getString("date");
        } else if (cycle == 2) {
            return rb.getString("week");
        } else if (cycle == 3) {
            return rb.getString("month");
        } else {
            return null;
        }
    }
    
    private void updateNextQueryButtonState() {
        // This computes the condition that next would run, without applying it.
        TrafficStatConditonBean nextConditon = TrafficUtil.getPreNextCondition(true,
                conditionBean, hasTime());

        Date startTime = null;
        Date current = new Date();
        if (hasTime()) {
            startTime = nextConditon.getStartTime();
        } else {
            startTime = nextConditon.getStartTime();
            // For conditions without time, both dates are cut to the start of their day, so the
            // comparison is by calendar day. Example: if the condition covers yesterday, the next
            // start is today at midnight, which equals the truncated current time.
            startTime = TrafficUtil.getDateStartTime(startTime);
            current = TrafficUtil.getDateStartTime(current);
        }
        // Only a positive comparison result disables next; equal dates, as in the yesterday
        // example, leave it enabled.
        if (DateTimeUtil.compareTwoDateBySenconds(startTime, current) > 0) {
            this.btnNextQuery.setEnabled(false);
        } else {
            this.btnNextQuery.setEnabled(true);
        }

    }
    
    private JButton getPreQueryButton() {
        btnPreQuery = JButtonFactory.createButton("");
        btnPreQuery.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // hasTime is read from the condition that is still current, before it is replaced
                // by the previous period.
                setConditionBean(TrafficUtil.getPreNextCondition(false,conditionBean, hasTime()));
                refresh(conditionBean);
            }
        });

        return btnPreQuery;

    }

    private JButton getNextQueryButton() {
        btnNextQuery = JButtonFactory.createButton("");
        btnNextQuery.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The next state is rechecked when the query finishes, so it follows the new
                // condition.
                setConditionBean(TrafficUtil.getPreNextCondition(true,conditionBean, hasTime()));
                refresh(conditionBean);

            }
        });

        return btnNextQuery;
    }
    
    @Override
    public JButton getRefreshButton() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficTopRankingChartTc.class);
        btnRefresh = JButtonFactory.createButton(rb.getString("button.refresh"));
        btnRefresh.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reruns the query with the condition unchanged, for example to pick up newly
                // collected data.
                refresh(conditionBean);
            }
        });

        return btnRefresh;

    }

    //表格内容不可编辑
    @Override
    protected DefaultTableModel createTableModel() {
        // An anonymous model whose cells all report as non-editable, so the table can only be
        // read.
        tableModel = new NormalTableModel() {
            private static final long serialVersionUID = 1519233874204890535L;
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        return tableModel;
    }

    private void initTableModel() {
        ResourceBundle rb = ResourceManager.getBundle(TrafficTopRankingChartTc.class);
        // The column order (object, pm code, value) matches the row array that addTableData
        // builds.
        tableModel.addColumn(rb.getString("column.object"));
        tableModel.addColumn(rb.getString("column.pmCode"));
        tableModel.addColumn(rb.getString("column.pmValue"));
    }

    /**
     * Clears the view and disables query, refresh, previous and next, then loads on a worker thread.
     * updateNextQueryButtonState runs in afterQuery, once the results have arrived. The
     * condition is captured per call, so a later change to conditionBean does not alter a query in
     * flight.
     */
    private void refresh(final TrafficStatConditonBean condition) {
        beforeQuery();
        SwingWorker<Vector<TrafficPmTopnResult>, Void> sw = new SwingWorker<Vector<TrafficPmTopnResult>, Void>(){

            @Override
            protected Vector<TrafficPmTopnResult> doInBackground() throws Exception {
                // The helper is looked up here, on the background thread, the first time it is
                // needed.
                if (helper == null) {
                    helper = Lookup.getDefault().lookup(IPmDataHelper.class);
                }
                Vector<TrafficPmTopnResult> result = new Vector<TrafficPmTopnResult>();
                // The helper fills result in place. On a failure code an alert is scheduled for
                // later, and whatever was filled, possibly nothing, is still returned and shown.
                ErrorCode errorCode = helper.statPmTrafficTopn(ClientInfoFactory.create(0),condition, result);
                if(!ErrorCodeUtil.isSuccess(errorCode)){
                     ErrorCodeUtil.showAlerMsgLater(errorCode);
                 }
                return result;
            }

            @Override
            protected void done() {
                try {
                    // get rethrows a background exception as ExecutionException. The finally block
                    // still calls afterQuery, so the progress indicator stops and the buttons come
                    // back even when a query fails.
                    Vector<TrafficPmTopnResult> results = get();
                    addTableData(results);
                    // The chart series is named after the condition's first pm code only, while
                    // each table row uses the pm type carried by its own result.
                    int pmCode = condition.getPmCodes()[0];
                    addChartData(results,pmCode);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    afterQuery();
                }
            }};
        sw.execute();
    }
    
    private void addTableData(Vector<TrafficPmTopnResult> results){
        int count = tableModel.getRowCount();
        // Rows are removed from the last index down, so the indexes still to be removed stay
        // valid.
        for(int i=count;i>0;i--){
            tableModel.removeRow(i-1);
        }
        for(TrafficPmTopnResult result:results){
            Object[] row = new Object[3];
            row[0] = result.getStatObj().getObjectName(); // 采集对象名称
            row[1] = getPmCodeNameAndUnit(result.getiPmType(), true);
            row[2] = result.getfMaxValue();
            tableModel.addRow(row);
        }
    }
    
    private void addChartData(Vector<TrafficPmTopnResult> results,int pmCode){
        JFreeChart chart = null;
        // A chart is built only when none exists. beforeQuery clears jFreeCharts, so each refresh
        // adds exactly one chart.
        if (jFreeCharts.isEmpty()) {
            String pmCodeName = getPmCodeNameAndUnit(pmCode, true);
            DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
            for(int i=0;i<results.size();i++){
                TrafficPmTopnResult result = results.get(i);
                // The pm code name is the row key and the object name is the column key. In a
                // DefaultCategoryDataset a second result with the same object name replaces the
                // earlier value.
                dataSet.addValue(result.getfMaxValue(), pmCodeName, result.getStatObj().getObjectName());
            }
            FHChartFactory fac = new FHChartFactory();
            //create a bar and add it to chartview
            chart  = fac.createDynamicBarChart(ResourceManager.getMessage(this.getClass(), "title.top10Ranking"),"","", dataSet);
            chart.getRenderingHints().put(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            CategoryPlot plot = (CategoryPlot)chart.getCategoryPlot();
            CategoryAxis domainAxis = plot.getDomainAxis();
            // Category tick labels and the axis label are hidden, so object names are seen only in
            // the table layer.
            domainAxis.setTickLabelsVisible(false);
            domainAxis.setLabel("");
            
            jFreeCharts.add(chart);
            chartView.addChart(chart);
        }
    }
    
    private String getPmCodeNameAndUnit(int pmCode, boolean withUnit) {
        IPmStaticDataProvider provider = CoreUtils.getIPmStaticDataProvider();
        PmCodeBean bean = provider.getPmCodeById(pmCode);

        StringBuilder build = new StringBuilder(30);
        String name = null;
        // The Chinese locale uses the full name and other locales use the short name. With a unit,
        // the result looks like name(unit).
        if (MiscUtils.isLocalChina()) {
            name = bean.getName();
        } else {
            name = bean.getShortName();
        }
        if (withUnit) {
            return build.append(name).append("(").append(bean.getUnit()).append(")").toString();
        } else {
            return name;
        }
    }
    @Override
    protected void afterQuery() {
        // The progress cleanup runs only when beforeQuery has created a handle.
        if (processHandle != null) {
            processHandle.finish();
            processComponent.removeAll();
            processComponent.updateUI();
        }

        // Previous is re-enabled here; next is set by updateNextQueryButtonState.
        btnRefresh.setEnabled(true);
        btnQuery.setEnabled(true);
        btnPreQuery.setEnabled(true);
        // Runs after previous is re-enabled, so next follows the condition that was just queried.
        updateNextQueryButtonState();
    }

    @Override
    protected void beforeQuery() {
        // All four buttons are disabled first, so no second query can start while this one runs.
        this.btnQuery.setEnabled(false);
        this.btnRefresh.setEnabled(false);
        this.btnPreQuery.setEnabled(false);
        this.btnNextQuery.setEnabled(false);
        // Clearing jFreeCharts is what lets addChartData build a fresh chart for this query.
        this.jFreeCharts.clear();
        chartView.cleanChartLayers();
        this.clearTable();
        this.revalidate();

        processHandle = ProgressHandleFactory.createHandle(bundle.getString("loadingPmData"));
        JComponent pComponent = ProgressHandleFactory.createProgressComponent(processHandle);
        JComponent pLabel = ProgressHandleFactory.createMainLabelComponent(processHandle);
        processComponent.add(pLabel);
        processComponent.add(pComponent);
        processComponent.setVisible(true);
        processHandle.start();
        // Indeterminate mode is used because the helper call reports no progress.
        processHandle.switchToIndeterminate();
    }
    
    @Override
    public void addNotify() {
        super.addNotify();
        //初始化的时候进行图表选中的条件的查询
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refresh(conditionBean);
            }
        });
    }
    
    // 统计类型为4或5时不带时间
    private boolean hasTime() {
        int statType = conditionBean.getStatisticalType();
        // The result decides whether previous and next step the condition with full timestamps or
        // by calendar day, and how the next-button check compares dates.
        if ((statType == 5)
                || (statType == 4)) {
            return false;
        } else {
            return true;
        }
    }
    
    private void setConditionBean(TrafficStatConditonBean condition) {
        // Only stores the condition; callers then call refresh and, where needed, initButtonText
        // themselves.
        conditionBean = condition;
    }
    @Override
    protected String preferredID() {
        // Returns the fixed preference id used to identify this component.
        return PREFERENCEID;
    }

    @Override
    public String getHelp() {
       return "TopRankingAnalysis";
    }   
    
    @Override
    public void componentClosed() {
        super.componentClosed();
    }

    @Override
    public void rebuild() {
      
    } 
}
