/*
 * Dialog for entering traffic statistics conditions, whose body is a TrafficStaPanel built from
 * the dialog type, an initial condition bean and an optional extra bean. On confirm, onValidate
 * checks the TopN range, then a non-empty object map, then the time order, before deferring to the
 * base dialog. The chosen conditions are read back from the panel through getStatisticalCondition.
 */
package com.welmerex.pm.traffic.querydialog;

import com.welmerex.component.dialog.StandardDialog;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.help.IHelperAction;

import java.awt.Window;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class TrafficStatDialog extends StandardDialog implements IHelperAction{
	
	private TrafficStatConditonBean conditionBean = null;
	
	private int dialogType;
	
	private TrafficStaPanel statisticalPanel;
	
	private AbstractBean bean;
	
	public TrafficStatDialog(Window parent, String title) {
		super(parent, title);
	}
	
	public TrafficStatDialog(Window parent, String title, int dialogType, TrafficStatConditonBean conditionBean) {
		super(parent, title);
		this.conditionBean = conditionBean;
		this.dialogType = dialogType;
		this.init();
	}
	
	public TrafficStatDialog(Window parent, String title, int dialogType, TrafficStatConditonBean conditionBean, AbstractBean bean) {
		super(parent, title);
		this.conditionBean = conditionBean;
		this.dialogType = dialogType;
		this.bean=bean;
		this.init();
	}

	/**
	 * Delegates to the panel, which exists only after createContentPanel has run.
	 */
	public TrafficStatConditonBean getStatisticalCondition() {
		TrafficStatConditonBean condition = statisticalPanel
				.getStatisticalCondition();
		return condition;
	}

	@Override
	protected JComponent createContentPanel() {
		// Reads dialogType, conditionBean and bean, so these must be assigned before the panel is
		// built; the full constructors set them before calling init().
		statisticalPanel = new TrafficStaPanel(dialogType, conditionBean,bean);
		return statisticalPanel;
	}

	// 重写OnValidate方法判断流量统计确定操作是否合法
	@Override
	protected boolean onValidate() {
		if (!statisticalPanel.validateTopNRange()) {
			return false;
		}
		TrafficStatConditonBean condition = getStatisticalCondition();
		if (condition.getMapCollectObjs() == null
				|| condition.getMapCollectObjs().isEmpty()) {
			JOptionPane.showMessageDialog(null, bundle
					.getString("message.nullObject"));
			return false;
		} else {
			Date startTime = condition.getStartTime();
			Date endTime = condition.getEndTime();
			// A positive result means the start is later than the end; equal times pass.
			if (DateTimeUtil.compareTwoDateBySenconds(startTime, endTime) > 0) {
				JOptionPane.showMessageDialog(null, bundle
						.getString("message.startTimeAfterEndTime"));
				return false;
			} else {
				return super.onValidate();
			}
		}
	}
	
	public String getHelp() {
		// Types 1 and 2 each map to their own help topic; any other type gets an empty key.
		if(this.dialogType==1){
			return "QueryPONTrafficStatistics";
		}else if(this.dialogType==2){
			return "TopRankingStatisticsQuery";
		}else{
			return "";
		}		
	}

	public TrafficStaPanel getStatisticalPanel() {
		return statisticalPanel;
	}
	
}
