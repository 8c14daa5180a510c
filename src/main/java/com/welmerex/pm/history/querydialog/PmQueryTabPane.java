/*
 * Builds a two-tab form for querying performance history and converts between its widgets and a
 * PmQueryConditionBean. The first tab holds the time range, the max/min indicator check panel, the
 * value range and the data-type buttons; the second holds the collected-object tree and the
 * indicator code selector. getQueryCondition reads every widget into a new bean, setQueryCondition
 * pushes a bean back into the widgets, and resetQueryCondition restores defaults.
 * validateCondition checks inputs before a query, brings the faulty tab to the front and records
 * it in errorTab. The lazy builders create the fields that all later methods dereference, so those
 * methods rely on initTabPane having run, which both constructors ensure.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.component.controls.TimeQueryPanel;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.factory.JSpinnerFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.text.TextFieldFactory;
import com.welmerex.component.text.validater.PatternValidater;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.DateRangeBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.component.IObjSelectObservable;
import com.welmerex.pm.component.NmCollectObjectPanel;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.component.PmValueCheckPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * 性能查询对话框的标签页 <br>
 * 该对话框分为两个标签，一个标签的内容用于放置普通查询条件，另一个标签的内容用于放置其他一些不常用的查询条件 <br>
 *
 */

public class PmQueryTabPane extends JideTabbedPane {
	private static final long serialVersionUID = 1416166000095204924L;

	/**
	 * Field initializers run in textual order, so this must stay above the radio button fields,
	 * which read their labels from it while the object is being built.
	 */
	private ResourceBundle bundle = NbBundle.getBundle(PmQueryTabPane.class);

    /**
     * Data-type codes written by getQueryCondition and matched again by setQueryCondition, so both
     * sides must use the same values.
     */
    public static final int  DATATYPE_15MINUTE = 1;

    public static final int  DATATYPE_24HOUR = 2;

    public static final int  ACCUMULATE_PM = 3;

    public static final int  DATATYPE_5MINUTE = 5;

    public static final int  DATATYPE_30MINUTE = 6;

    /**
     * Shared by the any-period and the one-hour buttons; the period text in the bean (for example
     * "60" for one hour) carries the length.
     */
    public static final int  DATATYPE_ANYMINUTE = 7;

    /**
     * Tab holding the first input that failed in validateCondition; null until a validation fails,
     * and a later successful validation does not clear it.
     */
    private Component errorTab;

    /**
     * 普通信息标签页
     */
    private JPanel normalInfo;

    /**
     * 时间范围查询面板
     */
    private TimeQueryPanel timeRangePane;

    /**
     * 指标值范围查询面板
     */
    private JPanel valueRangePanel;

    /**
     * 最大值指标
     */
    private JCheckBox maxPmValueCheckBox;

    /**
     * Created in getValueRangePanel and enabled only while maxPmValueCheckBox is ticked.
     */
    private JTextField maxPmValue;

    /**
     * 最小值指标
     */
    private JCheckBox minPmValueCheckBox;

    private JTextField minPmValue;

    /**
     * 查询五分钟性能按钮
     */
    private JRadioButton pm5mType = JRadioButtonFactory.createRadioButton(bundle.getString("pm5mType"));

    /**
     * 查询十五分钟性能按钮
     */
    private JRadioButton pm15mType = JRadioButtonFactory.createRadioButton(bundle.getString("pm15mType"), true);

    /**
     * 查询三十分钟性能按钮
     */
    private JRadioButton pm30mType = JRadioButtonFactory.createRadioButton(bundle.getString("pm30mType"));

    /**
     * 查询一小时性能按钮
     */
    private JRadioButton pm1HourType = JRadioButtonFactory.createRadioButton(bundle.getString("pm1HourType"));

    /**
     * 查询24小时性能按钮
     */
    private JRadioButton pm24hType = JRadioButtonFactory.createRadioButton(bundle.getString("pm24hType"));

    /**
     * 查询任意周期性能按钮
     */
    private JRadioButton pmAnyType = JRadioButtonFactory.createRadioButton(bundle.getString("pmAnyType"));

    /**
     * 查询累计性能按钮
     */
    private JRadioButton pmAccumulateType = JRadioButtonFactory.createRadioButton(bundle.getString("pmAccumulateType"));
    
    /**
     * 任意周期的分钟数
     */
    private JSpinner anyTimeSpinner = JSpinnerFactory.createNumberSpinner(1, 1, 60);
    
    /**
     * 检查最大最小指标值的面板
     */
    private PmValueCheckPanel pmValueCheckPanel = new PmValueCheckPanel();

    /**
     * 是否返回为0值
     */
    private JCheckBox showZeroValueCheckBox;

    /**
     * 高级查询标签页
     */
    private JPanel advanceInfo;

    /**
     * 被采集对象列表
     */
    private CollectObjectPanel objectSelectPanel;

    /**
     * 指标选择面
     */
    private PmCodeSelectPanel pmcodeSelectPanel;

    /**
     * May be null; it picks the collected-object panel class and supplies the indicator codes
     * pushed by the object-selection observer.
     */
    private AbstractBean queryObjectBean;

    public PmQueryTabPane() {
        // Null means no preset object, so the default CollectObjectPanel is built.
        this(null);
    }

    public PmQueryTabPane(AbstractBean bean) {
        this.queryObjectBean = bean;
        initTabPane();
    }

    private void initTabPane() {
        // getNormalInfo creates the time and value widgets and getAdvanceInfo creates the object
        // and code panels; resetQueryCondition touches both sets, so it must run last.
        normalInfo = getNormalInfo();
        advanceInfo = getAdvanceInfo();
        add(bundle.getString("normalInfo"), normalInfo);
        add(bundle.getString("advanceInfo"), advanceInfo);
        resetQueryCondition();
    }
    
	/**
	 * 获取查询条件
	 * 
	 * @return PmQueryConditionBean
	 */
	public PmQueryConditionBean getQueryCondition() {
		PmQueryConditionBean condition = new PmQueryConditionBean();
		// A relative "last N minutes" query stores N; an absolute range stores -1 here, which
		// setQueryCondition and validateCondition read as the absolute case.
		if (timeRangePane.isLastTimeChecked()) {
			condition.setLateastInMinutes(timeRangePane.getTimeFromNowInMinutes());
		} else {
			condition.setLateastInMinutes(-1);
			DateRangeBean dateRange = timeRangePane.getDateRange();
			condition.setStartTimeMin(dateRange.getStartDate());
			condition.setEndTimeMax(dateRange.getEndDate());
		}
		// A ticked box with empty text counts as unticked; validateCondition checks the text of
		// ticked fields against its number pattern before it calls this method.
		if (maxPmValueCheckBox.isSelected() && !"".equals(maxPmValue.getText())) {
			Double max = Double.parseDouble(maxPmValue.getText());
			condition.setUseMaxValue(true);
			condition.setMaxValue(max);
		} else {
			condition.setUseMaxValue(false);
		}
		if (minPmValueCheckBox.isSelected() && !"".equals(minPmValue.getText())) {
			Double min = Double.parseDouble(minPmValue.getText());
			condition.setUseMinValue(true);
			condition.setMinValue(min);
		} else {
			condition.setUseMinValue(false);
		}
		// The first selected button in this order decides the type; if none is selected, the bean
		// keeps its default data type.
		if (pm15mType.isSelected()) {
			condition.setDataType(DATATYPE_15MINUTE);
		} else if (pm24hType.isSelected()) {
			condition.setDataType(DATATYPE_24HOUR);
		} else if (pmAccumulateType.isSelected()) {
			condition.setDataType(ACCUMULATE_PM);
		} else if (pm5mType.isSelected()) {
			condition.setDataType(DATATYPE_5MINUTE);
		} else if (pm30mType.isSelected()) {
			condition.setDataType(DATATYPE_30MINUTE);
		} else if(pmAnyType.isSelected()) {
			condition.setDataType(DATATYPE_ANYMINUTE);
			condition.setPeriodTime(anyTimeSpinner.getValue().toString());
		} else if(pm1HourType.isSelected()) {
			condition.setDataType(DATATYPE_ANYMINUTE);
			condition.setPeriodTime("60");
		}
		// Stored as 1 for show and 0 for hide; setQueryCondition treats any nonzero value as show.
		if (showZeroValueCheckBox.isSelected()) {
			condition.setShowZero(1);
		} else {
			condition.setShowZero(0);
		}
		Map<Long, Vector<CollectQueryObjectBean>> objects = objectSelectPanel.getCollectObjects();

		condition.setMapCollectObjs(objects);
		// The selected codes come from the code panel, and the max/min flags from the check panel
		// are set on that same object before it is attached.
		PmCodeRangeBean codeRangeBean = pmcodeSelectPanel.getPmCodeRange();
		codeRangeBean.setUseMaxValue(pmValueCheckPanel.isQueryMaxPmCode());
		codeRangeBean.setUseMinValue(pmValueCheckPanel.isQueryMinPmCode());
		condition.setPmCodeCondition(codeRangeBean);
		return condition;
	}

    /**
     * 设置查询条件
     * 
     * @param bean
     *            PmQueryConditionBean
     */
	public void setQueryCondition(PmQueryConditionBean bean) {
		// -1 is the marker for an absolute range; any other value, including 0, restores a
		// relative query.
		if (bean.getLateastInMinutes() != -1) {
			timeRangePane.setLastTimeChecked(true);
			timeRangePane.setTimeFromNowInMinutes(bean.getLateastInMinutes());
		} else {
			timeRangePane.setLastTimeChecked(false);
			DateRangeBean dataRange = new DateRangeBean();
			dataRange.setStartDate(bean.getStartTimeMin());
			dataRange.setEndDate(bean.getEndTimeMax());
			timeRangePane.setDateRange(dataRange);
		}
		// Text is written only when the bound is used; otherwise the field keeps whatever it held
		// before and is just disabled.
		if (bean.isUseMinValue()) {
			minPmValueCheckBox.setSelected(true);
			minPmValue.setEnabled(true);
			minPmValue.setText(String.valueOf(bean.getMinValue()));
		} else {
			minPmValueCheckBox.setSelected(false);
			minPmValue.setEnabled(false);
		}
		if (bean.isUseMaxValue()) {
			maxPmValueCheckBox.setSelected(true);
			maxPmValue.setEnabled(true);
			maxPmValue.setText(String.valueOf(bean.getMaxValue()));
		} else {
			maxPmValueCheckBox.setSelected(false);
			maxPmValue.setEnabled(false);
		}
		if (bean.getDataType() == DATATYPE_15MINUTE) {
			pm15mType.setSelected(true);
		} else if (bean.getDataType() == DATATYPE_24HOUR) {
			pm24hType.setSelected(true);
		} else if (bean.getDataType() == ACCUMULATE_PM) {
			pmAccumulateType.setSelected(true);
		} else if (bean.getDataType() == DATATYPE_5MINUTE) {
			pm5mType.setSelected(true);
		} else if (bean.getDataType() == DATATYPE_30MINUTE) {
			pm30mType.setSelected(true);
		} else if (bean.getDataType() == DATATYPE_ANYMINUTE) {
			// Code 7 goes to the one-hour button when isGearsTM is true, because only that button
			// is shown there; otherwise the any-period button is chosen and the spinner is set
			// from periodTime, which must parse as an integer.
			if(PlatFormLoaderFilter.isGearsTM()) {
				pm1HourType.setSelected(true);
			} else {
				pmAnyType.setSelected(true);
				if(null != bean.getPeriodTime()) {
					anyTimeSpinner.setValue(Integer.parseInt(bean.getPeriodTime().toString()));
				}
			}
		}

		if (bean.getShowZero() == 0) {
			showZeroValueCheckBox.setSelected(false);
		} else {
			showZeroValueCheckBox.setSelected(true);
		}
		objectSelectPanel.updateCollectObjTreeBySelected(bean.getMapCollectObjs());
		// A missing code condition is replaced by an empty PmCodeRangeBean, so both panels are set
		// from its defaults instead of keeping earlier selections.
		PmCodeRangeBean codeRange = new PmCodeRangeBean();
		if (bean.getPmCodeCondition() != null) {
			codeRange = bean.getPmCodeCondition();
		}
		pmcodeSelectPanel.setPmCodeRange(codeRange);
		pmValueCheckPanel.setValues(codeRange.isUseMaxValue(), codeRange.isUseMinValue());
	}

    /**
     * 重置查询条件
     * 
     */
	public void resetQueryCondition() {
		// Defaults: both value bounds unticked and disabled with texts 100.0 and 0.0, zero values
		// shown, and the first tab's panels reset.
		timeRangePane.reset();
		maxPmValueCheckBox.setSelected(false);
		maxPmValue.setEnabled(false);
		minPmValueCheckBox.setSelected(false);
		minPmValue.setEnabled(false);
		maxPmValue.setText("100.0");
		minPmValue.setText("0.0");
		showZeroValueCheckBox.setSelected(true);
		pmValueCheckPanel.reset();
		// The default button matches the one getPmTypePanel shows first on this platform.
		if(PlatFormLoaderFilter.isGearsTM()) {
			pm1HourType.setSelected(true);
		} else {
			pm15mType.setSelected(true);
		}
		objectSelectPanel.reset();
		pmcodeSelectPanel.reset();
	}

	/**
	 * 属性验证
	 * 
	 * @return boolean
	 */
	public boolean validateCondition(boolean isQuery) {
		// Parent for the message dialogs; the main frame is used when the pane is not yet in a
		// window.
		Window window = SwingUtilities.windowForComponent(this);
		if (window == null) {
			window = WindowUtil.getMainFrame();
		}
		
		// Only ticked fields are checked, and this runs before getQueryCondition so that
		// parseDouble there gets text that passed the pattern.
		PatternValidater patternValidater = new PatternValidater("-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0|[1-9]\\d*$)$");
		if (maxPmValueCheckBox.isSelected()) {
			if (!patternValidater.accept(maxPmValue.getText())) {
				JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.maxPmValueError"), window);
				setSelectedComponent(normalInfo);
				maxPmValue.requestFocus();
				errorTab = normalInfo;
				return false;
			}
		}
		if (minPmValueCheckBox.isSelected()) {
			if (!patternValidater.accept(minPmValue.getText())) {
				JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.minPmValueError"), window);
				setSelectedComponent(normalInfo);
				minPmValue.requestFocus();
				errorTab = normalInfo;
				return false;
			}
		}
		PmQueryConditionBean bean = getQueryCondition();

		// The time and value checks are skipped while setObjectSelectPanelVisable(false) hides
		// these panels.
		if (timeRangePane.isVisible()) {
			if (timeRangePane.checkValidation()) {
				if(bean.getStartTimeMin()!=null && bean.getEndTimeMax()!=null){
					// An absolute range must be longer than 15 minutes: 10:00 to 10:15 gives
					// 900000 ms, equal to the limit, and is rejected, while 10:00 to 10:16 passes.
					long value = bean.getEndTimeMax().getTime() - bean.getStartTimeMin().getTime();
					if (value <= (long) 15 * 60 * 1000) {
						JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.lastedtime"),window);
						setSelectedComponent(normalInfo);
						timeRangePane.requestFocus();
						errorTab = normalInfo;
						return false;
					}
				}
				// A relative query of 0 to 15 minutes is rejected; the -1 absolute marker falls
				// outside this range and passes.
				if(bean.getLateastInMinutes()>=0 && bean.getLateastInMinutes()<=15){
						JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.lastedtime"),window);
						setSelectedComponent(normalInfo);
						timeRangePane.requestFocus();
						errorTab = normalInfo;
						return false;
				}
			} else {
				// When the time panel's own check fails, no dialog is shown here; only the tab is
				// switched and recorded.
				setSelectedComponent(normalInfo);
				errorTab = normalInfo;
				return false;
			}
		}
		if (valueRangePanel.isVisible()) {
			// Both bounds must be in use; equal bounds pass, while min 5 with max 3 is rejected.
			if (bean.isUseMaxValue() && bean.isUseMinValue()) {
				if (bean.getMaxValue() < bean.getMinValue()) {
					JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.pmValueLagger"), window);
					setSelectedComponent(normalInfo);
					maxPmValue.requestFocus();
					errorTab = normalInfo;
					return false;
				}
			}
		}
		// Runs only for an actual query, where at least one indicator code or indicator set must
		// be chosen.
		if (advanceInfo != null && isQuery) {
        	int objectCount = 0;
    		Map<Long, Vector<CollectQueryObjectBean>> objectMap = bean.getMapCollectObjs();
    		for(Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objectMap.entrySet()){
    			Vector<CollectQueryObjectBean> objectVec = entry.getValue();
    			objectCount += objectVec.size();
    		}
            PmCodeRangeBean codeRange = bean.getPmCodeCondition();
            // Null and zero-length arrays are treated alike; the query fails only when both the
            // code list and the set list are empty.
            if ((codeRange.getArPmCode() == null || codeRange.getArPmCode().length == 0)
                    && (codeRange.getArPmSet() == null || codeRange.getArPmSet().length == 0)) {
                JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.selectPmCode"), window);
                setSelectedComponent(advanceInfo);
                errorTab = advanceInfo;
                return false;
            }
		}
		return true;
	}

    /**
     * Lets a caller find out which tab held the last validation error.
     */
    public Component getErrorTab() {
        return errorTab;
    }

    public CollectObjectPanel getObjectSelectPanel() {
        return objectSelectPanel;
    }

    /**
     * 获取普通查询条件标签页
     * 
     * @return JPanel
     */
    public JPanel getNormalInfo() {
        // Built once; later calls, including the one in initTabPane, return the same panel.
        if (normalInfo == null) {
            FormLayout layout = new FormLayout("120dlu:g, 7dlu,120dlu:g", "p,4dlu,p,4dlu,p,4dlu,p,4dlu,p");

            PanelBuilder builder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();
            builder.add(getTimeRangePanel(), cc.xyw(1, 1, 3));
            builder.add(pmValueCheckPanel, cc.xyw(1, 3, 3));
            builder.add(getValueRangePanel(), cc.xyw(1, 5, 3));
            builder.add(getPmTypePanel(), cc.xyw(1, 7, 3));
            normalInfo = builder.getPanel();
            normalInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        }
        return normalInfo;
    }

    /**
     * 获取扩展查询标签页
     * 
     * @return JPanel
     */
	private JPanel getAdvanceInfo() {
		// Not lazy; initTabPane calls it only once and keeps the result in advanceInfo.
		FormLayout layout = new FormLayout("120dlu:g, 7dlu,120dlu:g", "f:200dlu:g");

		PanelBuilder builder = new PanelBuilder(layout);

		CellConstraints cc = new CellConstraints();
		builder.add(createObjectSelectPanel(), cc.xy(1, 1));
		builder.add(getPmcodeSelectPanel(), cc.xy(3, 1));

		JPanel panel = builder.getPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	/**
	 * 切换被采集对象、时间范围和指标值范围面板的显示，并重新布局扩展查询标签页
	 */
	public void setObjectSelectPanelVisable(boolean visable){
		// The tab is cleared and rebuilt, so pmcodeSelectPanel has to be added again each time;
		// when objects are hidden the code panel spans all three columns.
		advanceInfo.removeAll();
		FormLayout layout = new FormLayout("120dlu:g, 7dlu,120dlu:g", "f:200dlu:g");
		advanceInfo.setLayout(layout);
		CellConstraints cc = new CellConstraints();
		if(visable){
			objectSelectPanel.setVisible(true);
			getTimeRangePanel().setVisible(true);
			getValueRangePanel().setVisible(true);
			advanceInfo.add(objectSelectPanel,cc.xy(1,1));
			advanceInfo.add(pmcodeSelectPanel,cc.xy(3,1));
		}else{
			getTimeRangePanel().setVisible(false);
			getValueRangePanel().setVisible(false);
			objectSelectPanel.setVisible(false);
			advanceInfo.add(pmcodeSelectPanel,cc.xyw(1,1,3));
		}
	}

    /**
     * 获取时间选择面板
     * 
     * @return JComponent
     */
    private JComponent getTimeRangePanel() {
        // Created on first use; getNormalInfo and setObjectSelectPanelVisable both reach the same
        // instance through this method.
        if (timeRangePane == null) {
            timeRangePane = new TimeQueryPanel(bundle.getString("timeRangePanel"));
        }
        return timeRangePane;
    }

    /**
     * 获取指标范围选择面板
     * 
     * @return JPanel
     */
    private JPanel getValueRangePanel() {
        if (valueRangePanel == null) {
            // Min box in column 1 and its field in column 3, max box in 5 and its field in 7, and
            // the show-zero box in the growing column 9.
            FormLayout layout = new FormLayout("p,3dlu,50dlu,20dlu,p,3dlu,50dlu,40dlu,30dlu:g", "p");
            PanelBuilder builder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();

            minPmValueCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("minPmValueCheckBox"));

            builder.add(minPmValueCheckBox, cc.xy(1, 1));

            minPmValue = TextFieldFactory.createNumberRangeTextField(-Integer.MAX_VALUE, Integer.MAX_VALUE, 2);
            builder.add(minPmValue, cc.xy(3, 1));

            maxPmValueCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("maxPmValueCheckBox"));
            builder.add(maxPmValueCheckBox, cc.xy(5, 1));

            maxPmValue = TextFieldFactory.createNumberRangeTextField(-Integer.MAX_VALUE, Integer.MAX_VALUE, 2);
            builder.add(maxPmValue, cc.xy(7, 1));

            // Ties each field's enabled state to its checkbox, so unticking a bound greys out its
            // text.
            MiscUtils.registeRalatedComponentsWithCheckBox(maxPmValueCheckBox, true, new JComponent[] { maxPmValue });
            MiscUtils.registeRalatedComponentsWithCheckBox(minPmValueCheckBox, true, new JComponent[] { minPmValue });

            showZeroValueCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("showZeroValueCheckBox"));
            builder.add(showZeroValueCheckBox, cc.xy(9, 1));

            valueRangePanel = builder.getPanel();
            MiscUtils.addRoundCornerBorder(valueRangePanel, bundle.getString("valueRangePanel"));
        }

        return valueRangePanel;
    }

	/**
	 * Only changes visibility; it has no effect on a platform where the accumulate button is not
	 * placed in the panel.
	 */
	public void setAccumulateVisable(boolean isVisable) {
		pmAccumulateType.setVisible(isVisable);
	}

    /**
     * 获取性能类型选择面板
     * 
     * @return JPanel
     */
	private JPanel getPmTypePanel() {
		// The list holds the spinner as well as the buttons; on an isGearsTM platform only the
		// disabled one-hour button is placed, so it stays selected but cannot be changed.
		List<Component> buttons = new ArrayList<Component>();
		if(PlatFormLoaderFilter.isGearsTM()) {
			buttons.add(pm1HourType);
			pm1HourType.setEnabled(false);
		} else {
			buttons.add(pm15mType);
			if (PlatFormLoaderFilter.hasOtnm()) {
				buttons.add(pm24hType);
			}
			if (PlatFormLoaderFilter.isSupportOtnm()) {
				buttons.add(pmAccumulateType);
			}

			if (PlatFormLoaderFilter.isExistParamTrue("pmDatatypeAdd")) {
				buttons.add(pm5mType);
				buttons.add(pm30mType);
			}

			if (PlatFormLoaderFilter.isExistParamTrue("pmDataAnyTypeAdd")) {
				buttons.add(pmAnyType);
				buttons.add(anyTimeSpinner);
			}
		}
		ButtonGroup buttonGroup = new ButtonGroup();
		for (Component component : buttons) {
			if (component instanceof JRadioButton) {
				buttonGroup.add((JRadioButton) component);
			}
		}
		// Both branches add at least one radio button, so the group is never empty and its first
		// button becomes the selection.
		buttonGroup.getElements().nextElement().setSelected(true);

		// Components go into odd columns 1, 3, 5 and so on; the largest set has seven components
		// (15m, 24h, accumulate, 5m, 30m, any and the spinner), and the seventh lands in column
		// 1+6*2=13.
		FormLayout layout = new FormLayout("p,20dlu,p,20dlu,p,20dlu,p,20dlu,p,10dlu,p,20dlu,p", "p");
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		for (int i = 0; i < buttons.size(); i++) {
			builder.add(buttons.get(i), cc.xy(1 + i * 2, 1));
		}
		JPanel pmTypePanel = builder.getPanel();

		MiscUtils.addRoundCornerBorder(pmTypePanel, bundle.getString("pmTypePanel"));
		return pmTypePanel;
	}

    /**
     * 创建被采集表对象选择面板
     * 
     * @return JPanel
     */
	private JPanel createObjectSelectPanel() {
		// Panel class follows the bean: none gives the default panel, a LogicDomainBean or NEBean
		// is passed to CollectObjectPanel, and any other bean goes to NmCollectObjectPanel.
		if (objectSelectPanel == null) {
			if (queryObjectBean == null) {
				objectSelectPanel = new CollectObjectPanel();
			} else {
				if (queryObjectBean instanceof LogicDomainBean || queryObjectBean instanceof NEBean) {
					objectSelectPanel = new CollectObjectPanel(queryObjectBean);
				} else {
					objectSelectPanel = new NmCollectObjectPanel(queryObjectBean, NmCollectObjectPanel.ENTER_TYPE_IN_PM_QUERY_TAB_PANEL);
				}
			}
			MiscUtils.addRoundCornerBorder(objectSelectPanel, bundle.getString("objectSelectPanel"));
		}

		// Registered on every call, outside the lazy check; the observer ignores the map it gets,
		// takes the codes from queryObjectBean, and reads pmcodeSelectPanel at call time, which
		// getAdvanceInfo assigns right after this method returns.
		objectSelectPanel.addObservable(new IObjSelectObservable() {
			@Override
			public void update(Map<Long, Vector<CollectQueryObjectBean>> map) {
				List<Integer> currentPmCodeIds = new ArrayList<Integer>();
				if (queryObjectBean != null) {
					currentPmCodeIds.addAll(PmUtils.createCollectPmCodes(queryObjectBean));
					pmcodeSelectPanel.setPmCodeIds(ArrayUtils.lstToArray(currentPmCodeIds));
				} else {
					pmcodeSelectPanel.setPmCodeIds(null);
				}
			}
		});

		return objectSelectPanel;
	}

    /**
     * 创建指标代码选择面板
     * 
     * @return JPanel
     */
	private JPanel getPmcodeSelectPanel() {
		// A new panel is built on each call; an NEBean is not passed on, while any other value of
		// queryObjectBean, null included, is handed to the panel.
		if (queryObjectBean instanceof NEBean) {
			pmcodeSelectPanel = new PmCodeSelectPanel(bundle.getString("pmcodeSelectPanel"), null, null, true);
		} else {
			if (queryObjectBean instanceof LogicDomainBean) {
				pmcodeSelectPanel = new PmCodeSelectPanel(bundle.getString("pmcodeSelectPanel"), queryObjectBean, null, true);
			} else {
				pmcodeSelectPanel = new PmCodeSelectPanel(bundle.getString("pmcodeSelectPanel"), queryObjectBean, null, true);
			}
		}
		return pmcodeSelectPanel;
	}

	/**
	 * Returns the bean given to the constructor, which may be null.
	 */
	public AbstractBean getQueryBean(){
		return queryObjectBean;
	}
}
