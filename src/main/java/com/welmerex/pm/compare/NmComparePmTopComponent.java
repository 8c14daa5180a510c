/*
 * Shows performance data from several 15-minute periods side by side, in a table and a set of
 * charts, in one of two layouts chosen by compareType. rebuild stores the query condition and
 * disables the compare box. It then queries on a SwingWorker background thread, rekeys each result
 * by full source name and stores it in pmDatas. done schedules changeCompareType on the event
 * thread, which picks invokeCompareObjectDatas or invokeComparePmIndexDatas and then resizes
 * columns. Switching the compare box redraws from the stored pmDatas without a new query, using
 * chartView, tableModel and groupTableLayer built by createChartView.
 */
package com.welmerex.pm.compare;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.DynamicChartPanel;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.dynamic.DynamicPlot;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmDataCollectionBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryDailog;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.component.PmGroupTableLayer;

import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class NmComparePmTopComponent extends AbstractPmTopComponent implements IHelperAction {
  private static ResourceBundle resource = NbBundle.getBundle(NmComparePmTopComponent.class);
  /**
   * 对比类型：对象
   */
  private static final int COMPARE_OBJECT = 0;
  /**
   * 对比类型：15分钟
   */
  private static final int COMPARE_15PM = 1;
  /**
   * 当前对比类型
   */
  private int compareType = 1;
  /**
   * 查询条件类
   */
  private CollectTaskBean condition;

  // Builds each chart as a bar chart and converts it when chartView has another type selected.
  private FHChartFactory chartFactory;

  // Latest query result after resetSourceName; written on the worker thread and read on the event
  // thread by changeCompareType, which draws nothing while it is null or empty.
  private List<PmDataCollectionBean> pmDatas;

  private JComboBox compareTypeComboBox;
  // Kept so componentClosed can detach the same listener instance.
  private CompareTypeChangeListener changelistener;

  /**
   * construct
   *
   * @param conditionBean
   * @param neId
   * @param bean
   */
  public NmComparePmTopComponent(CollectTaskBean conditionBean, int neId, AbstractBean bean) {
    super(neId, bean);
    this.condition = conditionBean;
    chartFactory = new FHChartFactory();
  }

  @Override
  protected ChartView createChartView() {
    // Built once; tableModel and groupTableLayer are created here, and both invoke methods use
    // them.
    if (chartView == null) {
      chartView = new ChartView(1, DynamicChartPanel.class);
      //对比没有饼图
      chartView.removeChartType(ChartType.PIE);
      tableModel = createTableModel();
      groupTableLayer = new PmGroupTableLayer(tableModel, "Popup/Pm/PmTable");
      //判断当前为性能分组tablePanel
      groupTableLayer.getTable().putClientProperty("pm_table_type", "pm_compare");
      // Reset to the same unit before each redraw in changeCompareType.
      groupTableLayer.getTable().putClientProperty("pm_data_unit_type", "Mbit/s");
      chartView.addLayer(bundle.getString("tableLayer"), groupTableLayer);
    }
    return chartView;
  }

  // Labels bean position series by timeMarks[series], where 0 means the current period; series
  // must be below timeMarks.length. Example: with timeMarks {0, 2, 5}, series 0 gives the current
  // label, series 1 gives "2" plus suffix2 plus the 15pm text, and series 2 uses suffix4 because 5
  // is above 3; the Chinese locale instead uses "the" + index + "15pm".
  private String getPm15mName(int series) {
    int[] timeMarks = condition.getPm15mTaskInfo().getTimeMarks();
    int index = timeMarks[series];
    String name = "";
    if (index == 0) {
      //当前
      name = resource.getString("current15pm");
    } else if (MiscUtils.isLocalChina()) {
      name = resource.getString("the") + index + resource.getString("15pm");
    } else if (index <= 3) {
      name = index + resource.getString("suffix" + index) + " " + resource.getString("15pm");
    } else {
      name = index + resource.getString("suffix4") + " " + resource.getString("15pm");
    }
    return name;
  }

  // Object layout: one row per object and counter pair, one value column per bean, and one chart
  // per bean. Example: two beans with objects A and B, each holding counters 10 and 11, give four
  // rows of [name, code, v0, v1] and two charts.
  private void invokeCompareObjectDatas(List<PmDataCollectionBean> beans) {
    Vector<String> columnIdentifiers = new Vector<String>();
    columnIdentifiers.add(resource.getString("sourceName"));
    columnIdentifiers.add(resource.getString("pmCodeName"));
    for (int i = 0; i < beans.size(); i++) {
      // Header i comes from timeMarks[i], so bean order must match the order of the condition's
      // time marks.
      columnIdentifiers.add(getPm15mName(i));
    }
    Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
    // HashMap iteration order decides row order, not query order.
    Map<String, Map<Integer, Number[]>> map = getObjCompareMap(beans);
    for (Map.Entry<String, Map<Integer, Number[]>> entry : map.entrySet()) {
      String objName = entry.getKey();
      Map<Integer, Number[]> pmValueMap = entry.getValue();
      for (Map.Entry<Integer, Number[]> en : pmValueMap.entrySet()) {
        Vector<Object> rowData = new Vector<Object>();
        rowData.add(objName);
        int codeId = en.getKey();
        PmCodeBean pmCodeBean = PmStaticData.getPmCodeById(codeId);
        // Kept as a PmCodeBean for now because the chart loop casts it as the category key; it
        // becomes text further down.
        rowData.add(pmCodeBean);
        Number[] values = en.getValue();
        // One slot per bean; periods without this counter stay null.
        for (Number value : values) {
          rowData.add(value);
        }
        dataVector.add(rowData);
      }
    }
    // chart
    chartView.cleanChartLayers();
    if (!dataVector.isEmpty()) {
      // Columns 0 and 1 hold name and counter; each later column becomes one chart.
      for (int i = 2; i < columnIdentifiers.size(); i++) {
        String timeIndex = columnIdentifiers.get(i);
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int j = 0; j < dataVector.size(); j++) {
          Vector rowData = (Vector) dataVector.get(j);
          Number value = (Number) rowData.get(i);
          // Null cells are left out of the dataset.
          if (value != null) {
            String rowKey = (String) rowData.get(0);
            PmCodeBean columnKey = (PmCodeBean) rowData.get(1);
            dataset.addValue(value, rowKey, columnKey);
          }
        }
        JFreeChart chart = chartFactory.createDynamicBarChart(timeIndex, "", "", dataset);
        DynamicPlot plot = (DynamicPlot) chart.getPlot();
        plot.getRenderer().setBaseToolTipGenerator(new PmToolTipGenerator());
        ChartType type = chartView.getChartType();
        if (!type.equals(ChartType.BAR)) {
          chart = chartFactory.changeDynamicChart(chart, type);
        }
        chartView.addChart(chart);
      }
    }

    // Must run after the chart loop, which reads column 1 as a PmCodeBean and counts value columns
    // from 2. Here column 1 becomes "name(unit)" text and a 1-based serial number is inserted at
    // 0.
    for (int i = 0; i < dataVector.size(); i++) {
      Vector rowVector = dataVector.get(i);
      PmCodeBean pmCodeBean = (PmCodeBean) rowVector.get(1);
      String value = pmCodeBean.toString() + "(" + pmCodeBean.getUnit() + ")";
      rowVector.set(1, value);
      rowVector.add(0, String.valueOf((i + 1)));
    }
    // Keeps header count equal to row width after the serial column was inserted into every row.
    columnIdentifiers.add(0, resource.getString("serialId"));
    tableModel.setDataVector(dataVector, columnIdentifiers);

    // Structure event because the column count differs between the two layouts.
    groupTableLayer.getModel().fireTableStructureChanged();
  }

  // Maps object name to counter id to an array indexed by bean position. Example: bean 0 holds
  // A/10=5 and bean 1 holds A/10=7, A/11=3, giving A → {10:[5,7], 11:[null,3]}. A repeated counter
  // for one object in one bean keeps the last value.
  private Map<String, Map<Integer, Number[]>> getObjCompareMap(
      List<PmDataCollectionBean> beans) {
    Map<String, Map<Integer, Number[]>> map = new HashMap();
    for (int i = 0; i < beans.size(); i++) {
      PmDataCollectionBean bean = beans.get(i);
      Map<String, List<PmDataBean>> pmDataMap = bean.getPmDataMap();
      for (Map.Entry<String, List<PmDataBean>> entry : pmDataMap.entrySet()) {
        String objName = entry.getKey();
        if (!map.containsKey(objName)) {
          map.put(objName, new HashMap<Integer, Number[]>());
        }
        List<PmDataBean> pmDataBeanss = entry.getValue();
        Map<Integer, Number[]> pmValueMap = map.get(objName);
        for (PmDataBean pmData : pmDataBeanss) {
          int pmcode = pmData.getPmCodeId();
          if (!pmValueMap.containsKey(pmcode)) {
            pmValueMap.put(pmcode, new Number[beans.size()]);
          }
          Number[] values = pmValueMap.get(pmcode);
          values[i] = pmData.getValue();
        }
      }
    }
    return map;
  }

  /**
   * 按照性能名称分，返回每个性能的对象列 及其值
   * 
   * @param bean
   * @return
   */
  private Map<Integer, Map<String, Number>> get15MinutCompareMap(PmDataCollectionBean bean) {
    Map<Integer, Map<String, Number>> map = new HashMap();
    Map<String, List<PmDataBean>> pmDataMap = bean.getPmDataMap();
    for (Map.Entry<String, List<PmDataBean>> entry : pmDataMap.entrySet()) {
      String objName = entry.getKey();
      List<PmDataBean> pmDataBeanss = entry.getValue();
      for (PmDataBean pmData : pmDataBeanss) {
        int pmCode = pmData.getPmCodeId();
        if (!map.containsKey(pmCode)) {
          map.put(pmCode, new HashMap<String, Number>());
        }
        Map<String, Number> objValueMap = map.get(pmCode);
        objValueMap.put(objName, pmData.getValue());
      }
    }
    return map;
  }

  // Period layout: one row per bean and counter, one column per object name, and one chart per
  // object.
  private void invokeComparePmIndexDatas(List<PmDataCollectionBean> beans) {
    Vector<String> columnIdentifiers = new Vector<String>();
    columnIdentifiers.add(resource.getString("timeindex"));
    columnIdentifiers.add(resource.getString("pmCodeName"));
    //得到所有的对象名称，作为列标题
    List<String> objNames = getObjectNames(beans);
    for (int i = 0; i < objNames.size(); i++) {
      columnIdentifiers.add(objNames.get(i));
    }
    Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
    for (int i = 0; i < beans.size(); i++) {
      PmDataCollectionBean bean = beans.get(i);
      Map<Integer, Map<String, Number>> map = get15MinutCompareMap(bean);
      for (Map.Entry<Integer, Map<String, Number>> entry : map.entrySet()) {
        Vector<Object> rowVector = new Vector<Object>();
        // The row label comes from the bean's position, as in the object layout.
        rowVector.add(getPm15mName(i));
        int pmcode = entry.getKey();
        PmCodeBean pmCodeBean = PmStaticData.getPmCodeById(pmcode);
        rowVector.add(pmCodeBean);
        Map<String, Number> objValueMap = entry.getValue();
        // Objects absent from this bean for this counter give null cells.
        for (int j = 2; j < columnIdentifiers.size(); j++) {
          String objName = columnIdentifiers.get(j);
          Number value = objValueMap.get(objName);
          rowVector.add(value);
        }
        dataVector.add(rowVector);
      }
    }
    // chart
    chartView.cleanChartLayers();
    if (!dataVector.isEmpty()) {
      // Each object column becomes one chart whose series are periods and whose categories are
      // counters.
      for (int i = 2; i < columnIdentifiers.size(); i++) {
        String objName = columnIdentifiers.get(i);
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int j = 0; j < dataVector.size(); j++) {
          Vector rowData = (Vector) dataVector.get(j);
          Number value = (Number) rowData.get(i);
          if (value != null) {
            String rowKey = (String) rowData.get(0);
            PmCodeBean columnKey = (PmCodeBean) rowData.get(1);
            dataset.addValue(value, rowKey, columnKey);
          }
        }
        ChartType type = chartView.getChartType();
        JFreeChart chart = chartFactory.createDynamicBarChart(objName, "", "", dataset);
        DynamicPlot plot = (DynamicPlot) chart.getPlot();
        plot.getRenderer().setBaseToolTipGenerator(new PmToolTipGenerator());
        if (!type.equals(ChartType.BAR)) {
          chart = chartFactory.changeDynamicChart(chart, type);
        }
        chartView.addChart(chart);
      }
    }

    // Same text conversion and serial numbering as the object layout, after charts are built.
    for (int i = 0; i < dataVector.size(); i++) {
      Vector rowVector = dataVector.get(i);
      PmCodeBean pmCodeBean = (PmCodeBean) rowVector.get(1);
      //将pmCode显示成"名称(单位)"格式
      String value = pmCodeBean.toString() + "(" + pmCodeBean.getUnit() + ")";
      rowVector.set(1, value);
      rowVector.add(0, String.valueOf((i + 1)));
    }

    columnIdentifiers.add(0, resource.getString("serialId"));
    tableModel.setDataVector(dataVector, columnIdentifiers);
    groupTableLayer.getModel().fireTableStructureChanged();
  }

  /**
   * 获取所有对象名字
   * 
   * @param beans
   * @return
   */
  private List<String> getObjectNames(List<PmDataCollectionBean> beans) {
    // Keeps first-seen order; names seen in an earlier bean are skipped.
    List<String> names = new ArrayList<String>();
    for (PmDataCollectionBean bean : beans) {
      Map<String, List<PmDataBean>> map = bean.getPmDataMap();
      for (Map.Entry<String, List<PmDataBean>> entry : map.entrySet()) {
        String name = entry.getKey();
        if (names.contains(name)) {
          continue;
        } else {
          names.add(entry.getKey());
        }
      }
    }
    return names;
  }

  @Override
  public void rebuild() {
    // Null keeps the current condition and the chart type the user chose.
    rebuild(null);
  }

  /**
   * 重设数据集合中网元的显示名
   * 
   * @param beans
   * @return
   */
  private List<PmDataCollectionBean> resetSourceName(List<PmDataCollectionBean> beans) {
    List<PmDataCollectionBean> resultList = new ArrayList<PmDataCollectionBean>();
    if ((null != beans) && !beans.isEmpty()) {
      for (int i = 0; i < beans.size(); i++) {
        PmDataCollectionBean pmDataCollectionBean = beans.get(i);
        Map<String, List<PmDataBean>> map = pmDataCollectionBean.getPmDataMap();
        Map<String, List<PmDataBean>> desMap = 
          new HashMap<String, List<PmDataBean>>();
        if (null != map) {
          Set<String> set = map.keySet();
          Iterator<String> it = set.iterator();
          while (it.hasNext()) {
            String sourceName = it.next();
            List<PmDataBean> list = map.get(sourceName);
            if (null != list && !list.isEmpty()) {
              String fullSourceName = getFullCharName(list.get(0));
              for (int j = 0; j < list.size(); j++) {
                PmDataBean currentBean = list.get(j);
                currentBean.setSourceName(fullSourceName);
              }
              desMap.put(fullSourceName, list);
            }
          }
        }
        pmDataCollectionBean.setPmDataMap(desMap);
        resultList.add(pmDataCollectionBean);
      }
    }
    return resultList;
  }

  public void rebuild(final CollectTaskBean taskbean) {
    // A new condition also makes done reset the chart type to bar.
    if (taskbean != null) {
      this.condition = taskbean;
    }
    // Disables the compare box so the layout cannot switch while pmDatas is being replaced.
    beforeQuery();
    SwingWorker<List<PmDataCollectionBean>, Void> worker = new SwingWorker<List<PmDataCollectionBean>, Void>() {

      @Override
      protected List<PmDataCollectionBean> doInBackground() {
        try {
          IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
          List<PmDataCollectionBean> beans = helper.queryComparePmData(ClientInfoFactory.create(0),
              PmUtils.convertObjectMap(getNeId(), condition));
          // pmDatas is set here on the worker thread, before done runs.
          beans = resetSourceName(beans);
          setPmDatas(beans);
          return beans;
        } catch (Exception e) {
          ExceptionUtils.handleException(e);
          // On failure pmDatas keeps its previous value and done skips the redraw.
          return null;
        }
      }

      @Override
      protected void done() {
        if (taskbean != null) {
          chartView.changeChartType(ChartType.BAR);
        }
        List<PmDataCollectionBean> result = null;
        try {
          result = get();
        } catch (Exception e) {
          ExceptionUtils.handleException(e);
        }
        // An empty list still reaches changeCompareType, which then returns without drawing.
        if (result != null) {
          changeCompareType();
        }
        // Runs whether or not the query succeeded, so the compare box is re-enabled either way.
        afterQuery();
      }
    };
    worker.execute();
  }

  @Override
  protected JPanel getLeftOperationPanel() {
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
    JLabel changeLayerLabel = new JLabel(bundle.getString("changeLayer"));
    // Layer selector supplied by chartView, placed beside the compare selector.
    final JComboBox comboBox = chartView.getLayerComboBox();
    leftPanel.add(changeLayerLabel);
    leftPanel.add(comboBox);
    JLabel compareLabel = new JLabel(resource.getString("changeCompare"));
    JComboBox compareComboBox = getCompareTypeComboBox();
    leftPanel.add(compareLabel);
    leftPanel.add(compareComboBox);
    return leftPanel;
  }

  private JComboBox getCompareTypeComboBox() {
    // Items are added before the listener is attached, so the selection set by the first addItem
    // does not trigger a redraw.
    if (compareTypeComboBox == null) {
      compareTypeComboBox = new JComboBox();
      compareTypeComboBox.addItem(new CompareEntity(COMPARE_15PM,
          resource.getString("comparePmIndex")));
      compareTypeComboBox.addItem(new CompareEntity(COMPARE_OBJECT,
          resource.getString("compareObject")));
      changelistener = new CompareTypeChangeListener();
      compareTypeComboBox.addItemListener(changelistener);
    }
    return compareTypeComboBox;
  }

  class CompareTypeChangeListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      CompareEntity entry = (CompareEntity) e.getItem();
      if (entry.getType() != compareType) {
        compareType = entry.getType();
        changeCompareType();
      }
    }

  }

  // Combo box item; toString supplies the text the box displays.
  static class CompareEntity {

    private int type;
    private String text;

    public CompareEntity(int type, String text) {
      this.type = type;
      this.text = text;
    }

    public int getType() {
      return type;
    }

    @Override
    public String toString() {
      return text;
    }
  }

  /**
   * 进行了对比类型的改变，比如"对象"比较切换到"15分钟"比较，
   * 或者查询完成后，刷新图表和表格数据
   */
  private void changeCompareType() {
    // Posted to the event thread, so Swing components are updated there; when called from done it
    // runs after done returns.
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        if ((pmDatas == null) || pmDatas.isEmpty()) {
          return;
        }
        groupTableLayer.getTable().putClientProperty("pm_data_unit_type",
            "Mbit/s");
        if (compareType == COMPARE_OBJECT) {
          invokeCompareObjectDatas(pmDatas);
        } else {
          invokeComparePmIndexDatas(pmDatas);
        }
        resetTableColumWidth();
      }
    });

  }

  // Object layout always auto-resizes. The period layout estimates total width as 280 for the
  // first two columns plus header text width + 20 for each column from index 2. Example: headers
  // of 60, 40 and 50 pixels give 280+80+60+70 = 490. If that exceeds the component width,
  // auto-resize is turned off, columns 0 and 1 get 100 and 180, and the rest get header width + 20
  // as both minimum and preferred width.
  private void resetTableColumWidth() {
    JTable table = groupTableLayer.getTable();
    table.getTableHeader().getFont();
    FontMetrics fm = table.getGraphics().getFontMetrics();
    if (compareType == COMPARE_OBJECT) {
      table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    } else if (compareType == COMPARE_15PM) {
      int columnCount = table.getColumnCount();
      //序号，性能名称列随便设置一个
      int width = 80 + 200;
      for (int i = 2; i < columnCount; i++) {
        width += (fm.stringWidth(table.getColumnName(i)) + 20);
      }
      if (width > getWidth()) {
        //现在是全部手动设置列宽了
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnCount; i++) {
          int preWidth = fm.stringWidth(table.getColumnName(i)) + 20;
          if (i == 0) {
            preWidth = 100;
          } else if (i == 1) {
            preWidth = 180;
          }
          table.getColumnModel().getColumn(i).setMinWidth(preWidth);
          table.getColumnModel().getColumn(i).setPreferredWidth(preWidth);
        }
      } else {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      }
    }

  }

  public String getHelp() {
    // Help identifier for this view.
    return "NmComparePm";
  }

  @Override
  protected ActionListener getQueryAction() {
    // Opens the query dialog filled with the current condition; confirming reruns the query with
    // the dialog's condition and resets the chart type to bar.
    return new AbstractAction() {
      private static final long serialVersionUID = 3791269478088383209L;

      public void actionPerformed(ActionEvent e) {
        CollectTaskBean conditionBean = getCondition();
        NmComparePmQueryDailog dialog = new NmComparePmQueryDailog(getNeId(),
            getQueryObjectBean());
        dialog.setQueryCondition(conditionBean);
        if (dialog.showDialog()) {
          rebuild(dialog.getQueryCondition());
        }
      }
    };
  }

  public List<PmDataCollectionBean> getPmDatas() {
    return pmDatas;
  }

  public void setPmDatas(List<PmDataCollectionBean> pmDatas) {
    this.pmDatas = pmDatas;
  }

  public CollectTaskBean getCondition() {
    return condition;
  }

  public void setCondition(CollectTaskBean condition) {
    this.condition = condition;
  }

  @Override
  public void componentClosed() {
    super.componentClosed();
    // Detaches the listener attached in getCompareTypeComboBox.
    compareTypeComboBox.removeItemListener(changelistener);
  }

  @Override
  protected void beforeQuery() {
    super.beforeQuery();
    // The compare box is disabled until afterQuery runs in done.
    getCompareTypeComboBox().setEnabled(false);
  }

  @Override
  protected void afterQuery() {
    super.afterQuery();
    getCompareTypeComboBox().setEnabled(true);
  }
}
