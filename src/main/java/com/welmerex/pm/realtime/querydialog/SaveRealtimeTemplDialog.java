/*
 * Shows a dialog that asks for a template name and an optional remark, writes them into the
 * supplied query template bean and sends it to a remote helper from a background worker. The
 * constructor builds and shows the dialog at once. The name field's listener keeps OK enabled only
 * while the name is not empty. A successful save sets submitFlag and closes the dialog. The Cancel
 * button sets pmQueryTmplBean to null, so the two public fields carry the outcome.
 */
package com.welmerex.pm.realtime.querydialog;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmRealtimeQueryTemplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmRealtimeTemplHelper;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.utils.SwingWorker;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class SaveRealtimeTemplDialog extends StandardDialog {


    private static final long serialVersionUID = 9095783690001384220L;

    private Logger logger = Logger.getLogger(SaveRealtimeTemplDialog.class);

    private ResourceBundle bundle = NbBundle.getBundle(SaveRealtimeTemplDialog.class);

    /**
     * Starts disabled. The name field's listener and the worker's done() turn it back on.
     */
    protected JButton btnOK;
    
    private JTextField tfTemplateName;

    private JTextField tfTemplateRemark;

    /**
     * 模板对象（如果实例化此类的地方需要使用此字段，对此字段赋值）
     */
    public PmRealtimeQueryTemplBean pmQueryTmplBean;

    /**
     * 提交标志位
     */
    public boolean submitFlag = false;

    /**
     * 新增性能查询模板远程对象
     */
    private IPmRealtimeTemplHelper iPmRealtimeTemplHelper = null;

    public SaveRealtimeTemplDialog(PmRealtimeQueryTemplBean pmQueryTmplBean, JDialog parent) {
        // The empty title is replaced from the bundle a few lines below.
        super(parent, "");
        this.pmQueryTmplBean = pmQueryTmplBean;
        setIconImage(IconFactory.getImageIcon("resource/image/u2000.png").getImage());
        this.setTitle(bundle.getString("saveAsTemplateTitle")); // 对话框的标题 // NOI18N
        setResizable(false);
        // Sizes the dialog before it is shown and centred, so setLocationRelativeTo works with its
        // final size.
        pack();
        setLocationRelativeTo(null);
        // The dialog becomes visible inside the constructor, so everything needed for display must
        // already be set by this point.
        this.setVisible(true);
        this.requestFocusInWindow();
    }

    @Override
    public JComponent createBannerPanel() {
        return null;
    }

    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel btnPanel = new ButtonPanel();
        btnPanel.setMinButtonWidth(10);
        btnPanel.setSizeConstraint(1);

        // ok button
        btnOK = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("ok")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter runs this action too: it does nothing while OK is disabled (no name, or a
                // save running). Disabled while the save runs so one click sends one request.
                // done() enables it again.
                if (!btnOK.isEnabled()) {
                    return;
                }
                btnOK.setEnabled(false);
                addTemplate();
            }
        });

        // The name field is empty when the dialog opens, so OK starts disabled until something is
        // typed.
        btnOK.setEnabled(false);

        // cancel button
        JButton btnCancel = JButtonFactory.createButton(new AbstractAction(CommonBundle
                .getString("cancel")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the Cancel button clears the bean. The ESC action below closes the dialog
                // without touching it.
                pmQueryTmplBean = null;
                closeDialog();
            }
        });

        btnPanel.add(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
        btnPanel.add(btnCancel, ButtonPanel.CANCEL_BUTTON);

        // cancel by ESC key
        setDefaultCancelAction(new AbstractAction() {
            private static final long serialVersionUID = 8202071654693817055L;

            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });

        // Enter fires the same OK action, and that action's isEnabled check blocks it while there
        // is no name.
        setDefaultAction(btnOK.getAction());
        getRootPane().setDefaultButton(btnOK);
        btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        return btnPanel;
    }

    /**
     * 保存模板
     */
    private void addTemplate() {
        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

            @Override
            protected ErrorCode doInBackground() throws Exception {
                // The caller's bean is changed before the remote call, so it keeps the typed name
                // and remark even if the save fails.
                String templateName = tfTemplateName.getText();
                pmQueryTmplBean.setName(templateName);
                pmQueryTmplBean.setRemark(tfTemplateRemark.getText());
                
                // The helper is looked up once and kept in the field, so a retry after a failure
                // reuses it.
                if (iPmRealtimeTemplHelper == null) {
                    iPmRealtimeTemplHelper = Lookup.getDefault().lookup(
                            IPmRealtimeTemplHelper.class);
                }

                ClientInfoBean info = ClientInfoFactory.create(0);
                // addTempl takes a Vector, so the single bean is wrapped in a one-element list.
                Vector<PmRealtimeQueryTemplBean> beans = new Vector<PmRealtimeQueryTemplBean>();
                beans.add(pmQueryTmplBean);

                return iPmRealtimeTemplHelper.addTempl(info, beans);
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows anything thrown in doInBackground. The catch turns that
                    // failure into a null error code for endAddTemplate.
                    endAddTemplate(this.get());
                } catch (Exception ex) {
                    endAddTemplate(null);
                }
                // Runs after every outcome. After a success the dialog is already disposed, so
                // this only matters after a failure.
                btnOK.setEnabled(true);
            }
        };

        worker.execute();
    }

    /**
     * 新增模板执行远程调用之后的操作
     *
     * @param errorCode
     */
    private void endAddTemplate(ErrorCode errorCode) {
        // On success the flag is set and the dialog closed. In every case the alert below still
        // shows the error code's message.
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            try {
                submitFlag = true;
                closeDialog();
            } catch (Exception e) {
                logger.error(e, e);
            }
        }

        ErrorCodeUtil.showAlertMsg(errorCode);
    }

    /**
     * 关闭对话框
     */
    private void closeDialog() {
        // A successful save also ends with RESULT_CANCELLED, so the dialog result cannot tell a
        // save from a cancel; submitFlag can.
        setDialogResult(RESULT_CANCELLED);
        setVisible(false);
        dispose();
    }

    public JComponent createContentPanel() {
        tfTemplateName = JTextFieldFactory.createNameTextField();
        // Every edit sets OK from the current name length. A name made only of spaces counts as
        // non-empty and enables OK.
        tfTemplateName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                if (tfTemplateName.getText().length() > 0) {
                    btnOK.setEnabled(true);
                } else {
                    btnOK.setEnabled(false);
                }

            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (tfTemplateName.getText().length() > 0) {
                    btnOK.setEnabled(true);
                } else {
                    btnOK.setEnabled(false);
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                if (tfTemplateName.getText().length() > 0) {
                    btnOK.setEnabled(true);
                } else {
                    btnOK.setEnabled(false);
                }
            }
        });

        tfTemplateRemark = JTextFieldFactory.createDescriptionTextField();

        // The columns are label, gap, input growing from 150dlu, gap, and a narrow column for the
        // required marker. The rows are name, gap, remark.
        FormLayout formLayout = new FormLayout("p,5dlu,150dlu:g,5dlu,10dlu", "p,6dlu,p");
        PanelBuilder builder = new PanelBuilder(formLayout);
        CellConstraints ccLabel = new CellConstraints();
        CellConstraints cc = new CellConstraints();
        builder.setBorder(Borders.DLU7_BORDER);
        builder.addLabel(bundle.getString("templateNameTxt"), ccLabel.xy(1, 1), tfTemplateName,
                cc.xy(3, 1));

        // The required marker sits only beside the name field in column 5. The remark field has
        // none.
        builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 1));

        builder.addLabel(bundle.getString("memo"), ccLabel.xy(1, 3), tfTemplateRemark, cc.xy(3, 3));

        return builder.getPanel();
    }
}
