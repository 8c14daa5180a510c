/*
 * Builds the real-time performance query form and turns it into a collect task of type 3, or fills
 * the form back from such a task. The form has a collection cycle, a collection duration, an
 * optional begin/end time range, an object tree and a PM code list. The constructor lays out the
 * controls first, then calls resetQueryCondition, which relies on the buttons and sub-panels
 * already existing. Whenever the object selection changes, a listener on the object panel refills
 * the allowed PM codes. validateCondition is meant to be checked before getQueryCondition is read.
 */
package com.welmerex.pm.realtime.querydialog;

import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JRadioButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.third.datechooser.UDateChooser;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.OnuPonInfoBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.RealtimeTaskInfo;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.interfaces.core.PortConfigBean;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.component.IObjSelectObservable;
import com.welmerex.pm.component.NmCollectObjectPanel;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.realtime.NmRealTimePmChartTopComponent;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class RealTimePmQueryPanel extends JPanel {

	private static final long serialVersionUID = 302660969917241906L;
	private ResourceBundle bundle;
	/**
	 * Bean the query was opened for. It seeds the default object selection and is the PM code
	 * source when no object is selected; null is tolerated there.
	 */
	private AbstractBean queryObjectBean;
	private JComponent collectPeriodPanel; //采集周期
	private JRadioButton second10Button;
	private JRadioButton second30Button;
	private JComponent collectTimePanel; //采集时间
	private JRadioButton minute15Button;
	private JRadioButton minute30Button;
	private JRadioButton hour1Button;
	private JRadioButton hour24Button;

	/**
	 * Created only by getCollectTimePanel2, so it stays null unless the platform parameter selects
	 * the two-column layout.
	 */
	private JRadioButton anyTimeButton;
	private JComponent timeRangePane;
	private JCheckBox beginTimeCheckBox; //开始时间复选框
	private UDateChooser beginTime;
	private JCheckBox endTimeCheckBox; //结束时间复选框
	private UDateChooser endTime;

	/**
	 * Rebuilt by whichever object-panel getter the layout calls; the selection observer is
	 * attached to it in getContentPanel.
	 */
	private CollectObjectPanel objectSelectPanel;
	private PmCodeSelectPanel pmcodeSelectPanel;

	public RealTimePmQueryPanel(AbstractBean queryObjectBean) {
		bundle = NbBundle.getBundle(RealTimePmQueryPanel.class);		
		this.queryObjectBean = queryObjectBean;
		setLayout(new BorderLayout());
		// Content must be built before resetQueryCondition runs, because that method dereferences
		// the radio buttons and both selection panels.
		add(getContentPanel(), BorderLayout.CENTER);
		resetQueryCondition();
	}

	public CollectTaskBean getQueryCondition() {
		CollectTaskBean condition = new CollectTaskBean();
		// Duration values are stored in minutes: 15, 30, 60 or 24*60 = 1440. The cycle is stored
		// in seconds: 10 or 30.
		condition.setTaskType(3);
		condition.setIsEnabled(true);
		RealtimeTaskInfo realtimeTaskInfo = new RealtimeTaskInfo();
		// 采集周期
		if (second10Button.isSelected()) {
			realtimeTaskInfo.setCollectCycle(10);
		}
		else if (second30Button.isSelected()) {
			realtimeTaskInfo.setCollectCycle(30);
		}
		// 采集时长
		if (minute15Button.isSelected()) {
			realtimeTaskInfo.setCollectTime(15);
		}
		else if (minute30Button.isSelected()) {
			realtimeTaskInfo.setCollectTime(30);
		}
		else if (hour1Button.isSelected()) {
			realtimeTaskInfo.setCollectTime(60);
		} 
		else if (hour24Button.isSelected()) {
			realtimeTaskInfo.setCollectTime(24*60);
		}
		else if (anyTimeButton.isSelected()) {
			realtimeTaskInfo.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(beginTime.getDate()));
			realtimeTaskInfo.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endTime.getDate()));
		}
		condition.setRealtimeTaskInfo(realtimeTaskInfo);
		// 采集对象信息
		Map<Long, Vector<CollectQueryObjectBean>> objects = objectSelectPanel.getCollectObjects();
		condition.setMapCollectObjs(objects);

		IObjectTreeManager objectTreeManager = Lookup.getDefault().lookup(IObjectTreeManager.class);
		Map<Long, OnuPonInfoBean> onuPonInfoMap = new HashMap<Long, OnuPonInfoBean>();
		// For every selected object whose tree parent is a port, this records the port number and
		// type detail, keyed by the object's uniId. If two objects share a uniId, the later one
		// overwrites the earlier.
		for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objects.entrySet()) {
			for (CollectQueryObjectBean collectQueryObjectBean : entry.getValue()) {
				ConfigTreeNode configTreeNode = objectTreeManager.find(collectQueryObjectBean.getObjectId());
                                if(configTreeNode==null) continue;//对象树中找不到的对象跳过
				ConfigBean parentBean = configTreeNode.getParent();
				if (parentBean instanceof PortConfigBean) {
					onuPonInfoMap.put(configTreeNode.getConfigBean().getUniId(),
							new OnuPonInfoBean(parentBean.getNo(),
									parentBean.getTypeDetail()));
				}
			}
		}
		condition.setOnuPonInfoMap(onuPonInfoMap);
		
		PmCodeRangeBean codeRangeBean = pmcodeSelectPanel.getPmCodeRange();
		condition.setCollectCode(codeRangeBean);
		return condition;
	}
	
	public void setQueryCondition(CollectTaskBean collectTaskBean , boolean isUpdateObjs) {
		RealtimeTaskInfo realtimeTaskInfo = collectTaskBean.getRealtimeTaskInfo();
		// Any cycle other than 30 falls back to the 10-second button; a stored 20, for example,
		// shows as 10.
		int cycle = realtimeTaskInfo.getCollectCycle();
		if (cycle == 30) {
			second30Button.setSelected(true);
		}
		else {
			second10Button.setSelected(true);
		}
		long time = realtimeTaskInfo.getCollectTime();
		if (time == 15) {
			minute15Button.setSelected(true);
		}
		else if (time == 30) {
			minute30Button.setSelected(true);
		}
		else if (time == 60) {
			hour1Button.setSelected(true);
		}
		else if (time == 24*60) {
			hour24Button.setSelected(true);
                }else {
                    anyTimeButton.setSelected(true);
                    beginTimeCheckBox.setSelected(true);
                    endTimeCheckBox.setSelected(true);              
                    try {
                            beginTime.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(realtimeTaskInfo.getStartTime()));
                            endTime.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(realtimeTaskInfo.getEndTime()));
                    } catch (ParseException ex) {
                            Exceptions.printStackTrace(ex);
                    }
		}
		// When false, the object tree keeps its current selection and only the timing and PM codes
		// are restored.
		if (isUpdateObjs) {
			objectSelectPanel.updateCollectObjTreeBySelected(collectTaskBean.getMapCollectObjs());
		}
		pmcodeSelectPanel.setPmCodeRange(collectTaskBean.getCollectCode());
	}

        /**
         * 时间段选择面板
         * @return
         */
        	private JComponent getTimeRangePanel() {
		// Built lazily, once; later calls return the same bordered panel and leave the checkbox
		// and picker fields unchanged.
		if (timeRangePane == null) {
			beginTimeCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("beginTimeCheckBox"));
			endTimeCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("endTimeCheckBox"));
			beginTime = new UDateChooser();
			endTime = new UDateChooser();
			
			// Columns: begin checkbox, gap, growing begin picker, 20dlu spacer, end checkbox, gap,
			// growing end picker. All four controls sit on row 1.
			FormLayout formLayout = new FormLayout("p,3dlu,60dlu:g,20dlu,p,3dlu,60dlu:g","p,3dlu");
			PanelBuilder panelBuilder = new PanelBuilder(formLayout);
			CellConstraints cc = new CellConstraints();
			panelBuilder.add(beginTimeCheckBox, cc.xy(1, 1));
			panelBuilder.add(beginTime, cc.xy(3, 1));
			panelBuilder.add(endTimeCheckBox, cc.xy(5, 1));
			panelBuilder.add(endTime, cc.xy(7, 1));
			
			// Links each checkbox to its picker so that ticking it enables the picker. Firing the
			// listeners applies the current checkbox state once right after registration.
			MiscUtils.registeRalatedComponentsWithCheckBox(beginTimeCheckBox, true, new JComponent[]{beginTime});
			MiscUtils.registeRalatedComponentsWithCheckBox(endTimeCheckBox, true, new JComponent[]{endTime});
			MiscUtils.fireCheckBoxActionlisteners(beginTimeCheckBox);
			MiscUtils.fireCheckBoxActionlisteners(endTimeCheckBox);

			// initialize set
			beginTimeCheckBox.setSelected(false);
			beginTime.setEnabled(false);
			endTimeCheckBox.setSelected(false);
			endTime.setEnabled(false);
			
			timeRangePane = MiscUtils.addRoundCornerBorder(panelBuilder.getPanel() , bundle.getString("timeRangePanel"));
		}
		return timeRangePane;
	}
        
	/**
	 * 初始化查询条件
	 */
	public void resetQueryCondition() {
		// In a button group, selecting minute15 deselects anyTime if it was chosen. In the
		// two-column layout its listener then clears and disables the range pickers.
		second10Button.setSelected(true);
		minute15Button.setSelected(true);
		objectSelectPanel.reset();
		// The tree is cleared before the default object is ticked, so nothing from an earlier
		// query stays selected.
		objectSelectPanel.updateCollectObjTreeBySelected(getDefaultQueryCondition());
		pmcodeSelectPanel.reset();
	}

	/**
	 * 获取查询对象默认勾选数据
	 * @return
	 */
	private Map<Long, Vector<CollectQueryObjectBean>> getDefaultQueryCondition() {
		// Trims the map to a single pre-ticked object, namely the first bean of the first entry in
		// iteration order. For example, {7:[a,b,c]} becomes {7:[a]}. A null or empty map yields a
		// new empty map.
		Map<Long, Vector<CollectQueryObjectBean>> queryMap = PmUtils.createCollectQueryObjectBeanMap(queryObjectBean);
		if(MiscUtils.isNullOrEmpty(queryMap)) {
			return new HashMap<Long, Vector<CollectQueryObjectBean>>();
		}
		Map.Entry<Long, Vector<CollectQueryObjectBean>> entry = queryMap.entrySet().iterator().next();
		Vector<CollectQueryObjectBean> beans = entry.getValue();
		if(!MiscUtils.isNullOrEmpty(beans)) {
			Vector<CollectQueryObjectBean> objectBeans = new Vector<CollectQueryObjectBean>();
			objectBeans.add(beans.get(0));
			queryMap.clear();
			queryMap.put(entry.getKey(), objectBeans);
			return queryMap;
		}
		// When the first entry's vector is null or empty, the map is returned untrimmed, with
		// every entry it had.
		return queryMap;
	}
	
	public boolean validateCondition() {
		// Falls back to the main frame when the panel is not yet inside a window. This owner is
		// used only for the "no object selected" dialog.
		Window window = SwingUtilities.windowForComponent(this);
		if(null==window){
                    window = WindowUtil.getMainFrame();
                }
                // The null check covers the single-column layout, where the range button is never
                // created and time checks are skipped.
                if(null!=anyTimeButton&&anyTimeButton.isSelected()){
                    if(!beginTimeCheckBox.isSelected()){
                        JOptionPane.showMessageDialog(null, bundle.getString("validate.selectBeginTime"));
                        return false;
                    }
                    if(!endTimeCheckBox.isSelected()){
                        JOptionPane.showMessageDialog(null, bundle.getString("validate.selectEndTime"));
                        return false;
                    }
                    // The comparison that the next check treats as "later than now" is used here
                    // to reject a begin time that lies in the future.
                    if(DateTimeUtil.compareTwoDateBySenconds(beginTime.getDate(), new Date())==1){
                        JOptionPane.showMessageDialog(null, bundle.getString("validate.timeerror"));
                        return false;
                    }//结束时间必须晚于当前时间
                     if(DateTimeUtil.compareTwoDateBySenconds(endTime.getDate(), new Date())!=1){
                        JOptionPane.showMessageDialog(null, bundle.getString("validate.timeerror"));
                        return false;
                    }
                }
		//对象选择面板验证
		if(!objectSelectPanel.checkValidation(false)) {
			return false;
		}
		//验证选择的采集对象数量
		int objectCount = 0;
		Map<Long, Vector<CollectQueryObjectBean>> objectMap = objectSelectPanel.getCollectObjects();
		for(Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : objectMap.entrySet()) {
			Vector<CollectQueryObjectBean> objectVec = entry.getValue();
			objectCount += objectVec.size();
		}
		if(objectCount == 0) {
			JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.selectObject"), window);
			return false;
		}
		//验证打开图表数量
		if(NmRealTimePmChartTopComponent.tcSize >= 5) {
			JideOptionPaneFactory.createMessageDialog(bundle.getString("tooManyOpenTcs").replace("{count}", String.valueOf(5))
					, WindowUtil.getCurrentDialog());
			return false;
		}
		//单view容量验证
		if(objectCount > 10) {
			JideOptionPaneFactory.createMessageDialog(bundle.getString("tooManySelectItemsInOneView").replace("{count}"
					, String.valueOf(10))
					, WindowUtil.getCurrentDialog());
			return false;
		} 
		//单chart容量验证
		if((NmRealTimePmChartTopComponent.chartSize + objectCount) > 50)
		{
			JideOptionPaneFactory.createMessageDialog(bundle.getString("tooManySelectItems").replace("{count}"
					, String.valueOf(50))
					, WindowUtil.getCurrentDialog());
			return false;
		}
		PmCodeRangeBean codeRangeBean = pmcodeSelectPanel.getPmCodeRange();
		// A PM code array that is null counts the same as an empty one.
		if(codeRangeBean.getArPmCode() == null || codeRangeBean.getArPmCode().length == 0 ) {
			JideOptionPaneFactory.createMessageDialog(bundle.getString("validate.selectPmCodes")
					, WindowUtil.getCurrentDialog());
			return false;
		}
		return true;
	}
        /**
         * 包含时间段
         * @return
         */
	private JPanel getContentPanel() {
                PanelBuilder builder=null;
                // The platform parameter chooses between two layouts. The two-column one adds the
                // anyTime option and a range row, and gives the selection panels 150dlu instead of
                // 200dlu of height.
                if(PlatFormLoaderFilter.isExistParamTrue("realTimePmDatatypeAdd"))
                { //变2列，多个时间段选择
                    FormLayout layout = new FormLayout("f:150dlu:g(0.5),5dlu,f:150dlu:g(0.5)",
                                    "p, 5dlu,p, 5dlu, p, 5dlu, f:160dlu:g");
                    builder = new PanelBuilder(layout);
                    CellConstraints cc = new CellConstraints();

                    builder.add(getCollectPeriodPanel(), cc.xyw(1, 1, 3));
                    builder.add(getCollectTimePanel2(), cc.xyw(1, 3, 3));
                    builder.add(getTimeRangePanel(), cc.xyw(1, 5, 3));

                    // Must run after getCollectTimePanel2 and getTimeRangePanel, since the
                    // listener it adds dereferences anyTimeButton, both checkboxes and both
                    // pickers.
                    initListener();
                    builder.add(getObjectSelectPanel2(), cc.xy(1, 7));
                    builder.add(getPmcodeSelectPanel(), cc.xy(3, 7));
                }else{
                    FormLayout layout = new FormLayout("f:100dlu:g(0.5),5dlu,f:100dlu:g(0.5)",
                                    "p, 5dlu,p, 5dlu,f:200dlu:g");
                   builder = new PanelBuilder(layout);
                CellConstraints cc = new CellConstraints();

                builder.add(getCollectPeriodPanel(), cc.xyw(1, 1, 3));
                builder.add(getCollectTimePanel(), cc.xyw(1, 3, 3));
                builder.add(getObjectSelectPanel(), cc.xy(1, 5));
                builder.add(getPmcodeSelectPanel(), cc.xy(3, 5));
                }
		// Registered after either branch has created objectSelectPanel. From then on, every
		// selection change replaces the PM code list.
		objectSelectPanel.addObservable(new IObjSelectObservable() {
			@Override
			public void update(Map<Long, Vector<CollectQueryObjectBean>> map) {
				List<Integer> currentPmCodeIds = new ArrayList<Integer>();
				// With objects selected, the codes come from those objects. With none selected,
				// they fall back to the codes of queryObjectBean; if that bean is null, the code
				// list is cleared to null.
				if(!MiscUtils.isNullOrEmpty(map)) {
					currentPmCodeIds.addAll(PmUtils.getPmCodesBySelectedObjForPas(map));
				}else {
					if(queryObjectBean == null) {
						pmcodeSelectPanel.setPmCodeIds(null);
						return;
					}
					currentPmCodeIds.addAll(PmUtils.createCollectPmCodes(queryObjectBean));
				}
				pmcodeSelectPanel.setPmCodeIds(ArrayUtils.lstToArray(currentPmCodeIds));
			}
		});
                JPanel content = builder.getPanel();
		content.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		return content;
	}
        
    private void initListener(){
        // Item events fire both when anyTime is selected and when another duration in the group
        // takes over. Both time pickers are therefore switched on and off as a pair.
        this.anyTimeButton.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if(anyTimeButton.isSelected()){          
                    beginTimeCheckBox.setSelected(true);
                    beginTime.setEnabled(true);
                    endTimeCheckBox.setSelected(true);
                    endTime.setEnabled(true);
                }else{
                    beginTimeCheckBox.setSelected(false);
                    beginTime.setEnabled(false);
                    endTimeCheckBox.setSelected(false);
                    endTime.setEnabled(false);
                }
            }
        });
    }

	private JComponent getCollectPeriodPanel() {
		String borderTitle = bundle.getString("collectPeriod");
		// Each call creates a new group and new buttons and overwrites the fields, so the panel is
		// meant to be built once per layout.
		ButtonGroup buttonGroup = new ButtonGroup();
		second10Button = JRadioButtonFactory.createRadioButton(bundle.getString("second10"));
		second30Button = JRadioButtonFactory.createRadioButton(bundle.getString("second30"));
		buttonGroup.add(second10Button);
		buttonGroup.add(second30Button);
		// Ten seconds is the default cycle, matching the fallback in setQueryCondition and the
		// reset in resetQueryCondition.
		second10Button.setSelected(true);
		JComponent[][] components = {{second10Button, second30Button}};
		collectPeriodPanel = JPanelFactory.createRoundCornerBorderPanel(borderTitle, components, "flexible");
		return collectPeriodPanel;
	}

	private JComponent getCollectTimePanel() {
		String borderTitle = bundle.getString("collectTime");
		ButtonGroup buttonGroup = new ButtonGroup();
		minute15Button = JRadioButtonFactory.createRadioButton(bundle.getString("minute15"));
		minute30Button = JRadioButtonFactory.createRadioButton(bundle.getString("minute30"));			
		hour1Button = JRadioButtonFactory.createRadioButton(bundle.getString("hour1"));
		hour24Button = JRadioButtonFactory.createRadioButton(bundle.getString("hour24"));	
		buttonGroup.add(minute15Button);
		buttonGroup.add(minute30Button);
		buttonGroup.add(hour1Button);
		buttonGroup.add(hour24Button);
		// Fifteen minutes is the default duration; in setQueryCondition the same button maps back
		// to a stored value of 15.
		minute15Button.setSelected(true);
		JComponent[][] components = {{minute15Button, minute30Button, hour1Button, hour24Button}};
		collectTimePanel = JPanelFactory.createRoundCornerBorderPanel(borderTitle, components, "flexible");
		return collectTimePanel;
	}
        /**
         * 获取采集时间选择面板,内嵌1个时间段选择,从左到右排列
         *
         * @return
         */
        private JComponent getCollectTimePanel2() {
		String borderTitle = bundle.getString("collectTime");
		ButtonGroup buttonGroup = new ButtonGroup();
		minute15Button = JRadioButtonFactory.createRadioButton(bundle.getString("minute15"));
		minute30Button = JRadioButtonFactory.createRadioButton(bundle.getString("minute30"));			
		hour1Button = JRadioButtonFactory.createRadioButton(bundle.getString("hour1"));
		hour24Button = JRadioButtonFactory.createRadioButton(bundle.getString("hour24"));
                anyTimeButton = JRadioButtonFactory.createRadioButton(bundle.getString("anyTime"));
		buttonGroup.add(minute15Button);
		buttonGroup.add(minute30Button);
		buttonGroup.add(hour1Button);
		buttonGroup.add(hour24Button);
                // anyTime shares the group with the fixed durations, so choosing it clears them.
                // That is how getQueryCondition reaches its range branch.
                buttonGroup.add(anyTimeButton);
		minute15Button.setSelected(true);
		JComponent[][] components = {{minute15Button, minute30Button, hour1Button, hour24Button,anyTimeButton}};
		collectTimePanel = JPanelFactory.createRoundCornerBorderPanel(borderTitle, components, "flexible");
		return collectTimePanel;
	}
	private JComponent getObjectSelectPanel() {
		// A new object panel is created on each call and replaces the field.
		objectSelectPanel = new NmCollectObjectPanel(queryObjectBean, NmCollectObjectPanel.ENTER_TYPE_IN_REALTIME_PM_QUERY_PANEL);
		MiscUtils.addRoundCornerBorder(objectSelectPanel, bundle.getString("objectSelectPanel"));
		FormLayout layout = new FormLayout("120dlu:g", "f:200dlu:g");
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		builder.add(objectSelectPanel, cc.xy(1, 1));
		return builder.getPanel();
	}
	
        /**
         * 指定宽度和高度
         * @return 
         */
        private JComponent getObjectSelectPanel2() {
		objectSelectPanel = new NmCollectObjectPanel(queryObjectBean, NmCollectObjectPanel.ENTER_TYPE_IN_REALTIME_PM_QUERY_PANEL);
		MiscUtils.addRoundCornerBorder(objectSelectPanel, bundle.getString("objectSelectPanel"));
		// Same as getObjectSelectPanel except that the row is 150dlu tall, to leave room for the
		// extra time-range row.
		FormLayout layout = new FormLayout("120dlu:g", "f:150dlu:g");
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		builder.add(objectSelectPanel, cc.xy(1, 1));
		return builder.getPanel();
	}
	private JPanel getPmcodeSelectPanel() {
		// Created lazily, once; both layouts and the selection observer share this single
		// instance.
		if(pmcodeSelectPanel == null) {
			pmcodeSelectPanel = new PmCodeSelectPanel(bundle.getString("pmcodeSelectPanel"), queryObjectBean);
		}
		return pmcodeSelectPanel;
	}
}
