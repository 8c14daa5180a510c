/*
 * Builds the current-PM query dialog on top of the comparison query dialog, with a condition panel
 * made for the given device class and a localized title. Its save-as-template button checks the
 * panel's conditions and turns the panel's collect task into a query condition and template bean.
 * It then opens SaveCurrentQueryTemplateDialog with this dialog as parent, and that dialog does
 * the saving.
 */
package com.welmerex.pm.current.querydialog;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryDailog;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.openide.util.NbBundle;

public class NmCurrentPmQueryDailog extends NmComparePmQueryDailog {


    private static final long serialVersionUID = -713982760445088556L;

    /**
     * Resource bundle for UI prompts
     */
    protected ResourceBundle selfResource = NbBundle.getBundle(NmCurrentPmQueryDailog.class);

    /**
     * Device class handed to the condition panel; it is stored before condPanel is built because
     * the panel constructor is given it.
     */
    private final PMDeviceClassEnum deviceClass;

    public NmCurrentPmQueryDailog(int neId, AbstractBean bean, PMDeviceClassEnum deviceClass) {
        super(neId, bean);
        this.deviceClass = deviceClass;
        // Sets the inherited condPanel to a current-PM panel, so the save action's
        // validateCondition and getQueryCondition calls go through NmCurrentPmQueryPanel.
        this.condPanel = new NmCurrentPmQueryPanel(bean, this.deviceClass);
        setTitle(selfResource.getString("dailogTitle"));
    }

    /**
     * 创建保存为查询模板按钮
     * 
     */
    @Override
	protected JButton createSaveQueryTemplateButton() {

	// Captured so the anonymous action can pass this dialog as the save dialog's parent, since
	// this inside the action refers to the action itself.
	final JDialog parentDialog = this;
	Action queryTemplateAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		// 验证查询条件
		if (!condPanel.validateCondition(false, true)) {
		    // If validation with the flags false and true fails, nothing is built and no template
		    // dialog opens.
		    return;
		}
		CollectTaskBean collectTaskBean = condPanel.getQueryCondition();

		// One timestamp taken when the button is clicked serves below as both the start-time
		// minimum and the end-time maximum.
		Date dateTime = new Date();
		// 创建查询条件
		PmQueryConditionBean pmQueryConditionBean = new PmQueryConditionBean();
		// 性能码值范围
		PmCodeRangeBean pmCodeRangeBean = collectTaskBean.getCollectCode();
		pmQueryConditionBean.setUseMaxValue(pmCodeRangeBean.isUseMaxValue());
		pmQueryConditionBean.setUseMinValue(pmCodeRangeBean.isUseMinValue());
		pmQueryConditionBean.setPmCodeCondition(pmCodeRangeBean);
		// 是否显示零值取15分钟任务的第一个时间点
		int timeIndex = collectTaskBean.getPm15mTaskInfo().getTimeMarks()[0];
		pmQueryConditionBean.setShowZero(timeIndex);
		// 开始时间最小
		pmQueryConditionBean.setStartTimeMin(dateTime);
		// 结束时间最大
		pmQueryConditionBean.setEndTimeMax(dateTime);

		// 创建查询模板
		PmQueryTmplBean pmQueryTmplBean = new PmQueryTmplBean();
		pmQueryTmplBean.setCondition(pmQueryConditionBean);
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		templVector.add(pmQueryTmplBean);
		// 取得对话框标题
		String dialogTitle = selfResource.getString("label.saveAsTemplate");
		// 创建对话框
		SaveCurrentQueryTemplateDialog saveTemplateDialog = new SaveCurrentQueryTemplateDialog(
			pmQueryTmplBean, dialogTitle, parentDialog);
		// 显示对话框
		saveTemplateDialog.pack();
		// Passing null centers the dialog on the screen rather than over the parent dialog.
		saveTemplateDialog.setLocationRelativeTo(null);
		saveTemplateDialog.requestFocusInWindow();
		saveTemplateDialog.setVisible(true);
	    }
	};
	JButton queryTemplateButton = JButtonFactory.createButton(CommonBundle
		.getString("saveAsTempl"));
	queryTemplateButton.addActionListener(queryTemplateAction);
	queryTemplateButton.setEnabled(true);
	// The button starts enabled and is turned off whenever tartget is non-null.
	if (tartget != null) {
	    queryTemplateButton.setEnabled(false);
	}
	return queryTemplateButton;
    }
}
