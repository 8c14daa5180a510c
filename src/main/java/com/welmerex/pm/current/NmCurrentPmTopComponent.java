/*
 * Tab that shows current performance data for a network element in a table. rebuild is the single
 * query path: it stores the condition, locks the time-index panel, queries IPmDataHelper on a
 * SwingWorker thread, and turns the result into table rows on the event thread. The query dialog
 * action, the template button and the time-index listener all update the shared condition and then
 * call rebuild. invokePmData relies on createChartView having built the table layer and its unit
 * property, and beforeQuery relies on getLeftOperationPanel having built timeIndexPanel.
 */
package com.welmerex.pm.current;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.PmDoubleRenderer;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.component.OtnmPmTimeIndexSelectPanel;
import com.welmerex.pm.component.PmGroupTableLayer;
import com.welmerex.pm.component.PmTimeIndexSelectPanel;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryDailog;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.templ.PmTemplUtils;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class NmCurrentPmTopComponent extends AbstractPmTopComponent implements
		IHelperAction {
	protected static ResourceBundle resource = NbBundle
			.getBundle(NmCurrentPmTopComponent.class);

	/**
	 * Used only in invokePmData on the event thread: the short form for beans whose time flag is
	 * set, the full form otherwise.
	 */
	private SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm:ss");
	private SimpleDateFormat fullFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * The shared query condition, read by the background query, the comparator and the time-index
	 * listener; rebuild replaces it only when given a non-null bean.
	 */
	private CollectTaskBean condition;
	private PmTimeIndexSelectPanel timeIndexPanel;
	private TimeIndexItemListener timeIndexListener;
	private TableComparator comparator;
	// 记录用户上一次选择的性能模板id
	private int selectedTmplId;

	public NmCurrentPmTopComponent(CollectTaskBean taskbean, final int id,
			final AbstractBean dNode) {
		// Defaults the device class to ANM.
		this(taskbean, id, dNode, PMDeviceClassEnum.PMDEVICECLASS_ANM);
	}

	public NmCurrentPmTopComponent(CollectTaskBean taskbean, final int id,
			final AbstractBean dNode, PMDeviceClassEnum pmDeviceClassEnum) {
		super(id, dNode, pmDeviceClassEnum);
		condition = taskbean;
		comparator = new TableComparator();
	}

	/**
	 * 创客户端显示面板
	 * 
	 * @return ChartView
	 */
	@Override
	protected ChartView createChartView() {
		// Built once. The "Mbit/s" value set below is read back in invokePmData as the unit type
		// handed to PmUtils.changeBitToBytes.
		if (null == chartView) {
			chartView = new ChartView(2);
			tableModel = createTableModel();
			groupTableLayer = new PmGroupTableLayer(tableModel,
					"Popup/Pm/Nm/CurrPmTable");
			groupTableLayer.getTable().setDefaultRenderer(Double.class,
					new PmDoubleRenderer());
			groupTableLayer.getTable().putClientProperty(
					"pm_data_unit_type", "Mbit/s");
			TableFactory.initTableHeaderPopupMenu(groupTableLayer.getTable());
			chartView.addLayer(resource.getString("tableLayer"),
					groupTableLayer);
		}
		return chartView;
	}

	@Override
	public void rebuild() {
		rebuild(null);
	}

	/**
	 * 创建表格模型
	 * 
	 * @return NormalTableModel
	 */
	@Override
	protected DefaultTableModel createTableModel() {
		// Nine columns, while each row built in invokePmData carries a tenth element, the NE id,
		// after them. The source column holds the PmDataBean itself.
		NormalTableModel model = new NormalTableModel() {
			private static final long serialVersionUID = 2519233874204890535L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		model.addColumn(bundle.getString("serialId"));
		model.addColumn(bundle.getString("sourceName"));
		model.addColumn(bundle.getString("pmCodeGroup"));
		model.addColumn(bundle.getString("pmCodeType"));
		model.addColumn(bundle.getString("pmCodeName"));
		model.addColumn(bundle.getString("pmCodeNameEn"));
		model.addColumn(bundle.getString("value"));
		model.addColumn(bundle.getString("startTime"));
		model.addColumn(bundle.getString("endTime"));
		return model;
	}

	/**
	 * 刷新界面
	 * 
	 * @param taskbean
	 */
	public void rebuild(CollectTaskBean taskbean) {
		// A null argument keeps the previous condition, so rebuild() simply reruns the current
		// query.
		if (null != taskbean) {
			condition = taskbean;
		}
		// Runs on the calling thread before the worker starts. afterQuery sits in done()'s finally
		// block, so the panel is re-enabled even when the query or the table update throws.
		beforeQuery();
		SwingWorker<List<PmDataBean>, Void> worker = new SwingWorker<List<PmDataBean>, Void>() {
			@Override
			protected List<PmDataBean> doInBackground() {
				try {
					// 需要重新创建ClientInfo
					IPmDataHelper helper = Lookup.getDefault()
							.lookup(IPmDataHelper.class);
					List<PmDataBean> beans = helper.queryCurrentPmData(
							ClientInfoFactory.create(0),
							PmUtils.convertObjectMap(getNeId(), condition));
					return beans;
				} catch (Exception e) {
					// A failure is reported and null returned, so done() skips the table update
					// but still calls afterQuery.
					ExceptionUtils.handleException(e);
				}
				return null;
			}

			@Override
			protected void done() {
				List<PmDataBean> beans = null;
				try {
					beans = get();
					if (beans != null) {
						invokePmData(beans, taskbean);
					}
				} catch (Exception e) {
					ExceptionUtils.handleException(e);
				} finally {
					afterQuery();
				}
			}
		};
		worker.execute();
	}

	/**
	 * 根据查询到的数据刷新表格
	 * 
	 * @param beans
	 */
	private void invokePmData(List<PmDataBean> beans, CollectTaskBean taskbean) {
		// Cleared first so an empty result leaves no row cache from an earlier query.
		groupTableLayer.getTable().putClientProperty(
				"pmClientPropertyReginalTableDataKey", null);
		// Calls toString on the property, so the value set in createChartView must be present.
		String unitType = groupTableLayer.getTable().getClientProperty(
				"pm_data_unit_type").toString();
		if (null != beans && !beans.isEmpty()) {
			Vector<Vector<Object>> cachedTableData = new Vector<Vector<Object>>();
			groupTableLayer.getTable().putClientProperty(
					"pmClientPropertyReginalTableDataKey",
					cachedTableData);
			Vector<Vector<Object>> tableData = new Vector<Vector<Object>>();

			Boolean isDisp0valueObject = (Boolean)groupTableLayer.getTable().getClientProperty("pmClientPropertyDisplayZeroPmValue");
			// When the property is absent, zero values are shown.
			boolean isDisp0Value = null == isDisp0valueObject ? true: isDisp0valueObject;
			for (PmDataBean bean : beans) {
				// When changeBitToBytes returns null, the code's own unit is appended to the value
				// text instead.
				String unit = PmUtils.changeBitToBytes(unitType, bean);
				Vector<Object> rowData = new Vector<Object>();
				PmCodeBean codeBean = PmStaticData.getPmCodeById(bean
						.getPmCodeId());
				PmCodeGroupBean groupBean = PmStaticData
						.getPmCodeGroupById(codeBean.getGroupId());
				String pmCodeType = "";
				String pmCodeName = codeBean.getName();
				String pmCodeNameEn = codeBean.getShortName();

				// A code of type 1 is shown by its own text; any other type is shown by the text
				// of the code returned by getNoramlCodeId.
				if (codeBean.getPmCodetype() == 1) {
					pmCodeType = codeBean.toString();
				} else {
					pmCodeType = PmStaticData.getPmCodeById(
							codeBean.getNoramlCodeId()).toString();
				}
				// setSourceName is applied before the bean is placed in the source column.
				setSourceName(bean);
				rowData.add(bean);
				if (groupBean != null) {
					rowData.add(groupBean.toString());
				} else {
					rowData.add(resource.getString("unknownGroup"));
				}
				rowData.add(pmCodeType);
				rowData.add(pmCodeName);
				rowData.add(pmCodeNameEn);
				if (unit != null) {
					rowData.add(bean.getStrValue() + unit);
				} else {
					rowData.add(bean.getStrValue() + codeBean.getUnit());
				}
				if (bean.isTimeFlag()) {
					rowData.add((bean.getStartTime() == null) ? "" : shortFormat
							.format(bean.getStartTime()));
					rowData.add((bean.getEndTime() == null) ? "" : shortFormat
							.format(bean.getEndTime()));
				} else {
					rowData.add((bean.getStartTime() == null) ? "" : fullFormat
							.format(bean.getStartTime()));
					rowData.add((bean.getEndTime() == null) ? "" : fullFormat
							.format(bean.getEndTime()));
				}
				// The serial number is inserted at position 0, making the layout serial, source,
				// group, type, name, English name, value, start, end. The cache numbers every row.
				// When zeros are hidden, each shown row is renumbered by its position among the
				// shown rows. For example, values 5, 0 and 3 are cached as rows 1, 2 and 3, but
				// only two rows are shown, numbered 1 and 2. A renumbered shown row is a copy, so
				// the cached row keeps its own number.
				rowData.add(0, String.valueOf(cachedTableData.size() + 1));
				cachedTableData.add(rowData);
				// 添加neId用来区分nm下的net的ne
				rowData.add(bean.getNeId());
                double value = bean.getValue().doubleValue();
                if (isDisp0Value) {
                    tableData.add(rowData);
                }else {
                	// Double.compare treats -0.0 as different from 0, so a -0.0 value stays
                	// visible; NaN also stays visible.
                	int compareResult = Double.compare(0, value);
                	if (compareResult!= 0) {
                		Vector<Object> shownRow = new Vector<Object>(rowData);
                		shownRow.setElementAt(String.valueOf(tableData.size() + 1), 0);
                		tableData.add(shownRow);
                	}
                }
			}
			// Sorting happens after numbering, so serial numbers follow arrival order, not display
			// order. Collections.sort is stable, so rows with equal rank keep their arrival order,
			// for example when there is no -1 entry.
			Collections.sort(tableData, comparator);
			for (Vector<Object> vector : tableData) {
				// Rows are appended to whatever the model already holds.
				tableModel.addRow(vector);
			}
		}
	}

	@Override
	public String getHelp() {
		return "NmCurrentPm";
	}

	/**
	 * Orders rows by where the text of element 1 appears in the condition's collect-object list
	 * stored under key -1. Text that is not found ranks -1, ahead of every listed object. If there
	 * is no -1 entry, all rows rank equal.
	 */
	class TableComparator implements Comparator<Vector<Object>> {

		@Override
		public int compare(Vector<Object> o1, Vector<Object> o2) {
			// Element 1 is the PmDataBean, so its toString is what is matched against object
			// names.
			String objName1 = o1.get(1).toString();
			String objName2 = o2.get(1).toString();
			int index1 = indexOfObj(objName1);
			int index2 = indexOfObj(objName2);
			// Both indexes lie between -1 and the list size, so the subtraction cannot overflow.
			int value = index1 - index2;
			if (value > 0)
				return 1;
			if (value == 0)
				return 0;
			return -1;
		}

		/**
		 * A linear scan of the -1 list on every comparison; the first object with an equal name
		 * gives the position.
		 */
		private int indexOfObj(String name) {
			Map<Long, Vector<CollectQueryObjectBean>> map = condition
					.getMapCollectObjs();
			Vector<CollectQueryObjectBean> objVector = map
					.get(-1L);
			if (objVector != null) {
				for (int i = 0; i < objVector.size(); i++) {
					CollectQueryObjectBean objectBean = objVector.get(i);
					String objName = objectBean.getObjectName();
					if (name.equals(objName))
						return i;
				}
			}
			return -1;
		}
	}

	@Override
	protected JPanel getLeftOperationPanel() {
		JPanel leftPanel = JPanelFactory
				.createPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(getTimeIndexPanel());
		leftPanel.setVisible(false);
		return leftPanel;
	}

	private JPanel getTimeIndexPanel() {
		// Built once, with the OTNM variant for the OTNM device class. The listener is registered
		// only on this first build and removed in componentClosed.
		if (timeIndexPanel == null) {
			PMDeviceClassEnum deviceClass = getDeviceClass();

			if (PMDeviceClassEnum.PMDEVICECLASS_OTNM.equals(deviceClass)) {
				timeIndexPanel = new OtnmPmTimeIndexSelectPanel(
						0,
						deviceClass);
			} else {
				timeIndexPanel = new PmTimeIndexSelectPanel(
						0,
						deviceClass);
			}
			timeIndexListener = new TimeIndexItemListener();
			timeIndexPanel.addItemListener(timeIndexListener);
		}
		return timeIndexPanel;
	}
	
	 /**
     * 模板查询按钮
     */
    @Override
    protected JButton createQueryTemplateButton(){
        // No template button is created for the unknown device class.
        if(PMDeviceClassEnum.PMDEVICECLASS_UNKNOWN.equals(getDeviceClass())){
            return null;
        }
        JButton templateQueryButton = JButtonFactory.createButton(CommonBundle.getString("queryTempl"));
        Action templateQueryAction = new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                //弹出模板选择界面
                Frame parent = (Frame)SwingUtilities.getWindowAncestor(NmCurrentPmTopComponent.this);
                PmTemplateSelectDialog selectDialog = new PmTemplateSelectDialog(parent,new Integer[]{selectedTmplId}, 1);
                if(selectDialog.showDialog()){
                    Object [] selectedBeans = selectDialog.getSelectBeans();
                    //选择空模板，直接返回
                    if(selectedBeans != null && selectedBeans.length > 0 && selectedBeans[0] == null){
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(PmTemplateSelectDialog.class, "selectNullTmpl"));
                        return;
                    }
                    if(selectedBeans != null && selectedBeans.length > 0){
                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean)selectedBeans[0];
                        NmCurrentPmTopComponent.this.selectedTmplId = selectedTmpl.getId();
                        try {
                        	PmQueryConditionBean queryCondition = selectedTmpl.getCondition();
                        	// The filtering below works on the result of MiscUtils.copy, not on
                        	// the template's own condition object.
                        	queryCondition = (PmQueryConditionBean)MiscUtils.copy(selectedTmpl.getCondition());
                        	Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                        	Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<>();
                        	resultMap.putAll(PmTemplUtils.filterQueryConditionBean(tempMap, getQueryObjectBean()));
                        	queryCondition.setMapCollectObjs(resultMap);
                            //更新前台查询条件
                            //保存原最大最小值
                            boolean isUseMaxValue = queryCondition.getPmCodeCondition().isUseMaxValue();
                            boolean isUseMinValue = queryCondition.getPmCodeCondition().isUseMinValue();
                            PmCodeRangeBean pmCodeRangeBean = queryCondition.getPmCodeCondition();
                            pmCodeRangeBean.setUseMaxValue(isUseMaxValue);
                            pmCodeRangeBean.setUseMinValue(isUseMinValue);
                            //按数据类型设置时间点
                            int dataType = queryCondition.getDataType();
                            int []timeMarks = {0};
                            if(PmQueryTabPane.DATATYPE_24HOUR == dataType){
                            	timeMarks[0] = 17;
                            }
                            if(PmQueryTabPane.ACCUMULATE_PM == dataType){
                            	timeMarks[0] = 19;
                            }
                            condition.getPm15mTaskInfo().setTimeMarks(timeMarks);
                            condition.setCollectCode(pmCodeRangeBean);
                            dataType = queryCondition.getDataType();
                            // The condition keeps the data type as a string.
                            condition.setDataType(String.valueOf(dataType));
                            
                            //执行查询
                            rebuild(condition);
                        } catch (Exception ex) {
                        	// The error is reported to the user. The condition is written only
                        	// after the template values have all been read.
                        	ExceptionUtils.handleException(ex);
                        }
                    }
                }
            } 
        };
        templateQueryButton.addActionListener(templateQueryAction);
        return templateQueryButton;
    }

	@Override
	protected Action getQueryAction() {

		final PMDeviceClassEnum deviceClass = getDeviceClass();

		return new AbstractAction() {
			private static final long serialVersionUID = 3791269478088383209L;

			public void actionPerformed(ActionEvent e) {
				// The dialog is seeded with the current condition; only a confirmed dialog
				// replaces it by way of rebuild.
				NmCurrentPmQueryDailog dailog = null;

				dailog = new NmCurrentPmQueryDailog(getNeId(),
						getQueryObjectBean(), deviceClass);

				dailog.setQueryCondition(condition);
				if (dailog.showDialog()) {
					rebuild(dailog.getQueryCondition());
				}
			}
		};
	}

	@Override
	protected void beforeQuery() {
		super.beforeQuery();
		int[] indexs = condition.getPm15mTaskInfo().getTimeMarks();
		// The panel is set from the condition's own marks. Any item event this may fire then finds
		// old equal to selected in TimeIndexItemListener and does not start a second query.
		timeIndexPanel.setSelectedIndex(indexs);
		timeIndexPanel.setEnabled(false);
	}

	@Override
	protected void afterQuery() {
		super.afterQuery();
		if (timeIndexPanel != null)
			timeIndexPanel.setEnabled(true);
	}

	@Override
	public void componentClosed() {
		super.componentClosed();
		// Removes the listener registered when the panel was built; the panel must exist by the
		// time the tab closes.
		timeIndexPanel.removeItemListener(timeIndexListener);
	}

	/**
	 * Returns the live condition, so changes made by callers affect later queries of this tab.
	 */
	public CollectTaskBean getQueryCondition() {
		return condition;
	}

	class TimeIndexItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Only the first mark is compared. For example, moving from 0 to 17 stores {17} and
			// reruns the query, while reselecting the same index does nothing.
			int old = condition.getPm15mTaskInfo().getTimeMarks()[0];
			int selected = timeIndexPanel.getSelectedIndexs()[0];
			if (old != selected) {
				condition.getPm15mTaskInfo().setTimeMarks(
						new int[] { selected });
				rebuild(condition);
			}
		}
	}
}
