/*
 * Builds the Swing form for a PON traffic statistics query and converts between its controls and a
 * TrafficStatConditonBean. The constructor creates each sub-panel once, then fills them through
 * initUiData from a given condition or a default one. getStatisticalCondition reads the controls
 * back into a new bean. dialogType 1 gives the plain statistics form; dialogType 2 adds a
 * ranking-count field, a port-type choice and whole-day time bounds. The statistical-type combo
 * drives the rest: changing it clears the object selection, resets the performance-code tree to
 * that type's defaults and lays out the main panel again.
 */
package com.welmerex.pm.traffic.querydialog;

import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JComboboxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JSpinnerFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.MatteBorderFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NameValueExpand;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.TrafficPmPortType;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.collecttask.actions.SelectPmCodeAction;
import com.welmerex.pm.collecttask.dialogs.INodeFilter;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.component.NmCollectObjectPanel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.welmerex.pm.traffic.TrafficUtil;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Controls are kept in fields so that initUiData and getStatisticalCondition can reach them after
 * the layout methods have placed them. Fields tied to dialogType 2 (lbTopN, tfTopN, the port-type
 * buttons, panelObjectType) stay null for other dialog types.
 */
public class TrafficStaPanel extends JPanel {

  /**
   * Key into the static-data provider's device filter map under which getPmCodes finds the
   * performance codes for each statistical type.
   */
  private static final String PMCODE_TYPE = "ponTrafficStat";

  /**
   * Both constants are passed with 0 to createNumberSpinner when the last-days spinner is built;
   * that spinner's value later feeds getCustomStartTime.
   */
  private static final int DEFUALT_LATEST = 7;

  private static final int DEFUALT_YEAR_DAYS = 366;

  private ResourceBundle bundle = ResourceManager.getBundle(TrafficStaPanel.class);

  /**
   * 对话框类型（1：流量统计，2：TOP排名统计）
   */
  private int dialogType;

  // 统计类型
  private JComboBox cbStatisticalType;

  private JLabel lbTopN;

  /**
   * Created only for dialogType 2; validateTopNRange relies on it being null otherwise.
   */
  private JTextField tfTopN;

  // 统计周期
  private JRadioButton rbtDate;

  private JRadioButton rbtWeek;

  private JRadioButton rbtMonth;

  private JRadioButton rbtCustomTime;

  /**
   * Holds the begin/end checkboxes and choosers plus the last-days row. It is built once by
   * createTimeRangePanel and placed only while rbtCustomTime is selected.
   */
  private JComponent panelTimeRange;

  private JCheckBox beginTimeCheckBox;

  private UDateChooser beginTimeChooser;

  private JCheckBox endTimeCheckBox;

  private UDateChooser endTimeChooser;

  /**
   * When ticked, the custom range is derived from spiLastedDay, and the explicit begin/end
   * controls are disabled.
   */
  private JCheckBox lastedTimeCheckBox;

  private JSpinner spiLastedDay;

  /**
   * Both port-type radio buttons exist only for dialogType 2 and share one ButtonGroup.
   */
  private JRadioButton rbtOltUpLinkPort;

  private JRadioButton rbtOnuPon;

  // 对象选择
  private CollectObjectPanel objectSelectPanel;

  // 性能项选择
  private JPanel pmcodeSelectPanel;

  private JTree collectCodeTree;// 采集性能项树

  private JPanel panelStatType;

  private JComponent panelCycle;

  private JComponent panelObjectType;

  /**
   * Wrapper that the main layout places; the inner objectSelectPanel is the one queried and
   * updated.
   */
  private JComponent panelObject;

  private JPanel panelPmCode;

  /**
   * Root form holding the sub-panels; its row layout depends on the selected statistical type.
   */
  private JPanel panelMain;

  /**
   * Optional element the form is opened on. Null selects the generic object panel and the full
   * statistical-type list.
   */
  private AbstractBean bean;

  /**
   * Order matters. initComponent must run before getDefaultStatisTicalCondition, because the
   * default reads tfTopN and the combo's selection through getDefaultPmCodes. It must also run
   * before initUiData, which writes into the controls it creates.
   */
  public TrafficStaPanel(int dialogType, TrafficStatConditonBean preStatisticalCondition,
      AbstractBean bean) {
    this.dialogType = dialogType;
    this.bean = bean;
    this.setLayout(new BorderLayout());
    initComponent();
    this.add(this.panelMain, BorderLayout.CENTER);
    TrafficStatConditonBean condition = preStatisticalCondition;
    if (condition == null) {
      condition = getDefaultStatisTicalCondition();
    }
    initUiData(condition);
  }

  /**
   * 功能：根据统计条件初始化面板组件<br>
   *
   * @param conditionBean
   */
  private void initUiData(TrafficStatConditonBean conditionBean) {
    // 统计类型
    for (int i = 0; i < cbStatisticalType.getItemCount(); i++) {
      // Items are the NameValueExpand instances built by getTrafficStatItems. A type missing from
      // the list leaves the combo's current selection unchanged.
      NameValueExpand item = (NameValueExpand) cbStatisticalType.getItemAt(i);
      if (item.getIntValue() == conditionBean.getStatisticalType()) {
        // Selecting a different item fires the combo's listener, which clears the objects and
        // resets the code tree. That is why this method applies the condition's objects and codes
        // only after this selection.
        cbStatisticalType.setSelectedItem(item);
        break;
      }
    }
    if (this.dialogType == 2) {
      // topN
      tfTopN.setText(String.valueOf(conditionBean.getRankingNumber()));
    }
    // 统计周期
    int cycle = conditionBean.getCycle();
    // Cycle codes are 1 day, 2 week, 3 month and 4 custom, the same codes getStatisticalCondition
    // writes. Any other value leaves all cycle buttons unselected.
    if (cycle == 1) {
      rbtDate.setSelected(true);
    } else if (cycle == 2) {
      rbtWeek.setSelected(true);
    } else if (cycle == 3) {
      rbtMonth.setSelected(true);
    } else if (cycle == 4) {
      rbtCustomTime.setSelected(true);
      // A positive lastDay restores last-days mode. setSelected does not fire action listeners, so
      // the enable/disable logic is called directly.
      if (conditionBean.getLastDay() > 0) {// 最近天数
        this.spiLastedDay.setValue(conditionBean.getLastDay());
        this.lastedTimeCheckBox.setSelected(true);
        actionPerformedForLastedTimeCheckBox();
      } else {
        // Otherwise doClick toggles both date checkboxes and runs their action listeners just as a
        // user click would.
        beginTimeCheckBox.doClick();
        endTimeCheckBox.doClick();
      }
    }
    // Explicit dates are restored only for a custom cycle without lastDay. Every other case seeds
    // the choosers with defaults built from the current time, so switching to custom later shows a
    // usable range.
    if (cycle == 4 && conditionBean.getLastDay() == 0) {
      beginTimeChooser.setDate(conditionBean.getStartTime());
      endTimeChooser.setDate(conditionBean.getEndTime());
    } else {
      // 设置默认的自定义时间
      Date currentDate = new Date();
      beginTimeChooser.setDate(getDefaultCustomStartTime(currentDate));
      endTimeChooser.setDate(getDefaultCustomEndTime(currentDate));
    }

    // 流量Top统计时
    if (this.dialogType == 2) {
      // 对象类型
      if (conditionBean.getPortType() == TrafficPmPortType.PORTTYPE_OLT_UPLINK_PORT) {
        // A port type matching neither constant leaves both buttons unselected, and
        // getStatisticalCondition then sets no port type.
        rbtOltUpLinkPort.setSelected(true);
      } else if (conditionBean.getPortType() == TrafficPmPortType.PORTTYPE_ONU_PON) {
        rbtOnuPon.setSelected(true);
      }
    }

    // 对象选择树
    objectSelectPanel.updateCollectObjTreeBySelected(conditionBean.getMapCollectObjs());
    // 指标选择树
    PmCodeRangeBean pmCodeRangeBean = new PmCodeRangeBean();
    // PmCodeTreeUtils builds a temporary tree from the condition's codes, and only its root is
    // moved into a new model. collectCodeTree itself stays in place inside the code panel.
    pmCodeRangeBean.setArPmCode(conditionBean.getPmCodes());
    JTree tempTree = PmCodeTreeUtils.getPmCodeNSetTree(pmCodeRangeBean);
    collectCodeTree.setModel(
        new DefaultTreeModel((DefaultMutableTreeNode) tempTree.getModel().getRoot()));
  }

  /**
   * 功能：获取流量统计参数<br>
   *
   * @return
   */
  public TrafficStatConditonBean getStatisticalCondition() {
    TrafficStatConditonBean conditionBean = new TrafficStatConditonBean();
    // 统计类型
    NameValueExpand statisticalType = (NameValueExpand) cbStatisticalType.getSelectedItem();
    conditionBean.setStatisticalType(statisticalType.getIntValue());
    // 排名个数
    if (this.dialogType == 2) {
      // Integer.valueOf throws NumberFormatException on empty or non-numeric text;
      // validateTopNRange reports the empty case beforehand.
      int rankingNumber = Integer.valueOf(tfTopN.getText());
      conditionBean.setRankingNumber(rankingNumber);
    }

    // If no cycle button is selected, cycle stays 0 and both times stay null.
    int cycle = 0;
    Date startTime = null;
    Date endTime = null;

    // lastDay is never changed from 0 here. A last-days choice reaches the bean only as concrete
    // start and end times, so a reloaded condition comes back as an explicit custom range.
    int lastDay = 0;
    // 周期
    if (rbtDate.isSelected()) {// 日
      cycle = 1;

      Date current = new Date();
      // The day, week and month bounds are computed when the condition is read, not when the
      // dialog was opened.
      startTime = TrafficUtil.getDateStartTime(current);
      endTime = TrafficUtil.getDateEndTime(current);
    } else if (this.rbtWeek.isSelected()) {// 周
      cycle = 2;
      // 本周一
      startTime = TrafficUtil.getDateStartTime(TrafficUtil.getCurrentMonday());
      // 本周日
      endTime = TrafficUtil.getDateEndTime(TrafficUtil.getCurrentSunday());
    } else if (this.rbtMonth.isSelected()) {// 月
      cycle = 3;
      // 本月一日
      Date currentDate = new Date();
      startTime = TrafficUtil.getDateStartTime(TrafficUtil.getMinMonthDate(currentDate));
      // 本月最后一日
      endTime = TrafficUtil.getDateEndTime(TrafficUtil.getMaxMonthDate(currentDate));
    } else if (this.rbtCustomTime.isSelected()) {// 自定义时间
      // The exact custom bounds depend on dialogType and on the last-days checkbox; see
      // getCustomStartTime and getCustomEndTime.
      cycle = 4;
      startTime = getCustomStartTime();
      endTime = getCustomEndTime();
    }
    conditionBean.setCycle(cycle);
    conditionBean.setStartTime(startTime);
    conditionBean.setEndTime(endTime);
    conditionBean.setLastDay(lastDay);
    // 对象
    conditionBean.setMapCollectObjs(this.objectSelectPanel.getCollectObjects());
    // 流量Top统计时
    if (this.dialogType == 2) {
      // 对象类型
      if (rbtOltUpLinkPort.isSelected()) {
        // If neither port button is selected, the bean's port type is left as
        // TrafficStatConditonBean itself sets it.
        conditionBean.setPortType(TrafficPmPortType.PORTTYPE_OLT_UPLINK_PORT);
      } else if (rbtOnuPon.isSelected()) {
        conditionBean.setPortType(TrafficPmPortType.PORTTYPE_ONU_PON);
      }
    }
    // 指标项
    PmCodeRangeBean codeRangeBean = PmCodeTreeUtils.getPmCodeRangeFromTree(collectCodeTree);
    conditionBean.setPmCodes(codeRangeBean.getArPmCode());
    return conditionBean;
  }

  // OLT TOP排名
  public boolean validateTopNRange() {
    // Checks only for empty text; in that case it shows a details dialog and returns false. For
    // dialogType 1, tfTopN is null, so the check passes.
    if (tfTopN != null) {
      if (tfTopN.getText().isEmpty()) {
        JideOptionPaneFactory.createDetailsDialog(bundle.getString("validateTopN"));
        return false;
      }
    }


    return true;
  }

  /**
   * 功能：获取默认统计条件<br>
   * 返回：默认统计条件<br>
   *
   * @return
   */
  private TrafficStatConditonBean getDefaultStatisTicalCondition() {
    TrafficStatConditonBean conditionBean = new TrafficStatConditonBean();

    // Default statistical type is 1 for dialogType 1 and 4 for dialogType 2; other dialog types
    // leave it unset.
    if (dialogType == 1) {
      conditionBean.setStatisticalType(1);
    } else if (dialogType == 2) {
      conditionBean.setStatisticalType(4);
    }

    if (this.dialogType == 2) {
      // 排名个数
      int rankingNumber = Integer.valueOf(tfTopN.getText());
      conditionBean.setRankingNumber(rankingNumber);
    }

    conditionBean.setCycle(1);

    Date current = new Date();

    conditionBean.setStartTime(getDefaultCustomStartTime(current));
    // The default window runs from getDefaultCustomStartTime to the current instant, not to the
    // end of the day.
    conditionBean.setEndTime(current);

    // getDefaultPmCodes uses the combo's current selection, which need not equal the statistical
    // type set above.
    conditionBean.setPmCodes(getDefaultPmCodes());

    conditionBean.setMapCollectObjs(new HashMap<>());
    conditionBean.setPortType(TrafficPmPortType.PORTTYPE_OLT_UPLINK_PORT);
    return conditionBean;
  }

  /**
   * For dialogType 2 the start is moved to the beginning of its day; dialogType 1 keeps the exact
   * time. Without the last-days box, the begin chooser's date is used whether or not
   * beginTimeCheckBox is ticked. With it, the start is lastDay days before now. For example, a
   * spinner value of 7 in dialogType 2 gives the start of the day seven days back.
   */
  private Date getCustomStartTime() {
    Date startTime = null;
    if (this.dialogType == 2) {
      if (!lastedTimeCheckBox.isSelected()) {
        startTime = TrafficUtil.getDateStartTime(this.beginTimeChooser.getDate());
      } else {
        int lastDay = (Integer) spiLastedDay.getValue();
        Date current = new Date();

        startTime = TrafficUtil.getDateBefore(current, lastDay);
        startTime = TrafficUtil.getDateStartTime(startTime);
      }
    } else {
      if (!lastedTimeCheckBox.isSelected()) {
        startTime = beginTimeChooser.getDate();
      } else {
        int lastDay = (Integer) spiLastedDay.getValue();
        Date current = new Date();
        startTime = TrafficUtil.getDateBefore(current, lastDay);
      }
    }
    return startTime;
  }

  /**
   * Unlike the start, the end chooser is read only when endTimeCheckBox is ticked. Otherwise the
   * end is now (dialogType 1) or the end of today (dialogType 2). In last-days mode dialogType 2
   * ends at the end of the previous day, so lastDay 7 covers seven whole days ending yesterday;
   * dialogType 1 ends now. Other dialog types return null.
   */
  private Date getCustomEndTime() {
    Date endTime = null;
    if (this.dialogType == 1) {
      if (!lastedTimeCheckBox.isSelected()) {
        if (endTimeCheckBox.isSelected()) {
          endTime = endTimeChooser.getDate();
        } else {
          endTime = new Date();
        }
      } else {
        Date current = new Date();
        endTime = current;
      }
    } else if (this.dialogType == 2) {
      if (!lastedTimeCheckBox.isSelected()) {
        if (this.endTimeCheckBox.isSelected()) {
          endTime = TrafficUtil.getDateEndTime(endTimeChooser.getDate());
        } else {
          endTime = TrafficUtil.getDateEndTime(new Date());
        }
      } else {
        Date current = TrafficUtil.getDateEndTime(new Date());
        endTime = TrafficUtil.getDateBefore(current, 1);
      }
    }
    return endTime;
  }

  /**
   * 功能：创建一个默认开始时间<br>
   * TOP排名时为当天的开始时间，否则为前一天的同一时刻<br>
   */
  private Date getDefaultCustomStartTime(Date date) {
    if (this.dialogType == 2) {
      return TrafficUtil.getDateStartTime(date);
    } else {
      // The previous day's date string is joined with today's time-of-day string and parsed back.
      // For example, 10:15:30 today yields 10:15:30 one day earlier, at whatever precision
      // DateTimeUtil's time string keeps.
      String todayTimeStr = DateTimeUtil.getTimeStr(date);
      String yesterday = DateTimeUtil.getDateStr(TrafficUtil.getDateBefore(date, 1));

      return DateTimeUtil.getDateFromDateTimeStr(
          new StringBuilder(30).append(yesterday).append(" ").append(todayTimeStr).toString());
    }
  }

  /**
   * Pairs with getDefaultCustomStartTime: the end of the given day for dialogType 2, otherwise the
   * given instant itself, which makes a 24-hour default window for dialogType 1.
   */
  private Date getDefaultCustomEndTime(Date date) {
    if (this.dialogType == 2) {
      return TrafficUtil.getDateEndTime(date);
    } else {
      return date;
    }
  }

  /**
   * Creation order matters. The statistical-type panel creates cbStatisticalType, which
   * doMainPanelLayout reads. createPmcodeSelectPanel creates collectCodeTree, which initUiData
   * fills later. The port-type panel is built only for dialogType 2, the only dialog type that
   * offers statistical type 4, which places it.
   */
  private void initComponent() {
    this.panelStatType = createStatisticalTypePanel();
    this.panelCycle = createCyclePanel();
    this.panelObject = createObjectSelectPanel();
    this.panelPmCode = createPmcodeSelectPanel();

    if (this.dialogType == 2) {
      this.panelObjectType = createObjectTypeSelectPanel();
    }
    doMainPanelLayout();
  }

  // 用于封装窗体布局
  private void doMainPanelLayout() {
    // Runs again on every statistical-type change. Clearing the panel instead of recreating it
    // keeps the instance the constructor already added to this panel.
    if (this.panelMain != null) {
      this.panelMain.removeAll();
    } else {
      this.panelMain = JPanelFactory.createPanel();
    }
    NameValueExpand statTypeItem = (NameValueExpand) cbStatisticalType.getSelectedItem();
    // Type 4 adds a row for the port-type panel spanning both columns; the object and code panels
    // share the last, growing row with equal column weights.
    if (statTypeItem.getIntValue() == 4) {
      FormLayout fl = new FormLayout("3dlu,f:100dlu:g(0.5),3dlu,f:100dlu:g(0.5),3dlu",
          "3dlu,p,3dlu,p,3dlu,p,3dlu,f:1dlu:g,3dlu");
      this.panelMain.setLayout(fl);
      CellConstraints cc = new CellConstraints();
      this.panelMain.add(this.panelStatType, cc.xy(2, 2));
      this.panelMain.add(this.panelCycle, cc.xyw(2, 4, 3));
      this.panelMain.add(this.panelObjectType, cc.xyw(2, 6, 3));
      this.panelMain.add(this.panelObject, cc.xy(2, 8));
      this.panelMain.add(this.panelPmCode, cc.xy(4, 8));
    } else {
      FormLayout fl = new FormLayout("3dlu,f:100dlu:g(0.5),3dlu,f:100dlu:g(0.5),3dlu",
          "3dlu,p,3dlu,p,3dlu,f:1dlu:g,3dlu");
      this.panelMain.setLayout(fl);
      CellConstraints cc = new CellConstraints();
      this.panelMain.add(this.panelStatType, cc.xy(2, 2));
      this.panelMain.add(this.panelCycle, cc.xyw(2, 4, 3));
      this.panelMain.add(this.panelObject, cc.xy(2, 6));
      this.panelMain.add(this.panelPmCode, cc.xy(4, 6));
    }
    // Refreshes the panel after its children were replaced.
    this.panelMain.updateUI();
  }

  private JPanel createStatisticalTypePanel() {
    // Repeated calls return the built panel, so cbStatisticalType and its listener are created
    // only once.
    if (this.panelStatType != null) {
      return this.panelStatType;
    }
    FormLayout fl = new FormLayout("p,3dlu,100dlu:g", "p");
    if (this.dialogType == 2) {
      fl = new FormLayout("p,3dlu,100dlu:g", "p,3dlu,p");
    }
    PanelBuilder build = new PanelBuilder(fl);
    CellConstraints cc = new CellConstraints();

    JLabel lbStatisticalType = JLabelFactory.createLabel(bundle.getString("label.statisticalType"));
    build.add(lbStatisticalType, cc.xy(1, 1));

    Object[] items = getStatisticalTypeItems(this.bean);

    cbStatisticalType = JComboboxFactory.createCombobox(items);
    // JComboBox fires DESELECTED for the old item before SELECTED for the new one; ignoring the
    // first keeps the reset from running twice. The reset clears the chosen objects, reloads the
    // default codes for the new type, then redoes the layout to show or hide the port-type row.
    cbStatisticalType.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
          return;
        }
        updateObjectSelectPanel();
        updatePmCodeTree();
        doMainPanelLayout();
      }

    });
    build.add(cbStatisticalType, cc.xy(3, 1));

    // The second form row, for the ranking count, exists only in dialogType 2.
    if (this.dialogType == 2) {
      this.lbTopN = JLabelFactory.createLabel(bundle.getString("label.topN"));
      this.tfTopN = JTextFieldFactory.createNumberRangeTextField(1L, 1000L, 0L, 0L, 10L, 2);
      this.tfTopN.setToolTipText(bundle.getString("tooltip.topN"));
      build.add(this.lbTopN, cc.xy(1, 3));
      build.add(this.tfTopN, cc.xy(3, 3));
    }

    return build.getPanel();
  }

  /**
   * 功能：更新性能项选择树<br>
   */
  private void updatePmCodeTree() {
    // Replaces the tree's model with the defaults for the current type, discarding codes chosen
    // before; only the root of the temporary tree is kept.
    PmCodeRangeBean pmCodeRangeBean = new PmCodeRangeBean();
    pmCodeRangeBean.setArPmCode(getDefaultPmCodes());
    JTree tempTree = PmCodeTreeUtils.getPmCodeNSetTree(pmCodeRangeBean);
    collectCodeTree.setModel(
        new DefaultTreeModel((DefaultMutableTreeNode) tempTree.getModel().getRoot()));
  }

  /**
   * 功能：根据统计类型更新对象选择树<br>
   */
  private void updateObjectSelectPanel() {
    // Guards calls made before initComponent has created the object panel.
    if (this.objectSelectPanel == null) {
      return;
    }
    // Passes an empty map of selected objects for the new statistical type.
    this.objectSelectPanel.updateCollectObjTreeBySelected(new HashMap<>());
  }

  // 获取统计项
  private Object[] getStatisticalTypeItems(AbstractBean bean) {
    // Offered types depend on context. In dialogType 1, a main board gives only 2; another board,
    // a port or an ONT gives 1 and 3; no bean or any other bean gives 1, 3, 2 in that order.
    // dialogType 2 gives 4 and 5, and any other dialogType gives null.
    if (this.dialogType == 1) {
      if (bean != null) {
        if ((Object) bean instanceof BoardBean) {
          BoardBean boardBean = (BoardBean) (Object) bean;
          if (TrafficUtil.isMainBoard(boardBean)) {
            return getTrafficStatItems(Arrays.asList(2));
          }
          return getTrafficStatItems(Arrays.asList(1, 3));
        } else if ((Object) bean instanceof PortBean) {
          return getTrafficStatItems(Arrays.asList(1, 3));
        } else if (bean instanceof OntBean) {
          return getTrafficStatItems(Arrays.asList(1, 3));
        }
      }
      return getTrafficStatItems(Arrays.asList(1, 3, 2));
    } else if (this.dialogType == 2) {
      return getTrafficStatItems(Arrays.asList(4, 5));
    }
    return null;
  }

  /**
   * Keeps the order of statTypes, which becomes the combo's item order.
   */
  private Object[] getTrafficStatItems(List<Integer> statTypes) {
    Object[] items = new Object[statTypes.size()];
    for (int i = 0; i < items.length; i++) {
      int statType = statTypes.get(i);
      items[i] = getTrafficStatItem(statType);
    }
    return items;
  }

  // 统计类型：1 流量统计，2 健康度，3 光功率，4 流量TOP排名，5 健康度TOP排名
  private NameValueExpand getTrafficStatItem(int statType) {
    String name = null;
    NameValueExpand item = null;

    if (statType == 1) {
      name = bundle.getString("cb.item.trafficStatistical");
    } else if (statType == 2) {
      name = bundle.getString("cb.item.health");
    } else if (statType == 3) {
      name = bundle.getString("cb.item.power");
    } else if (statType == 4) {
      name = bundle.getString("cb.item.trafficTopRanking");
    } else if (statType == 5) {
      name = bundle.getString("cb.item.healthTopRanking");
    }
    // An unknown code still yields an item, with a null name.
    item = new NameValueExpand(statType, name);
    return item;
  }

  /**
   * 功能：创建统计周期面板<br>
   *
   * @return
   */
  private JComponent createCyclePanel() {
    if (this.panelCycle != null) {
      return this.panelCycle;
    }

    JPanel panel = JPanelFactory.createPanel();
    this.panelCycle =
        MiscUtils.addRoundCornerBorder(panel, bundle.getString("title.border.statisticalCycle"));

    // 统计周期
    rbtDate = JButtonFactory.createRadioButton(bundle.getString("rbt.date"));
    rbtWeek = JButtonFactory.createRadioButton(bundle.getString("rbt.week"));
    rbtMonth = JButtonFactory.createRadioButton(bundle.getString("rbt.month"));
    rbtCustomTime = JButtonFactory.createRadioButton(bundle.getString("rbt.custom"));
    // Item events fire on both select and deselect, so the time-range row appears or disappears
    // whenever the custom button changes state.
    rbtCustomTime.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        doCyclePanelLayout();
      }
    });
    ButtonGroup group = new ButtonGroup();
    group.add(rbtDate);
    group.add(rbtWeek);
    group.add(rbtMonth);
    group.add(rbtCustomTime);
    // Must come before the first layout, which adds panelTimeRange whenever the custom button is
    // selected.
    createTimeRangePanel();

    // No cycle button is selected yet, so this first pass lays out the buttons alone; initUiData
    // selects one later.
    doCyclePanelLayout();

    return this.panelCycle;
  }

  private void doCyclePanelLayout() {
    if (this.panelCycle != null) {
      this.panelCycle.removeAll();
    }
    // Both layouts keep the four buttons in row one; the custom layout adds a second row spanning
    // all eight columns for the time range.
    if (this.rbtCustomTime.isSelected()) {
      FormLayout fl = new FormLayout("p,3dlu,p,3dlu,p,3dlu,p,3dlu:g", "p,3dlu,p");
      this.panelCycle.setLayout(fl);
      CellConstraints cc = new CellConstraints();
      this.panelCycle.add(rbtDate, cc.xy(1, 1));
      this.panelCycle.add(rbtWeek, cc.xy(3, 1));
      this.panelCycle.add(rbtMonth, cc.xy(5, 1));
      this.panelCycle.add(rbtCustomTime, cc.xy(7, 1));
      this.panelCycle.add(this.panelTimeRange, cc.xyw(1, 3, 8));
    } else {
      FormLayout fl = new FormLayout("p,3dlu,p,3dlu,p,3dlu,p,3dlu:g", "p");
      this.panelCycle.setLayout(fl);
      CellConstraints cc = new CellConstraints();
      this.panelCycle.add(rbtDate, cc.xy(1, 1));
      this.panelCycle.add(rbtWeek, cc.xy(3, 1));
      this.panelCycle.add(rbtMonth, cc.xy(5, 1));
      this.panelCycle.add(rbtCustomTime, cc.xy(7, 1));
    }
    this.panelCycle.updateUI();
  }

  private JComponent createTimeRangePanel() {
    if (this.panelTimeRange == null) {
      beginTimeCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("beginTimeCheckBox"));
      endTimeCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("endTimeCheckBox"));
      // dialogType 1 and dialogType 2 use differently constructed date choosers.
      if (this.dialogType == 1) {
        beginTimeChooser = new UDateChooser();
        endTimeChooser = new UDateChooser();
      } else {
        beginTimeChooser = new UDateChooser(true, false);
        endTimeChooser = new UDateChooser(true, false);
      }

      lastedTimeCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("lastedTimeCheckBox"));

      spiLastedDay =
          JSpinnerFactory.createNumberSpinner(DEFUALT_LATEST, 0, DEFUALT_YEAR_DAYS);

      JPanel panLatest = JPanelFactory.createPanel();
      JideBoxLayout boxLayout = new JideBoxLayout(panLatest, JideBoxLayout.X_AXIS, 4);
      panLatest.setLayout(boxLayout);
      panLatest.add(lastedTimeCheckBox, JideBoxLayout.FIX);
      panLatest.add(spiLastedDay, JideBoxLayout.FIX);
      panLatest.add(JLabelFactory.createLabel(bundle.getString("day")), JideBoxLayout.FIX);

      FormLayout formLayout = new FormLayout("p,3dlu,60dlu:g,20dlu,p,3dlu,60dlu:g", "p,3dlu,p");

      PanelBuilder panelBuilder = new PanelBuilder(formLayout);

      CellConstraints cc = new CellConstraints();
      panelBuilder.add(beginTimeCheckBox, cc.xy(1, 1));
      panelBuilder.add(beginTimeChooser, cc.xy(3, 1));

      panelBuilder.add(endTimeCheckBox, cc.xy(5, 1));
      panelBuilder.add(endTimeChooser, cc.xy(7, 1));

      panelBuilder.add(panLatest, cc.xyw(1, 3, 5));

      // 注册关联关系
      MiscUtils.registeRalatedComponentsWithCheckBox(beginTimeCheckBox, true,
          new JComponent[] {beginTimeChooser});
      MiscUtils.registeRalatedComponentsWithCheckBox(endTimeCheckBox, true,
          new JComponent[] {endTimeChooser});

      // The last-days box overrides both date checkboxes, so its listener re-evaluates every
      // related enabled state.
      lastedTimeCheckBox.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          actionPerformedForLastedTimeCheckBox();
        }
      });
      // Firing the listeners once after registration brings enabled states in line with the
      // initial checkbox states before any user click.
      MiscUtils.fireCheckBoxActionlisteners(lastedTimeCheckBox);
      MiscUtils.fireCheckBoxActionlisteners(beginTimeCheckBox);
      MiscUtils.fireCheckBoxActionlisteners(endTimeCheckBox);
      this.panelTimeRange = panelBuilder.getPanel();
    }
    return this.panelTimeRange;
  }

  /**
   * Keeps the two modes exclusive. Last-days mode disables the begin/end checkboxes and choosers
   * and enables the spinner. Leaving it re-enables the checkboxes, lets each chooser follow its
   * own checkbox and disables the spinner.
   */
  private void actionPerformedForLastedTimeCheckBox() {
    if (lastedTimeCheckBox.isSelected()) {
      beginTimeCheckBox.setEnabled(false);
      beginTimeChooser.setEnabled(false);

      endTimeCheckBox.setEnabled(false);
      endTimeChooser.setEnabled(false);
      spiLastedDay.setEnabled(true);
    } else {
      beginTimeCheckBox.setEnabled(true);
      beginTimeChooser.setEnabled(beginTimeCheckBox.isSelected());
      endTimeCheckBox.setEnabled(true);
      endTimeChooser.setEnabled(endTimeCheckBox.isSelected());
      spiLastedDay.setEnabled(false);
    }
  }

  private JPanel createPmcodeSelectPanel() {
    if (this.panelPmCode != null) {
      return this.panelPmCode;
    }

    ResourceBundle actionBundle = NbBundle.getBundle(SelectPmCodeAction.class);

    // collectCodeTree is created here, so any code touching the tree must run after this method.
    if (pmcodeSelectPanel == null) {
      final JButton btnSelectCode =
          JButtonFactory.createButton(actionBundle.getString("pmCode.select"));
      final JButton btnDeleteCode =
          JButtonFactory.createButton(actionBundle.getString("pmCode.delete"));

      collectCodeTree = DualTreeUtils.createEmptyTree();

      pmcodeSelectPanel = JPanelFactory.createTreePanelByFormLayout(collectCodeTree, null,
          "Popup/Pm/PmCodeTree", MatteBorderFactory.createMatteBorder(),
          new JButton[] {btnSelectCode, btnDeleteCode});
      btnDeleteCode.setEnabled(false);

      MiscUtils.addRoundCornerBorder(pmcodeSelectPanel, bundle.getString("pmcodeSelectPanel"));
    }
    return pmcodeSelectPanel;
  }

  private JComponent createObjectTypeSelectPanel() {
    if (this.panelObjectType != null) {
      return this.panelObjectType;
    }

    // Neither button is selected at creation; initUiData picks one from the condition's port type.
    rbtOltUpLinkPort = JButtonFactory.createRadioButton(bundle.getString("rbt.oltUpLinkPort"));
    rbtOnuPon = JButtonFactory.createRadioButton(bundle.getString("rbt.onuPon"));
    ButtonGroup group = new ButtonGroup();
    group.add(rbtOltUpLinkPort);
    group.add(rbtOnuPon);

    FormLayout fl = new FormLayout("p,3dlu,p,3dlu:g", "p");
    PanelBuilder build = new PanelBuilder(fl);
    CellConstraints cc = new CellConstraints();

    build.add(this.rbtOltUpLinkPort, cc.xy(1, 1));
    build.add(this.rbtOnuPon, cc.xy(3, 1));

    JComponent panel = MiscUtils.addRoundCornerBorder(build.getPanel(),
        bundle.getString("title.border.objectTypeSelect"));
    return panel;
  }

  private JComponent createObjectSelectPanel() {
    if (this.panelObject != null) {
      return this.panelObject;
    }
    // Without a bean the generic object panel is used. With one, an NmCollectObjectPanel scoped to
    // it gets a filter that asks PmUtils, node by node, whether the object fits the selected
    // statistical type.
    if (this.bean == null) {
      objectSelectPanel = new CollectObjectPanel();
    } else {
      objectSelectPanel = new NmCollectObjectPanel(bean, NmCollectObjectPanel.ENTRE_TYPE_IN_PON_TRAFFIC_STAT);

      INodeFilter filter = new INodeFilter() {

        @Override
        public boolean isVisible(CollectObjectBean collectObjectBean) {
          // getStatType is read on each call, so the filter follows later combo changes.
          return PmUtils.filterCollectObj(TrafficStaPanel.this.getStatType(), collectObjectBean);
        }
      };
      NmCollectObjectPanel objPanel = (NmCollectObjectPanel) this.objectSelectPanel;
      objPanel.setNodeFilter(filter);
    }

    MiscUtils.addRoundCornerBorder(objectSelectPanel, bundle.getString("objectSelectPanel"));

    // The wrapper's single cell fills vertically, so the object tree grows with the dialog.
    FormLayout layout = new FormLayout("120dlu:g", "f:1dlu:g");
    PanelBuilder builder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();

    builder.add(objectSelectPanel, cc.xy(1, 1));

    return builder.getPanel();
  }

  public CollectObjectPanel getObjectSelectPanel() {
    return objectSelectPanel;
  }

  // 默认性能项：TOP排名时只取第一个
  public int[] getDefaultPmCodes() {
    if (this.dialogType == 1) {
      return getPmCodes();
    } else if (this.dialogType == 2) {
      // For example, codes {a, b, c} give {a}, and an empty list gives an empty array; dialog
      // types other than 1 and 2 give null.
      int[] pmCodes = getPmCodes();
      if (ArrayUtils.isEmpty(pmCodes)) {
        return new int[0];
      }
      int pmCode = pmCodes[0];
      int[] defaultPmCodes = new int[1];
      defaultPmCodes[0] = pmCode;
      return defaultPmCodes;
    }
    return null;
  }

  /**
   * 功能：根据统计类型获取性能项<br>
   */
  public int[] getPmCodes() {
    List<Integer> pmCodeList = null;
    // Looks up the static data provider through the NetBeans Lookup and reads the map stored under
    // PMCODE_TYPE, keyed by code group. Types 1 and 4 use group 3, types 2 and 5 use group 4, and
    // type 3 uses group 2. An empty list gives an empty array.
    ICmStaticDataProvider staticDataProvider =
        Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    Map<Integer, List<Integer>> pmCodeMap =
        (Map) staticDataProvider.getDeviceFilterMap().get(PMCODE_TYPE);

    NameValueExpand statTypeItem = (NameValueExpand) cbStatisticalType.getSelectedItem();
    int statType = statTypeItem.getIntValue();
    if (statType == 1 || statType == 4) {
      pmCodeList = pmCodeMap.get(3);
    } else if (statType == 2 || statType == 5) {
      pmCodeList = pmCodeMap.get(4);
    } else if (statType == 3) {
      pmCodeList = pmCodeMap.get(2);
    }

    if (ArrayUtils.isEmpty(pmCodeList)) {
      return new int[0];
    }
    return ArrayUtils.toArray(pmCodeList);
  }

  public int getDialogType() {
    return dialogType;
  }

  public int getStatType() {
    // Reads the live combo selection; the object-node filter calls this each time it tests a node.
    NameValueExpand selectItem = (NameValueExpand) this.cbStatisticalType.getSelectedItem();
    return selectItem.getIntValue();
  }
}
