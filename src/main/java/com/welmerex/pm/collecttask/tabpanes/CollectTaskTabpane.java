/*
 * Builds and backs a four-tab form for a performance collection task: basic settings, collection
 * objects, collection codes and the collection timer. setComponentValue copies a CollectTaskBean
 * into the widgets, and getObject builds a fresh bean from them; checkValidation is the check to
 * run before that bean is used. Two platform parameters and the GearsTM check decide which
 * data-type checkboxes appear and which codes getObject writes, and both places test them in the
 * same order. In display mode 1 the form edits an existing task. The task type is locked there,
 * and the enable radio plus a permission check decide which widgets can be edited.
 */
package com.welmerex.pm.collecttask.tabpanes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.celleditors.TimeSpinnerCellEditor;
import com.welmerex.component.controls.TimeRangePanel;
import com.welmerex.component.dropdowntree.NeTypeComboBox;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JSpinnerFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.groupcheckbox.MonthDayCheckBoxDialog;
import com.welmerex.component.groupcheckbox.MonthDayCheckBoxPanel;
import com.welmerex.component.groupcheckbox.WeekDayCheckBoxDialog;
import com.welmerex.component.groupcheckbox.WeekDayCheckBoxPanel;
import com.welmerex.component.treetopcomponent.AbstractDetailTabbedPane;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TableUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.DateRangeBean;
import com.welmerex.interfaces.bean.cm.OnuPonInfoBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.CollectTaskTimerBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.interfaces.core.PortConfigBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;
import com.welmerex.pm.collecttask.nodes.CollectRootNode;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Tabs are added in the order basic info, object, code, timer, so the indexes 0, 2 and 3 used by
 * checkValidation refer to the basic info, code and timer tabs.
 */
public class CollectTaskTabpane extends AbstractDetailTabbedPane<CollectTaskBean> {

    private ResourceBundle bundle = NbBundle.getBundle(CollectTaskTabpane.class);

    private ResourceBundle bundleAciton = NbBundle.getBundle(AddCollectTaskAction.class);

    /**
     * Required by checkValidation and exposed through getNameTextField; clear() empties only this
     * field.
     */
    private JTextField txtName;

    /**
     * A change of its "selectedvalue" property resets the object and code tabs, except in display
     * mode 1.
     */
    private NeTypeComboBox cbNeType;

    /**
     * Filled from PmStaticData.getCollectTaskTypes; getObject parses the selected value as an int
     * and setComponentValue selects by the task type's string form.
     */
    private JComboBox cbTaskType;

    /**
     * Each data-type checkbox stands for one numeric code in the comma-terminated dataType string:
     * cbx15 is 1, cbx24 is 2, cbx5 is 5, cbx30 is 6, cbxAny is 7 and cbxOneHour is 8, as read in
     * setComponentValue and written in getObject.
     */
    private JCheckBox cbx5;

    private JCheckBox cbx30;

    private JCheckBox cbx15;

    private JCheckBox cbx24;

    private JCheckBox cbxAny;

    // 1小时
    private JCheckBox cbxOneHour;

    /**
     * Holds the period stored with code 7; getObject writes its value as the bean's periodTime,
     * and setComponentValue parses periodTime back into it.
     */
    private JSpinner anyTimeSpinner;

    /**
     * Enable state of the task; in display mode 1 its item listener runs fireTaskEnableEvent,
     * which locks most of the form while this radio is selected.
     */
    private JRadioButton rbtEnable;

    private JRadioButton rbtDisable;

    private JTextField txtRemark;

    /**
     * Null until createObjectTab runs, which happens after the basic-info listeners that refer to
     * it are created.
     */
    private CollectObjectPanel collectObjectPanel;

    /**
     * Taken from the PmCodeSelectPanel in createCodeTab; its root's children are cleared when NE
     * type, task type or the PON switch changes, and setComponentValue replaces its whole model.
     */
    private JTree collectCodeTree;

    /**
     * Date range of the timer; validated by checkValidation and reset to its own value by
     * fireTaskEnableEvent.
     */
    private TimeRangePanel dateRange;

    /**
     * A ButtonGroup pair choosing by-week or by-month days; getObject saves day type 0 for week
     * and 1 for month.
     */
    private JRadioButton rbtByWeek, rbtByMonth;

    // 列表中显示的文本
    private JTextField txtDayByWeek, txtDayByMonth;

    // 保存主键值的隐藏文本框
    private JTextField txtDayByWeekHidden, txtDayByMonthHidden;

    private JButton btnBrosweDayByWeek, btnBrosweDayByMonth;

    /**
     * Each row is a start and end time string; getObject joins rows as start-end pairs separated
     * by semicolons, and setComponentValue splits that same format back into rows.
     */
    private JTable tableTimeRange;

    private DefaultTableModel timeRangeTableModel;

    /**
     * The enabled state of btnAddTimeRange also gates cell editing and the delete button, so it
     * acts as the lock for the whole time-range table.
     */
    private JButton btnAddTimeRange, btnDeleteTimeRange;

    // 跨局功率数据开关
    private JRadioButton rbtEnablePon, rbtDisablePon;

    // 任务的展开方式
    private JRadioButton rbtExpandNe, rbtExpandOntPort;

    // 任务是否导出性能数据
    private JRadioButton rbtEnableExpPmData, rbtDisableExpPmData;

    // 往返导入导出版本标识仅用于bean传输
    private int versionId = 0;

    /**
     * Like versionId, copied from the loaded bean in setComponentValue and written back unchanged
     * by getObject so a round trip keeps them; they stay 0 and null for a task that was never
     * loaded.
     */
    private int creatorId = 0;

    private Date createDate = null;

    /**
     * Starts true and is changed only in display mode 1 from CurrentUser.isHasPermission;
     * fireTaskEnableEvent, cell editing and the delete-button rule read it later.
     */
    private boolean isHasPermission = true;

    /**
     * Shared by every layout builder, and used again after one returns to place the required
     * marker at column 9, row 2.
     */
    private CellConstraints ccComponent = new CellConstraints();

    /**
     * Builds all four tabs before any permission-based disabling, so every widget exists by then.
     * The basic tab must come first because createObjectTab reads the NE type from cbNeType.
     */
    public CollectTaskTabpane(int displayMode) {
        super(displayMode);
        tabPane.addTab(bundle.getString("basicInfo"), createBasicInfoTab());
        tabPane.addTab(bundle.getString("collectObject"), createObjectTab());
        tabPane.addTab(bundle.getString("collectCode"), createCodeTab());
        tabPane.addTab(bundle.getString("collectTimer"), createTimerTab());

        // Permission is only checked in display mode 1; otherwise isHasPermission keeps its
        // default of true.
        if (displayMode == 1) {
            isHasPermission = CurrentUser
                    .isHasPermission(660002);

            // Without the permission, every tab's content is disabled except labels and scroll
            // panes; nothing in the constructor enables it again.
            if (!isHasPermission) {
                int cnt = tabPane.getTabCount();

                // 以下label和slider控件不用设置为disable
                Class[] clazzNotDisable = { JLabel.class, JScrollPane.class };

                for (int i = 0; i < cnt; i++) {
                    Component childComponent = tabPane.getComponentAt(i);
                    if (childComponent instanceof Container) {
                        MiscUtils.setContainerEnableExceptClazz(
                                (Container) childComponent, false,
                                clazzNotDisable);
                    }
                }
            }
        }
    }

    public JRadioButton getRbtEnable() {
        return rbtEnable;
    }

    /**
     * Fills every tab from a CollectTaskBean and ignores null or other types. Steps are ordered so
     * that radio listeners run before the values they would overwrite are set. For example, the
     * expand radio is set before the object tree is filled, because a change on rbtExpandNe
     * empties that tree.
     */
    public void setComponentValue(Object obj) {
        if (obj == null || !(obj instanceof CollectTaskBean)) {
            return;
        }

        CollectTaskBean task = (CollectTaskBean) obj;

        txtName.setText(task.getName());
        cbNeType.setSelectedNeType(task.getNeType());
        MiscUtils.setComboBoxSelectedValue(cbTaskType, task.getTaskType() + "");

        // Each code is found by its digit plus a comma in dataType, so "1,2," checks cbx15 and
        // cbx24 and clears the other four boxes.
        if (task.getDataType().indexOf("1,") != -1) {
            cbx15.setSelected(true);
        } else {
            cbx15.setSelected(false);
        }

        if (task.getDataType().indexOf("8,") != -1) {
            cbxOneHour.setSelected(true);
        } else {
            cbxOneHour.setSelected(false);
        }

        if (task.getDataType().indexOf("2,") != -1) {
            cbx24.setSelected(true);
        } else {
            cbx24.setSelected(false);
        }

        if (task.getDataType().indexOf("5,") != -1) {
            cbx5.setSelected(true);
        } else {
            cbx5.setSelected(false);
        }

        if (task.getDataType().indexOf("6,") != -1) {
            cbx30.setSelected(true);
        } else {
            cbx30.setSelected(false);
        }

        // Code 7 also loads the period; a null periodTime is replaced with "-1" on the passed bean
        // itself, so parseInt never receives null.
        if (task.getDataType().indexOf("7,") != -1) {
            if (task.getPeriodTime() == null) {
                task.setPeriodTime("-1");
            }

            anyTimeSpinner.setValue(Integer.parseInt(task.getPeriodTime()
                    .toString()));
            cbxAny.setSelected(true);
        } else {
            cbxAny.setSelected(false);
        }

        // These radios sit in ButtonGroups, so selecting one side deselects the other. Selecting
        // rbtEnablePon also clears the code tree through its listener, which is harmless here
        // because the tree model is replaced further down.
        if (task.isPonTraffic()) {
            rbtEnablePon.setSelected(true);
        } else {
            rbtDisablePon.setSelected(true);
        }

        if (task.isCollectAllObj()) {
            rbtExpandNe.setSelected(true);
        } else {
            rbtExpandOntPort.setSelected(true);
        }

        if (task.isExportPmData()) {
            rbtEnableExpPmData.setSelected(true);
        } else {
            rbtDisableExpPmData.setSelected(true);
        }

        txtRemark.setText(task.getRemark());

        // Runs after rbtExpandNe has been set, since that radio's listener resets the object tree
        // to empty.
        collectObjectPanel.updateCollectObjTreeBySelected(task
                .getMapCollectObjs(),getSelectedNeType());

        // A task with no collect codes is shown from an empty PmCodeRangeBean rather than null.
        PmCodeRangeBean codeRange = new PmCodeRangeBean();
        if (task.getCollectCode() != null) {
            codeRange = task.getCollectCode();
        }

        JTree tempTree;
        // Task type 0 shows single codes plus code sets looked up by id; any other type shows only
        // limit sets, also by id, and getArPmCode is not read.
        if (task.getTaskType() == 0) {
            Vector<PmCodeSetBean> vecSets = new Vector<PmCodeSetBean>();
            if (codeRange.getArPmSet() != null) {
                for (int setId : codeRange.getArPmSet()) {
                    vecSets.add(PmCodeSetCache.getPmCodeSetById(setId));
                }
            }
            tempTree = PmCodeTreeUtils.getPmCodeNSetTree(codeRange
                    .getArPmCode(), vecSets);
        } else {
            Vector<PmLimitSetBean> vecSets = new Vector<PmLimitSetBean>();
            if (codeRange.getArPmSet() != null) {
                for (int setId : codeRange.getArPmSet()) {
                    vecSets.add(PmCodeSetCache.getPmLimitSetById(setId));
                }
            }
            tempTree = PmCodeTreeUtils.getPmLimitSetTree(vecSets);
        }

        // Only the root of the temporary tree is kept, wrapped in a new model for collectCodeTree,
        // so the panel keeps its own tree component.
        collectCodeTree.setModel(new DefaultTreeModel(
                (DefaultMutableTreeNode) tempTree.getModel().getRoot()));

        // Without a timer, the timer tab keeps whatever it held before this call.
        if (task.getTaskTimer() != null) {
            dateRange.setDateRange(task.getTaskTimer().getDateRange());

            // Day type 0 means by-week and any other value by-month, matching getObject, which
            // writes 0 or 1. The radio is selected before the text is set because selecting it
            // runs a listener that fills in all days, and the task's own day string must then
            // overwrite that.
            if (task.getTaskTimer().getDayType() == 0) {
                rbtByWeek.setSelected(true);
                txtDayByWeek.setText(WeekDayCheckBoxPanel
                        .convertValueToText(task.getTaskTimer().getDayStr()));
                txtDayByWeekHidden.setText(task.getTaskTimer().getDayStr());

                rbtByMonth.setSelected(false);
                txtDayByMonth.setText("");
                txtDayByMonthHidden.setText("");

                // This enabled state can be set again before the method ends, because
                // fireTaskEnableEvent sets both browse buttons again whenever the form is
                // editable.
                btnBrosweDayByWeek.setEnabled(task.isIsEnabled());
                btnBrosweDayByMonth.setEnabled(false);
            } else {
                rbtByMonth.setSelected(true);
                txtDayByMonth.setText(MonthDayCheckBoxPanel
                        .convertValueToText(task.getTaskTimer().getDayStr()));
                txtDayByMonthHidden.setText(task.getTaskTimer().getDayStr());

                rbtByWeek.setSelected(false);
                txtDayByWeek.setText("");
                txtDayByWeekHidden.setText("");

                btnBrosweDayByWeek.setEnabled(false);
                btnBrosweDayByMonth.setEnabled(task.isIsEnabled());
            }

            // Rows are removed from the last index down so lower indexes stay valid. The table is
            // emptied first so the loaded ranges replace the rows it held, such as the default
            // row, instead of joining them.
            for (int i = timeRangeTableModel.getRowCount() - 1; i >= 0; i--) {
                timeRangeTableModel.removeRow(i);
            }

            // Stored as start-end pairs separated by semicolons, e.g. "00:00-12:00;13:00-23:59"
            // gives two rows; empty pieces between semicolons are skipped.
            if (!MiscUtils.isNullOrEmpty(task.getTaskTimer()
                    .getStrTimeRangeFor15())) {
                String[] ranges = task.getTaskTimer().getStrTimeRangeFor15()
                        .split(";");
                for (String range : ranges) {
                    if (!MiscUtils.isNullOrEmpty(range)) {
                        String[] items = range.split("-");
                        timeRangeTableModel.addRow(items);
                    }
                }
            }
        }

        // The comparison is taken before rbtEnable changes. If the value already matches,
        // setSelected fires no item event, so in display mode 1 fireTaskEnableEvent is called here
        // to refresh which widgets are editable. If it differs, the listener added in
        // createBasicInfoTab runs it.
        boolean isEqueal = rbtEnable.isSelected() == task.isIsEnabled();
        rbtEnable.setSelected(task.isIsEnabled());

        if (isEqueal && (getDisplayMode() == 1)) {
            fireTaskEnableEvent();
        }

        // In a ButtonGroup, setSelected(false) on the selected button has no effect, so a disabled
        // task is shown by selecting rbtDisable. That selection is what deselects rbtEnable and
        // fires its listener.
        rbtDisable.setSelected(!task.isIsEnabled());
        
        this.versionId = task.getVersionId();
        this.creatorId = task.getCreatorId();
        this.createDate = task.getCreateDate();
    }

    /**
     * Builds a new bean from the widgets on each call and does no validation. The data-type branch
     * taken must follow the same conditions and order as the layout chosen in createBasicInfoTab.
     * Each branch reads only the checkboxes its layout shows, and hidden checkboxes start
     * selected.
     */
    @Override
    public CollectTaskBean getObject() {
        CollectTaskBean taskBean = new CollectTaskBean();

        taskBean.setName(txtName.getText());
        taskBean.setNeType(getSelectedNeType());
        // The combo's selected value must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        taskBean.setTaskType(Integer.valueOf(MiscUtils
                .getComboBoxSelectedValue(cbTaskType)));

        // A checked box contributes its code and a clear one contributes 0; zeros are skipped when
        // the string is built.
        int i15 = cbx15.isSelected() ? 1 : 0;
        int iOneHour = cbxOneHour.isSelected() ? 8 : 0;
        int i24 = cbx24.isSelected() ? 2 : 0;
        int i5 = cbx5.isSelected() ? 5 : 0;
        int i30 = cbx30.isSelected() ? 6 : 0;
        int iAny = cbxAny.isSelected() ? 7 : 0;
        // On GearsTM without the any-type parameter, the "any" code 7 follows cbxOneHour instead
        // of cbxAny. Where cbxAny is shown, code 7 follows cbxAny.
        if (PlatFormLoaderFilter.isGearsTM()
                && !PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            iAny = cbxOneHour.isSelected() ? 7 : 0;
        }

        // With both parameters on, codes go in the fixed order 1, 2, 5, 6, 7, each followed by a
        // comma. For example, checking 15-minute, 30-minute and any gives "1,6,7,", plus a
        // periodTime taken from the spinner.
        if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            StringBuffer dataTypeStrB = new StringBuffer();
            if (0 != i15) {
                dataTypeStrB.append(i15).append(",");
            }
            if (0 != i24) {
                dataTypeStrB.append(i24).append(",");
            }
            if (0 != i5) {
                dataTypeStrB.append(i5).append(",");
            }
            if (0 != i30) {
                dataTypeStrB.append(i30).append(",");
            }
            if (0 != iAny) {
                dataTypeStrB.append(iAny).append(",");
                // periodTime is set only when code 7 is written; otherwise it keeps the new bean's
                // default.
                taskBean.setPeriodTime(anyTimeSpinner.getValue().toString());
            }

            taskBean.setDataType(dataTypeStrB.toString());
        } else if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && !PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            StringBuffer dataTypeStrB = new StringBuffer();
            if (0 != i15) {
                dataTypeStrB.append(i15).append(",");
            }
            if (0 != i24) {
                dataTypeStrB.append(i24).append(",");
            }
            if (0 != i5) {
                dataTypeStrB.append(i5).append(",");
            }
            if (0 != i30) {
                dataTypeStrB.append(i30).append(",");
            }
            taskBean.setDataType(dataTypeStrB.toString());
        } else if (!PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            StringBuffer dataTypeStrB = new StringBuffer();
            if (0 != i15) {
                dataTypeStrB.append(i15).append(",");
            }
            if (0 != i24) {
                dataTypeStrB.append(i24).append(",");
            }
            if (0 != iAny) {
                dataTypeStrB.append(iAny).append(",");
                taskBean.setPeriodTime(anyTimeSpinner.getValue().toString());
            }
            taskBean.setDataType(dataTypeStrB.toString());
        } else if (PlatFormLoaderFilter.isGearsTM()) {
            StringBuffer dataTypeStrB = new StringBuffer();
            if (0 != iOneHour) {
                dataTypeStrB.append(1).append(",");
                dataTypeStrB.append(iOneHour).append(",");
                taskBean.setPeriodTime("60");
            }
            if (0 != i24) {
                dataTypeStrB.append(i24).append(",");
            }
            taskBean.setDataType(dataTypeStrB.toString());
        } else {
            StringBuffer dataTypeStrB = new StringBuffer();
            if (0 != i15) {
                dataTypeStrB.append(i15).append(",");
            }
            if (0 != i24) {
                dataTypeStrB.append(i24).append(",");
            }
            taskBean.setDataType(dataTypeStrB.toString());
        }

        taskBean.setIsEnabled(rbtEnable.isSelected());
        taskBean.setRemark(txtRemark.getText());

        // 跨局功率
        taskBean.setPonTraffic(rbtEnablePon.isSelected());
        // 采集对象
        Map<Long, Vector<CollectQueryObjectBean>> objects = collectObjectPanel.getCollectObjects();
        taskBean.setMapCollectObjs(objects);

        // 采集范围
        taskBean.setCollectAllObj(rbtExpandNe.isSelected());

        // 是否导出性能数据
        taskBean.setExportPmData(rbtEnableExpPmData.isSelected());
        // taskbean中保存客户端缓存的onu和pon的对应关系
        IObjectTreeManager objectTreeManager = (IObjectTreeManager) Lookup.getDefault().
                lookup(IObjectTreeManager.class);
        // Maps each collect object's uniId to the number and type detail of its parent port. Only
        // objects found in the client tree cache whose parent is a PortConfigBean are included;
        // objects missing from the cache are skipped.
        Map<Long, OnuPonInfoBean> onuPonInfoMap = new HashMap<Long, OnuPonInfoBean>();
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objects.entrySet()) {
            for (CollectQueryObjectBean collectQueryObjectBean : entry.getValue()) {
                ConfigTreeNode configTreeNode = objectTreeManager.find(collectQueryObjectBean.getObjectId());
                if (configTreeNode == null) {
                    continue;
                }
                ConfigBean parentBean = configTreeNode.getParent();
                if (parentBean instanceof PortConfigBean) {
                    onuPonInfoMap.put(configTreeNode.getConfigBean().getUniId(),
                            new OnuPonInfoBean(parentBean.getNo(), parentBean.getTypeDetail()));
                }
            }
        }
        taskBean.setOnuPonInfoMap(onuPonInfoMap);

        // 采集指标
        taskBean.setCollectCode(PmCodeTreeUtils
                .getPmCodeRangeFromTree(collectCodeTree));

        // 采集时间
        CollectTaskTimerBean timer = new CollectTaskTimerBean();
        timer.setDateRange(dateRange.getDateRange());

        // By-week writes day type 0 and by-month writes 1. The day values come from the hidden
        // fields, not from the display text.
        if (rbtByWeek.isSelected()) {
            timer.setDayType(0);
            timer.setDayStr(txtDayByWeekHidden.getText());
        } else {
            timer.setDayType(1);
            timer.setDayStr(txtDayByMonthHidden.getText());
        }

        // Each row is written as start-end followed by a semicolon, and the last semicolon is then
        // cut. Rows 00:00/12:00 and 13:00/23:59 give "00:00-12:00;13:00-23:59", and no rows gives
        // an empty string.
        StringBuilder sbrTimeRange = new StringBuilder();
        for (int i = 0; i < timeRangeTableModel.getRowCount(); i++) {
            sbrTimeRange.append(timeRangeTableModel.getValueAt(i, 0));
            sbrTimeRange.append("-");
            sbrTimeRange.append(timeRangeTableModel.getValueAt(i, 1));
            sbrTimeRange.append(";");
        }

        if (sbrTimeRange.length() > 0) {
            timer.setStrTimeRangeFor15(sbrTimeRange.substring(0, sbrTimeRange
                    .length() - 1));
        } else {
            timer.setStrTimeRangeFor15("");
        }

        taskBean.setTaskTimer(timer);

        // 往返导入导出版本标识仅用于bean传输
        taskBean.setVersionId(versionId);

        // 往返导入导出创建者标识仅用于bean传输
        taskBean.setCreatorId(creatorId);

        // 往返导入导出创建日期不需修改
        taskBean.setCreateDate(createDate);

        return taskBean;
    }

    /**
     * Creates the basic-info widgets, wires listeners that clear the tabs depending on them, and
     * picks one of five layouts. The listeners refer to collectObjectPanel and collectCodeTree,
     * which later tab builders create. Only rbtExpandNe's listener checks for null; the others
     * assume both exist when they fire.
     */
    private Component createBasicInfoTab() {

        PlatFormLoaderFilter.getLayoutMap();

        txtName = JTextFieldFactory.createNameTextField();
        cbNeType = new NeTypeComboBox();
        cbNeType.addPropertyChangeListener("selectedvalue",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // In display mode 1 an NE type change leaves the tabs alone. Otherwise the
                        // object tree is rebuilt empty for the new type and the code tree is
                        // emptied, so earlier choices are dropped.
                        if (getDisplayMode() == 1) {
                            return;
                        }

                        collectObjectPanel
                                .updateCollectObjTreeBySelected(
                                        new HashMap<Long, Vector<CollectQueryObjectBean>>(),
                                        getSelectedNeType());
                        DualTreeUtils
                                .clearChildren((DefaultMutableTreeNode) collectCodeTree
                                        .getModel().getRoot());
                        // Called after the root's children are removed so the tree shows the
                        // emptied state.
                        collectCodeTree.updateUI();
                    }
                });

        cbTaskType = new JComboBox(PmStaticData.getCollectTaskTypes());
        cbTaskType.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Outside display mode 1, switching task type empties the code tree, since type 0
                // holds codes and sets while other types hold only limit sets.
                if (getDisplayMode() == 1) {
                    return;
                }

                DualTreeUtils
                        .clearChildren((DefaultMutableTreeNode) collectCodeTree
                                .getModel().getRoot());
                collectCodeTree.updateUI();
            }
        });
        // Even the boxes that the chosen layout hides start checked; they have no effect only
        // because getObject's branch for each layout never reads them.
        cbx5 = JCheckBoxFactory.createCheckBox(bundle.getString("cbx5"), true);
        cbx30 = JCheckBoxFactory.createCheckBox(bundle.getString("cbx30"), true);
        cbx15 = JCheckBoxFactory.createCheckBox(bundle.getString("cbx15"), true);
        cbx24 = JCheckBoxFactory.createCheckBox(bundle.getString("cbx24"), true);
        cbxOneHour = JCheckBoxFactory.createCheckBox(bundle.getString("cbxOneHour"), true);
        cbxAny = JCheckBoxFactory.createCheckBox(bundle.getString("cbxAny"),
                true);
        anyTimeSpinner = JSpinnerFactory.createNumberSpinner(1, 1, 60);
        // Ties the spinner to cbxAny; firing cbxAny's listeners once makes the spinner's state
        // match the checked box from the start.
        MiscUtils
                .registeRalatedComponentsWithCheckBox(cbxAny, true,
                        new JComponent[] { anyTimeSpinner });
        MiscUtils.fireCheckBoxActionlisteners(cbxAny);

        rbtEnable = JRadioButtonFactory.createRadioButton(bundle
                .getString("yes"), true);
        rbtDisable = JRadioButtonFactory.createRadioButton(bundle
                .getString("no"), false);
        txtRemark = JTextFieldFactory.createDescriptionTextField();

        // The btnGroup variable is reassigned for each radio pair below; each group stays in
        // effect through its buttons' models.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rbtEnable);
        btnGroup.add(rbtDisable);

        // 默认不开启跨局功率,如需要,手动开启
        rbtEnablePon = JRadioButtonFactory.createRadioButton(bundle
                .getString("rbtEnablePon"));
        // Only the selection of rbtEnablePon clears the code tree; switching back to disabled
        // keeps the codes.
        rbtEnablePon.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }

                DualTreeUtils
                        .clearChildren((DefaultMutableTreeNode) collectCodeTree
                                .getModel().getRoot());
                collectCodeTree.updateUI();
            }
        });
        rbtDisablePon = JRadioButtonFactory.createRadioButton(bundle
                .getString("rbtDisablePon"), true);

        btnGroup = new ButtonGroup();
        btnGroup.add(rbtEnablePon);
        btnGroup.add(rbtDisablePon);

        // 展开方式
        rbtExpandNe = JRadioButtonFactory.createRadioButton(bundle
                .getString("rbtExpandNe"));
        // Fires on both selection and deselection, so any change of expand mode resets the object
        // tree to empty. The null check covers events that arrive before createObjectTab has run.
        rbtExpandNe.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (collectObjectPanel == null) {
                    return;
                }

                collectObjectPanel.updateCollectObjTreeBySelected(
                        new HashMap<Long, Vector<CollectQueryObjectBean>>());
            }
        });

        // rbtExpandOntPort starts selected, so a new task defaults to collectAllObj false in
        // getObject.
        rbtExpandOntPort = JRadioButtonFactory.createRadioButton(bundle
                .getString("rbtExpandOntPort"), true);

        btnGroup = new ButtonGroup();
        btnGroup.add(rbtExpandNe);
        btnGroup.add(rbtExpandOntPort);

        // 是否导出性能数据
        rbtEnableExpPmData = JRadioButtonFactory.createRadioButton(bundle
                .getString("yes"), false);
        rbtDisableExpPmData = JRadioButtonFactory.createRadioButton(bundle
                .getString("no"), true);

        btnGroup = new ButtonGroup();
        btnGroup.add(rbtEnableExpPmData);
        btnGroup.add(rbtDisableExpPmData);

        PanelBuilder tempPanBuilder = null;

        // Both parameters give five types, only pmDatatypeAdd four, only pmDataAnyTypeAdd three,
        // GearsTM the one-hour pair, and anything else two. This order must match the branches in
        // getObject.
        if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            tempPanBuilder = add5DataTypesPanel();
        } else if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && !PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            tempPanBuilder = add4DataTypesPanel();
        } else if (!PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")
                && PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
            tempPanBuilder = add3DataTypesPanel();
        } else if (PlatFormLoaderFilter.isGearsTM()) {
            tempPanBuilder = addOneHourDataTypesPanel();
        } else {
        	//默认只显示两种数据类型
        	tempPanBuilder = add2DataTypesPanel();
        }

        // In display mode 1 the task type cannot change. Otherwise a required marker goes at
        // column 9, row 2, beside the name field; every layout defines that column.
        if (getDisplayMode() == 1) {
            cbTaskType.setEnabled(false);
        } else {
            tempPanBuilder.add(JLabelFactory.createRequiredLabel(),
                    ccComponent.xy(9, 2));
        }

        // 任务状态改变时，组件使能属性随之改变
        if (getDisplayMode() == 1) {
            // Only in display mode 1 does toggling rbtEnable re-run fireTaskEnableEvent; the
            // listener runs for both the selected and the deselected change.
            rbtEnable.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    fireTaskEnableEvent();
                }

            });
        }

        return tempPanBuilder.getPanel();
    }

    /**
     * Puts fields on the even rows 2 to 18, with labels in column 2. Inputs use columns 4 and 6,
     * which share spare width equally through their 0.5 grow weights, and wide inputs span columns
     * 4 to 7. Only cbx15 and cbx24 are shown as data types.
     */
    public PanelBuilder add2DataTypesPanel() {
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,10dlu:g(0.5),1dlu,10dlu:g(0.5),1dlu,6dlu,p,6dlu",
                "3dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu");
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();

        panBuilder.addLabel(bundle.getString("taskName"), ccLable.xy(2, 2),
                txtName, ccComponent.xyw(4, 2, 4));
        panBuilder.addLabel(bundle.getString("neType"), ccLable.xy(2, 4),
                cbNeType, ccComponent.xyw(4, 4, 4));
        panBuilder.addLabel(bundle.getString("taskType"), ccLable.xy(2, 6),
                cbTaskType, ccComponent.xyw(4, 6, 4));
        panBuilder.addLabel(bundle.getString("dataType"), ccLable.xy(2, 8),
                cbx15, ccComponent.xy(4, 8));
        panBuilder.add(cbx24, ccComponent.xy(6, 8));
        panBuilder.addLabel(bundle.getString("isEnable"), ccLable.xy(2, 10),
                rbtEnable, ccComponent.xy(4, 10));
        panBuilder.add(rbtDisable, ccComponent.xy(6, 10));
        panBuilder.addLabel(bundle.getString("ponTraffic"), ccLable.xy(2, 12),
                rbtEnablePon, ccComponent.xy(4, 12));
        panBuilder.add(rbtDisablePon, ccComponent.xy(6, 12));
        panBuilder.addLabel(bundle.getString("objectExpand"), ccLable.xy(2, 14),
                rbtExpandNe, ccComponent.xy(4, 14));
        panBuilder.add(rbtExpandOntPort, ccComponent.xy(6, 14));
        panBuilder.addLabel(bundle.getString("exportPmData"),
                ccLable.xy(2, 16), rbtEnableExpPmData, ccComponent.xy(4, 16));
        panBuilder.add(rbtDisableExpPmData, ccComponent.xy(6, 16));
        panBuilder.addLabel(bundle.getString("taskRemark"), ccLable.xy(2, 18),
                txtRemark, ccComponent.xyw(4, 18, 4));
        return panBuilder;
    }

    /**
     * Same form but with two fixed 150dlu input columns. The data types take two rows, cbx5 and
     * cbx15 on row 8 and cbx30 and cbx24 on row 10, which pushes the later fields down to row 20.
     */
    public PanelBuilder add4DataTypesPanel() {
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,150dlu,10dlu,150dlu,10dlu:g,6dlu,p,6dlu",
                "3dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu");
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();

        panBuilder.addLabel(bundle.getString("taskName"), ccLable.xy(2, 2),
                txtName, ccComponent.xyw(4, 2, 4));
        panBuilder.addLabel(bundle.getString("neType"), ccLable.xy(2, 4),
                cbNeType, ccComponent.xyw(4, 4, 4));
        panBuilder.addLabel(bundle.getString("taskType"), ccLable.xy(2, 6),
                cbTaskType, ccComponent.xyw(4, 6, 4));
        panBuilder.addLabel(bundle.getString("dataType"), ccLable.xy(2, 8),
                cbx5, ccComponent.xy(4, 8));
        panBuilder.add(cbx15, ccComponent.xy(6, 8));
        panBuilder.add(cbx30, ccComponent.xy(4, 10));
        panBuilder.add(cbx24, ccComponent.xy(6, 10));
        panBuilder.addLabel(bundle.getString("isEnable"), ccLable.xy(2, 12),
                rbtEnable, ccComponent.xy(4, 12));
        panBuilder.add(rbtDisable, ccComponent.xy(6, 12));
        panBuilder.addLabel(bundle.getString("ponTraffic"), ccLable.xy(2, 14),
                rbtEnablePon, ccComponent.xy(4, 14));
        panBuilder.add(rbtDisablePon, ccComponent.xy(6, 14));
        panBuilder.addLabel(bundle.getString("objectExpand"), ccLable.xy(2, 16),
                rbtExpandNe, ccComponent.xy(4, 16));
        panBuilder.add(rbtExpandOntPort, ccComponent.xy(6, 16));
        panBuilder.addLabel(bundle.getString("exportPmData"),
                ccLable.xy(2, 18), rbtEnableExpPmData, ccComponent.xy(4, 18));
        panBuilder.add(rbtDisableExpPmData, ccComponent.xy(6, 18));
        panBuilder.addLabel(bundle.getString("taskRemark"), ccLable.xy(2, 20),
                txtRemark, ccComponent.xyw(4, 20, 4));
        return panBuilder;
    }

    /**
     * Same shape as the two-type form but with fixed-width columns, showing cbxOneHour where the
     * two-type form shows cbx15.
     */
    private PanelBuilder addOneHourDataTypesPanel() {
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,150dlu,10dlu,150dlu,10dlu:g,6dlu,p,6dlu",
                "3dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu");
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();

        panBuilder.addLabel(bundle.getString("taskName"), ccLable.xy(2, 2),
                txtName, ccComponent.xyw(4, 2, 4));
        panBuilder.addLabel(bundle.getString("neType"), ccLable.xy(2, 4),
                cbNeType, ccComponent.xyw(4, 4, 4));
        panBuilder.addLabel(bundle.getString("taskType"), ccLable.xy(2, 6),
                cbTaskType, ccComponent.xyw(4, 6, 4));
        panBuilder.addLabel(bundle.getString("dataType"), ccLable.xy(2, 8),
                cbxOneHour, ccComponent.xy(4, 8));
        panBuilder.add(cbx24, ccComponent.xy(6, 8));
        panBuilder.addLabel(bundle.getString("isEnable"), ccLable.xy(2, 10),
                rbtEnable, ccComponent.xy(4, 10));
        panBuilder.add(rbtDisable, ccComponent.xy(6, 10));
        panBuilder.addLabel(bundle.getString("ponTraffic"), ccLable.xy(2, 12),
                rbtEnablePon, ccComponent.xy(4, 12));
        panBuilder.add(rbtDisablePon, ccComponent.xy(6, 12));
        panBuilder.addLabel(bundle.getString("objectExpand"), ccLable.xy(2, 14),
                rbtExpandNe, ccComponent.xy(4, 14));
        panBuilder.add(rbtExpandOntPort, ccComponent.xy(6, 14));
        panBuilder.addLabel(bundle.getString("exportPmData"),
                ccLable.xy(2, 16), rbtEnableExpPmData, ccComponent.xy(4, 16));
        panBuilder.add(rbtDisableExpPmData, ccComponent.xy(6, 16));
        panBuilder.addLabel(bundle.getString("taskRemark"), ccLable.xy(2, 18),
                txtRemark, ccComponent.xyw(4, 18, 4));
        return panBuilder;
    }

    /**
     * Adds a third data-type row, row 12, with cbxAny and the spinner beside it, so the remaining
     * fields run down to row 22.
     */
    public PanelBuilder add5DataTypesPanel() {
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,150dlu,10dlu,150dlu,10dlu:g,6dlu,p,6dlu",
                "3dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu");
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();

        panBuilder.addLabel(bundle.getString("taskName"), ccLable.xy(2, 2),
                txtName, ccComponent.xyw(4, 2, 4));
        panBuilder.addLabel(bundle.getString("neType"), ccLable.xy(2, 4),
                cbNeType, ccComponent.xyw(4, 4, 4));
        panBuilder.addLabel(bundle.getString("taskType"), ccLable.xy(2, 6),
                cbTaskType, ccComponent.xyw(4, 6, 4));
        panBuilder.addLabel(bundle.getString("dataType"), ccLable.xy(2, 8),
                cbx5, ccComponent.xy(4, 8));
        panBuilder.add(cbx15, ccComponent.xy(6, 8));
        panBuilder.add(cbx30, ccComponent.xy(4, 10));
        panBuilder.add(cbx24, ccComponent.xy(6, 10));
        panBuilder.add(cbxAny, ccComponent.xy(4, 12));
        panBuilder.add(anyTimeSpinner, ccComponent.xy(6, 12));
        panBuilder.addLabel(bundle.getString("isEnable"), ccLable.xy(2, 14),
                rbtEnable, ccComponent.xy(4, 14));
        panBuilder.add(rbtDisable, ccComponent.xy(6, 14));
        panBuilder.addLabel(bundle.getString("ponTraffic"), ccLable.xy(2, 16),
                rbtEnablePon, ccComponent.xy(4, 16));
        panBuilder.add(rbtDisablePon, ccComponent.xy(6, 16));
        panBuilder.addLabel(bundle.getString("objectExpand"), ccLable.xy(2, 18),
                rbtExpandNe, ccComponent.xy(4, 18));
        panBuilder.add(rbtExpandOntPort, ccComponent.xy(6, 18));
        panBuilder.addLabel(bundle.getString("exportPmData"),
                ccLable.xy(2, 20), rbtEnableExpPmData, ccComponent.xy(4, 20));
        panBuilder.add(rbtDisableExpPmData, ccComponent.xy(6, 20));
        panBuilder.addLabel(bundle.getString("taskRemark"), ccLable.xy(2, 22),
                txtRemark, ccComponent.xyw(4, 22, 4));
        return panBuilder;
    }

    /**
     * Shows cbx15 and cbx24 on row 8 and cbxAny with its spinner on row 10; the remaining fields
     * end at row 20.
     */
    public PanelBuilder add3DataTypesPanel() {
        FormLayout formLayout = new FormLayout(
                "6dlu,p,10dlu,150dlu,10dlu,150dlu,10dlu:g,6dlu,p,6dlu",
                "3dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu,p,6dlu");
        PanelBuilder panBuilder = new PanelBuilder(formLayout);
        CellConstraints ccLable = new CellConstraints();

        panBuilder.addLabel(bundle.getString("taskName"), ccLable.xy(2, 2),
                txtName, ccComponent.xyw(4, 2, 4));
        panBuilder.addLabel(bundle.getString("neType"), ccLable.xy(2, 4),
                cbNeType, ccComponent.xyw(4, 4, 4));
        panBuilder.addLabel(bundle.getString("taskType"), ccLable.xy(2, 6),
                cbTaskType, ccComponent.xyw(4, 6, 4));
        panBuilder.addLabel(bundle.getString("dataType"), ccLable.xy(2, 8),
                cbx15, ccComponent.xy(4, 8));
        panBuilder.add(cbx24, ccComponent.xy(6, 8));
        panBuilder.add(cbxAny, ccComponent.xy(4, 10));
        panBuilder.add(anyTimeSpinner, ccComponent.xy(6, 10));
        panBuilder.addLabel(bundle.getString("isEnable"), ccLable.xy(2, 12),
                rbtEnable, ccComponent.xy(4, 12));
        panBuilder.add(rbtDisable, ccComponent.xy(6, 12));
        panBuilder.addLabel(bundle.getString("ponTraffic"), ccLable.xy(2, 14),
                rbtEnablePon, ccComponent.xy(4, 14));
        panBuilder.add(rbtDisablePon, ccComponent.xy(6, 14));
        panBuilder.addLabel(bundle.getString("objectExpand"), ccLable.xy(2, 16),
                rbtExpandNe, ccComponent.xy(4, 16));
        panBuilder.add(rbtExpandOntPort, ccComponent.xy(6, 16));
        panBuilder.addLabel(bundle.getString("exportPmData"),
                ccLable.xy(2, 18), rbtEnableExpPmData, ccComponent.xy(4, 18));
        panBuilder.add(rbtDisableExpPmData, ccComponent.xy(6, 18));
        panBuilder.addLabel(bundle.getString("taskRemark"), ccLable.xy(2, 20),
                txtRemark, ccComponent.xyw(4, 20, 4));
        return panBuilder;
    }

    /**
     * Recomputes which widgets may be edited from the enable radio and the permission flag. Called
     * by rbtEnable's listener and by setComponentValue.
     */
    private void fireTaskEnableEvent() {
        int cnt = tabPane.getTabCount();
        // Editing is allowed only while the task is not enabled and the user holds the edit
        // permission. rbtEnable and rbtDisable are excluded so the state can always be switched
        // back, and labels and scroll panes are left as they are.
        boolean enabled = !rbtEnable.isSelected() && isHasPermission;

        Class[] excptClazz = { JLabel.class, JScrollPane.class };

        for (int i = 0; i < cnt; i++) {
            MiscUtils.setContainerEnableExcept((Container) tabPane
                    .getComponentAt(i), enabled, new Component[] { rbtEnable,
                    rbtDisable }, excptClazz);
        }

        // The selection is cleared before the bulk enable. Afterwards the time-range delete button
        // is turned off again, since nothing is selected, and the object panel's delete button is
        // turned off as well.
        tableTimeRange.clearSelection();
        if (enabled) {
            collectObjectPanel.getBtnDeleteCode().setEnabled(false);

            btnDeleteTimeRange.setEnabled(false);

            // The bulk enable turns on both browse buttons; only the one for the selected day mode
            // is kept on.
            btnBrosweDayByMonth.setEnabled(rbtByMonth.isSelected());
            btnBrosweDayByWeek.setEnabled(!rbtByMonth.isSelected());
            // 每次给dateRange重新附上初值，以使dateRange中内部Date的再次可用
            dateRange.setDateRange(dateRange.getDateRange());
        }

        // The task type stays locked in display mode 1 even when the rest of the form is enabled.
        if (getDisplayMode() == 1) {
            cbTaskType.setEnabled(false);
        }
    }

    /**
     * Reads the NE type already chosen in cbNeType, so it must run after createBasicInfoTab.
     */
    private Component createObjectTab() {
        collectObjectPanel = new CollectObjectPanel(getSelectedNeType(), 1);

        return collectObjectPanel;
    }

    /**
     * Keeps a reference to the panel's tree so the rest of the form can read, clear and replace
     * its model.
     */
    private Component createCodeTab() {
        PmCodeSelectPanel pmcodeSelectPanel = new PmCodeSelectPanel(bundle
                .getString("collectCode"), null, null, true);
        collectCodeTree = pmcodeSelectPanel.getCollectCodeTree();

        return pmcodeSelectPanel;
    }

    /**
     * Uses a week-day dialog only as a calculator. The dialog is never shown; all days are
     * selected in its panel, and the resulting display text and value string fill the two week
     * fields.
     */
    private void setWeekdayAllSelected() {
        WeekDayCheckBoxDialog checkboxDialog = new WeekDayCheckBoxDialog(
                (Frame) null);
        checkboxDialog.getCheckBoxPanel().setAllSelected(true);
        txtDayByWeek.setText(checkboxDialog.getSelectedText());
        txtDayByWeekHidden.setText(checkboxDialog.getCheckBoxPanel()
                .getSelectedValues());
    }

    /**
     * Same as setWeekdayAllSelected, but for days of the month and the two month fields.
     */
    private void setMonthdayAllSelected() {
        MonthDayCheckBoxDialog checkboxDialog = new MonthDayCheckBoxDialog(
                (Frame) null);
        checkboxDialog.getCheckBoxPanel().setAllSelected(true);
        txtDayByMonth.setText(checkboxDialog.getSelectedText());
        txtDayByMonthHidden.setText(checkboxDialog.getCheckBoxPanel()
                .getSelectedValues());
    }

    /**
     * Builds the date range, day-selection and time-range sections. Defaults are a 30-day range
     * starting now, every weekday, and one all-day row.
     */
    private Component createTimerTab() {
        DateRangeBean initaialDateRange = new DateRangeBean();

        // 从当前及1月后
        long interval = 2592000000L;
        // 2592000000 ms is 30 × 24 × 3600 × 1000, so the end date is exactly 30 days after now.
        Date dateNow = new Date(), date30DaysLater = new Date(dateNow
                .getTime()
                + interval);
        initaialDateRange.setStartDate(dateNow);
        initaialDateRange.setEndDate(date30DaysLater);

        dateRange = new TimeRangePanel(bundle.getString("dateRange"), true,
                2, initaialDateRange);

        // Both radios are created selected, but ButtonGroup.add deselects a selected button when
        // the group already has one, so only rbtByWeek ends up selected.
        rbtByWeek = JRadioButtonFactory
                .createRadioButton(bundle.getString("byWeek"), true);
        rbtByMonth = JRadioButtonFactory
                .createRadioButton(bundle.getString("byMonth"), true);

        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rbtByWeek);
        btnGroup.add(rbtByMonth);

        txtDayByWeek = JTextFieldFactory.createDisabledTextField();
        txtDayByMonth = JTextFieldFactory.createDisabledTextField();

        // The hidden fields hold the value strings that getObject saves, while the visible ones
        // show readable text. The hidden fields are never added to a panel.
        txtDayByWeekHidden = new JTextField();
        txtDayByMonthHidden = new JTextField();

        txtDayByWeek.setText("");
        txtDayByWeekHidden.setText("");
        txtDayByMonth.setText("");
        txtDayByMonthHidden.setText("");

        // Runs before the radio listeners below exist, so the default all-weekday values are
        // written directly.
        setWeekdayAllSelected();

        btnBrosweDayByWeek = JButtonFactory
                .createButton(new AbstractAction("...") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WeekDayCheckBoxDialog checkboxDialog;
                        // The dialog is parented to the current dialog if one is open, else to the
                        // current frame. Both fields change only when showDialog returns true; a
                        // cancelled dialog leaves them as they were.
                        Dialog curDialog = WindowUtil.getCurrentDialog();
                        if (curDialog != null) {
                            checkboxDialog = new WeekDayCheckBoxDialog(
                                    curDialog);
                        } else {
                            checkboxDialog = new WeekDayCheckBoxDialog(
                                    WindowUtil.getCurrentFrame());
                        }

                        checkboxDialog.getCheckBoxPanel().setSelectedValues(
                                txtDayByWeekHidden.getText());// 对话框默认值为面板的默认值

                        if (checkboxDialog.showDialog()) {
                            txtDayByWeek
                                    .setText(checkboxDialog.getSelectedText());
                            txtDayByWeekHidden.setText(checkboxDialog
                                    .getCheckBoxPanel().getSelectedValues());// 以数字方式返回
                        }
                    }
                });

        btnBrosweDayByMonth = JButtonFactory
                .createButton(new AbstractAction("...") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        MonthDayCheckBoxDialog checkboxDialog;
                        // Same parenting and cancel rule as the week button, applied to the month
                        // fields.
                        Dialog curDialog = WindowUtil.getCurrentDialog();
                        if (curDialog != null) {
                            checkboxDialog = new MonthDayCheckBoxDialog(
                                    curDialog);
                        } else {
                            checkboxDialog = new MonthDayCheckBoxDialog(
                                    WindowUtil.getCurrentFrame());
                        }

                        checkboxDialog.getCheckBoxPanel().setSelectedValues(
                                txtDayByMonthHidden.getText());// 对话框默认值为面板的默认值

                        if (checkboxDialog.showDialog()) {
                            txtDayByMonth.setText(checkboxDialog
                                    .getSelectedText());
                            txtDayByMonthHidden.setText(checkboxDialog
                                    .getCheckBoxPanel().getSelectedValues());// 以数字方式返回
                        }
                    }
                });

        // By-week is the initial mode, so month browsing starts disabled.
        btnBrosweDayByMonth.setEnabled(false);

        JPanel panByWeek = JPanelFactory
                .createPanel(new BorderLayout(5, 5));
        panByWeek.add(rbtByWeek, BorderLayout.NORTH);
        panByWeek.add(txtDayByWeek, BorderLayout.CENTER);
        panByWeek.add(btnBrosweDayByWeek, BorderLayout.EAST);

        JPanel panByMonth = JPanelFactory
                .createPanel(new BorderLayout(5, 5));
        panByMonth.add(rbtByMonth, BorderLayout.NORTH);
        panByMonth.add(txtDayByMonth, BorderLayout.CENTER);
        panByMonth.add(btnBrosweDayByMonth, BorderLayout.EAST);

        // Runs on both select and deselect. Selecting month fills in all month days, and either
        // way the two browse buttons follow the month radio. The week listener below leaves the
        // buttons alone because this listener already runs on every switch of the pair.
        rbtByMonth.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (rbtByMonth.isSelected()) {
                    setMonthdayAllSelected();
                }

                btnBrosweDayByMonth.setEnabled(rbtByMonth.isSelected());
                btnBrosweDayByWeek.setEnabled(!rbtByMonth.isSelected());
            }
        });

        rbtByWeek.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (rbtByWeek.isSelected()) {
                    setWeekdayAllSelected();
                }
            }
        });

        // Two rows: the week section above the month section.
        GridLayout dayGridLayout = new GridLayout(2, 1);
        JPanel panByDay = JPanelFactory.createPanel(dayGridLayout);
        panByDay.add(panByWeek);
        panByDay.add(panByMonth);

        JPanel panByTimeRange = JPanelFactory
                .createPanel(new BorderLayout());
        String[] colNames = { bundle.getString("startTime"),
                bundle.getString("endTime") };
        // Cells are editable only with permission and while btnAddTimeRange is enabled, so editing
        // follows the same lock that fireTaskEnableEvent applies to the buttons.
        timeRangeTableModel = new DefaultTableModel(new Object[][] {}, colNames) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return isHasPermission && btnAddTimeRange.isEnabled();
            }
        };
        // 默认有一个时间段
        timeRangeTableModel.addRow(new String[] { "00:00", "23:59" });

        tableTimeRange = TableFactory.createSortableTable(timeRangeTableModel);
        tableTimeRange.getColumnModel().getColumn(0).setCellEditor(
                new TimeSpinnerCellEditor(false));
        tableTimeRange.getColumnModel().getColumn(1).setCellEditor(
                new TimeSpinnerCellEditor(false));
        // terminateEditOnFocusLost is the standard JTable client property that stops cell editing
        // when focus leaves the table. A typed but uncommitted time therefore reaches the model
        // before getObject or checkValidation reads it.
        tableTimeRange.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);

        tableTimeRange.getTableHeader().setReorderingAllowed(false);
        JScrollPane scrollPane = JScrollPaneFactory
                .createScrollPane(tableTimeRange);

        btnAddTimeRange = JButtonFactory.createButton(new AbstractAction(
                bundle.getString("addTime")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the day browse buttons, this prefers the current frame and falls back to
                // the current dialog. The returned range is split on "-" into start and end cells,
                // the same format setComponentValue parses. New rows are not checked until
                // checkValidation.
                Frame frame = WindowUtil.getCurrentFrame();
                TimeRangeDialog dialog;
                if (frame != null) {
                    dialog = new TimeRangeDialog(frame);
                } else {
                    dialog = new TimeRangeDialog(WindowUtil.getCurrentDialog());
                }

                if (dialog.showDialog()) {
                    String range = dialog.getTimeRange();
                    String[] items = range.split("-");
                    timeRangeTableModel.addRow(items);
                }
            }
        });

        btnDeleteTimeRange = JButtonFactory
                .createButton(new AbstractAction(bundle
                        .getString("deleteTime")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        TableUtil.deleteSelectedRows(tableTimeRange);
                    }
                });
        // Starts disabled because the table has no selection yet.
        btnDeleteTimeRange.setEnabled(tableTimeRange.getSelectedRowCount() != 0);

        tableTimeRange.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Acts only once a selection change settles. Deleting needs a selection,
                        // the permission, and the add button enabled, the same lock used for cell
                        // editing.
                        if (!e.getValueIsAdjusting()) {
                            btnDeleteTimeRange
                                    .setEnabled(tableTimeRange
                                            .getSelectedRowCount() != 0
                                            && isHasPermission
                                            && btnAddTimeRange.isEnabled());
                        }
                    }

                });

        JPanel panBtn = JPanelFactory.createPanel(new FlowLayout(
                FlowLayout.RIGHT));
        panBtn.add(btnAddTimeRange);
        panBtn.add(btnDeleteTimeRange);

        panByTimeRange.add(scrollPane);
        panByTimeRange.add(panBtn, BorderLayout.SOUTH);
        MiscUtils.addRoundCornerBorder(panByTimeRange, bundle
                .getString("byTime"));

        // Day choices go on the left and time ranges on the right, with the date range panel above
        // both.
        GridLayout gridLayout = new GridLayout(1, 2, 5, 10);
        JPanel panCenter = JPanelFactory.createPanel(gridLayout);
        panCenter.add(MiscUtils.addRoundCornerBorder(JideSwingUtilities
                .createTopPanel(panByDay), bundle.getString("byDay")));
        panCenter.add(panByTimeRange);

        JPanel panel = JPanelFactory
                .createPanel(new BorderLayout());
        panel.add(panCenter);
        panel.add(dateRange, BorderLayout.NORTH);

        return panel;
    }

    public JTextField getNameTextField() {
        return txtName;
    }

    public JComboBox getCbTaskType() {
        return cbTaskType;
    }

    public CollectObjectPanel getCollectObjectPanel() {
        return collectObjectPanel;
    }

    public NeTypeComboBox getCbNeType() {
        return cbNeType;
    }

    public int getSelectedNeType() {
        return cbNeType.getSelectedNeType();
    }

    public boolean isExpandNe() {
        return rbtExpandNe.isSelected();
    }

    /**
     * Checks in this order and stops at the first failure, showing a message and switching to the
     * tab involved. The checks are a non-empty name, the date range, at least one time row, each
     * row's start before its end, no overlap with earlier rows, and at least one code. Returns
     * true only when all pass.
     */
    public boolean checkValidation() {
        if (txtName.getText().length() == 0) {
            JideOptionPaneFactory.createDetailsDialog(bundle
                    .getString("nameRequiredTip"));
            tabPane.setSelectedIndex(0);
            txtName.requestFocusInWindow();
            return false;
        }

        if (!dateRange.checkValidation()) {
            tabPane.setSelectedIndex(3);
            return false;
        }

        Vector<String[]> vecTimeRange = new Vector<String[]>();
        if (timeRangeTableModel.getRowCount() == 0) {
            JideOptionPaneFactory.createDetailsDialog(bundle
                    .getString("timeRangeEmpty"));
            tabPane.setSelectedIndex(3);
            return false;
        } else {
            for (int i = 0; i < timeRangeTableModel.getRowCount(); i++) {
                String[] times = new String[2];
                times[0] = timeRangeTableModel.getValueAt(i, 0).toString();
                times[1] = timeRangeTableModel.getValueAt(i, 1).toString();
                // Times are compared as strings, which orders "HH:mm" values of the same width
                // correctly. An equal start and end, such as 08:00-08:00, is rejected too.
                if (times[0].compareTo(times[1]) >= 0) {
                    JideOptionPaneFactory.createDetailsDialog(bundle
                            .getString("startTimeNoLessThanEndTime"));
                    tabPane.setSelectedIndex(3);
                    return false;
                }

                // Each row is compared with every row accepted before it, so n rows need up to
                // n·(n-1)/2 comparisons, and the first overlapping pair stops the check.
                for (String[] timeRange : vecTimeRange) {
                    if (isHasIntersection(timeRange, times)) {
                        JideOptionPaneFactory.createDetailsDialog(bundle
                                .getString("timeRangeHasIntersection"));
                        tabPane.setSelectedIndex(3);
                        return false;
                    }
                }

                vecTimeRange.add(times);
            }
        }

        vecTimeRange.clear();

        // An empty code tree is the last check; its message switches to index 2, the code tab.
        if (DualTreeUtils.isEmptyTree(collectCodeTree)) {
            JideOptionPaneFactory.createDetailsDialog(bundle
                    .getString("collectCodeEmptyTip"));
            tabPane.setSelectedIndex(2);
            return false;
        }

        return true;
    }

    /**
     * The title comes from CollectRootNode's bundle rather than this class's.
     */
    public String getTName() {
        return NbBundle.getMessage(CollectRootNode.class, "node.taskRoot");
    }

    /**
     * Resets only the name field; the other tabs keep their values.
     */
    public void clear() {
        txtName.setText("");
    }

    /**
     * Description: 判断两个时间段是否有相交
     * 
     * @param firRange first time range value
     * @param secRange second time range value
     * @return 是否有相交
     */
    private boolean isHasIntersection(String[] firRange, String[] secRange) {
        int[] fir = new int[2];
        int[] sec = new int[2];

        fir[0] = DateTimeUtil.strToMinutes(firRange[0]);
        fir[1] = DateTimeUtil.strToMinutes(firRange[1]);

        sec[0] = DateTimeUtil.strToMinutes(secRange[0]);
        sec[1] = DateTimeUtil.strToMinutes(secRange[1]);

        // Overlap is tested with strict comparisons, so ranges that only touch count as separate:
        // with values 480-540 and 540-600 every test fails and false is returned. With 480-600 and
        // 540-660, the second test matches because 600 lies strictly inside 540-660. Identical
        // ranges reach only the last test, since the strict comparisons miss them.
        if (fir[0] > sec[0] && fir[0] < sec[1]) {
            return true;
        } else if (fir[1] > sec[0] && fir[1] < sec[1]) {
            return true;
        } else if (sec[0] > fir[0] && sec[0] < fir[1]) {
            return true;
        } else if (sec[1] > fir[0] && sec[1] < fir[1]) {
            return true;
        } else if (sec[0] == fir[0] && sec[1] == fir[1]) {
            return true;
        }

        return false;
    }

    /**
     * Reads the same radio that getObject saves as ponTraffic.
     */
    public boolean isPonFlow() {
        return rbtEnablePon.isSelected();
    }
}
