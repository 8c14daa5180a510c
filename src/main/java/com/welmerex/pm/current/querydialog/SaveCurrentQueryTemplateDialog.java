/*
 * Shows a small dialog that asks for a template name and a remark, then stores a prepared query
 * template bean through the IPmTemplHelper service found via Lookup. The OK button stays disabled
 * until the name field has text. Pressing it disables the OK action and runs the save on a
 * SwingWorker. When the worker finishes, endAddTemplate closes the dialog on success or re-enables
 * the OK action otherwise, and shows the result message either way. The bean passed in is the
 * object that gets filled in and saved, so the caller's bean is changed.
 */
package com.welmerex.pm.current.querydialog;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmTemplHelper;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.utils.SwingWorker;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * @description: 保存查询模板面版
 */
public class SaveCurrentQueryTemplateDialog extends StandardDialog {

    private final ResourceBundle resource = NbBundle
	    .getBundle(SaveCurrentQueryTemplateDialog.class);

    /**
     * 性能查询模板Bean
     */
    private final PmQueryTmplBean pmQueryTmplBean;

    /**
     * 性能配置模板接口
     */
    private final IPmTemplHelper iPmTemplHelper;

    /**
     * 模板名称文本框
     */
    private JTextField txtTemplateName;

    /**
     * 备注文本框
     */
    private JTextField txtTemplateMemo;

    /**
     * 保存按钮
     */
    private JButton btnOK;

    /*
     * Constructor.
     */
    public SaveCurrentQueryTemplateDialog(PmQueryTmplBean pmQueryTmplBean, String title,
	    Dialog parent) {
	super(parent, title);
	this.pmQueryTmplBean = pmQueryTmplBean;
	// The helper is looked up once at construction, and addTemplate calls it directly, so an
	// implementation must be registered for saving to work.
	this.iPmTemplHelper = Lookup.getDefault().lookup(IPmTemplHelper.class);
    }

    /*
     * Get pmQueryTmplBean
     */
    public PmQueryTmplBean getPmQueryTmplBean() {
	return pmQueryTmplBean;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jidesoft.dialog.StandardDialog#createBannerPanel()
     */
    @Override
	public JComponent createBannerPanel() {
	// Returning null leaves the dialog without a banner area.
	return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jidesoft.dialog.StandardDialog#createContentPanel()
     */
    @Override
	public JComponent createContentPanel() {

	// 创建模板名称文本框和其他控件
	txtTemplateName = JTextFieldFactory.createNameTextField();
	// All three callbacks apply the same rule: OK is enabled exactly when the name has at least
	// one character, so typing "a" enables it and deleting it disables it again. The listener
	// reads btnOK, which createButtonPanel assigns.
	txtTemplateName.getDocument().addDocumentListener(new DocumentListener() {

	    public void insertUpdate(DocumentEvent e) {
		if (txtTemplateName.getText().length() > 0) {
		    btnOK.setEnabled(true);
		} else {
		    btnOK.setEnabled(false);
		}
	    }

	    @Override
		public void removeUpdate(DocumentEvent e) {

		if (txtTemplateName.getText().length() > 0) {
		    btnOK.setEnabled(true);
		} else {
		    btnOK.setEnabled(false);
		}
	    }

	    @Override
		public void changedUpdate(DocumentEvent e) {
		if (txtTemplateName.getText().length() > 0) {
		    btnOK.setEnabled(true);
		} else {
		    btnOK.setEnabled(false);
		}
	    }
	});
	txtTemplateMemo = JTextFieldFactory.createDescriptionTextField();

	// 创建主面板
	FormLayout formLayout = new FormLayout("p,5dlu,150dlu:g,5dlu,10dlu", "p,6dlu,p");
	PanelBuilder builder = new PanelBuilder(formLayout);
	CellConstraints ccLabel = new CellConstraints();
	CellConstraints cc = new CellConstraints();

	builder.setBorder(Borders.DLU7_BORDER); // 设置边框

	String templName = resource.getString("templName");
	builder.addLabel(templName, ccLabel.xy(1, 1), txtTemplateName, cc.xy(3, 1)); // 模板名称标签
	// The marker sits only in column 5 of row 1, so only the name is flagged as required.
	builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 1)); // 必填项标签

	String remark = resource.getString("remark");
	builder.addLabel(remark, ccLabel.xy(1, 3), txtTemplateMemo, cc.xy(3, 3)); // 备注标签

	return builder.getPanel();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jidesoft.dialog.StandardDialog#createButtonPanel()
     */
    @Override
	public ButtonPanel createButtonPanel() {

	// 创建基本对话框按钮面板
	ButtonPanel btnPanel = new ButtonPanel();
	btnPanel.setMinButtonWidth(10);
	btnPanel.setSizeConstraint(1);

	// 创建保存模板按钮
	final String confirm = CommonBundle.getString("ok");
	AbstractAction okAction = new AbstractAction(confirm) {

	    private static final long serialVersionUID = 1L;

	    // The action disables itself first so a second click cannot start another save;
	    // endAddTemplate re-enables it after a failed save.
	    public void actionPerformed(ActionEvent e) {
		// 设置按钮不可用,防止重复提交数据
		setEnabled(false);
		// 保存新增模板
		addTemplate();
	    }
	};
	btnOK = JButtonFactory.createButton(okAction);
	// Starts disabled because the name field is empty until the document listener sees text.
	btnOK.setEnabled(false);

	// 创建取消按钮
	final String cancel = CommonBundle.getString("cancel");
	AbstractAction cancelAction = new AbstractAction(cancel) {

	    private static final long serialVersionUID = 1L;

	    public void actionPerformed(ActionEvent e) {
		closeDialog();
	    }
	};
	JButton btnCancel = JButtonFactory.createButton(cancelAction);

	// 添加按钮到按钮面板中
	btnPanel.add(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
	btnPanel.add(btnCancel, ButtonPanel.CANCEL_BUTTON);

	// 设置点击"Esc"键时的动作
	setDefaultCancelAction(cancelAction);
	// Together with the default cancel action above, this binds the dialog's default keys to the
	// same actions the two buttons use.
	setDefaultAction(okAction);

	// 设置默认按钮焦点
	getRootPane().setDefaultButton(btnOK);
	btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	return btnPanel;
    }

    /**
     * 添加新模板
     */
    private void addTemplate() {
	// 取得添加的PmQueryTmplBean
	final PmQueryTmplBean pmQueryTmplBeanToSave = getPmQueryTmplBean();
	// The text fields are read inside doInBackground, so the saved name and remark are their
	// values when the worker runs.
	SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
	    protected ErrorCode doInBackground() throws Exception {

		String templateName = txtTemplateName.getText();
		String remark = txtTemplateMemo.getText();

		// 取得ClientInfoBean
		ClientInfoBean info = ClientInfoFactory.create(0);
		// 取当前时间
		Date dateTime = new Date();

		// 设置模板属性
		pmQueryTmplBeanToSave.setId(0);
		// Every save sets id 0 and class type 1 and never marks the template as default; creator
		// and creation time come from the client info and the current time.
		pmQueryTmplBeanToSave.setPmQueryConditionClassType(1);
		pmQueryTmplBeanToSave.setDefaultTempl(false);
		pmQueryTmplBeanToSave.setName(templateName);
		pmQueryTmplBeanToSave.setRemark(remark);
		pmQueryTmplBeanToSave.setCreator(info.getUserName()); // 创建者
		pmQueryTmplBeanToSave.setCreateDataTime(dateTime);// 设置创建时间

		// The service takes a vector, which here holds just this one template.
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		templVector.add(pmQueryTmplBeanToSave);

		// 保存新增模板
		return iPmTemplHelper.addPmQueryTempl(info, templVector);
	    }

	    protected void done() {
		// If get throws, errorCode stays null, the stack trace is printed, and finally still calls
		// endAddTemplate with null.
		ErrorCode errorCode = null;
		try {
		    errorCode = get();
		} catch (Exception ex) {
		    ex.printStackTrace();
		    return;
		} finally {
		    endAddTemplate(errorCode);
		}
	    };
	};
	worker.execute();
    }

    /**
     * 处理返回结果
     * 
     * @param errorCode
     */
    private void endAddTemplate(ErrorCode errorCode) {
	// 判断是否成功
	if (ErrorCodeUtil.isSuccess(errorCode)) {
	    try {
		closeDialog();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    // On failure the action itself, not just the button, is re-enabled, which undoes
	    // okAction's setEnabled(false) so the user can retry.
	    btnOK.getAction().setEnabled(true);
	}

	// 显示错误信息
	ErrorCodeUtil.showAlertMsg(errorCode);
    }

    /**
     * 关闭对话框
     * 
     */
    private void closeDialog() {
	// Both a successful save and Cancel end here, so the dialog result is RESULT_CANCELLED in
	// either case; dispose releases the window after it is hidden.
	setDialogResult(StandardDialog.RESULT_CANCELLED);
	setVisible(false);
	this.dispose();
    }
}
