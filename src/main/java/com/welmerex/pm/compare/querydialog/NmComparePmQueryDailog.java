/*
 * Shows a dialog that edits network-management performance comparison query conditions, wrapping a
 * NmComparePmQueryPanel built from the queried object. The caller invokes showDialog, which
 * returns true only when OK passed the panel's validation. The caller then reads the edited
 * condition through getQueryCondition. OK, Close and Reset are wired to the panel; the panel is
 * also supplied as the dialog content, and the buttons go into the JIDE button panel.
 */
package com.welmerex.pm.compare.querydialog;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.openide.util.NbBundle;

/**
 * 网管性能比较设置
 * 
 */
public class NmComparePmQueryDailog extends StandardDialog implements IHelperAction {

    private static final long serialVersionUID = -713982760445088556L;

    /**
     * Localized strings for this dialog, such as the title key read in the constructor.
     */
    protected ResourceBundle bundle = NbBundle.getBundle(NmComparePmQueryDailog.class);

    protected NmComparePmQueryPanel condPanel;
    /*
     * 确定按钮
     */
    protected JButton btnOK = JButtonFactory.createButton(CommonBundle
            .getString("ok"));
    /*
     * 关闭按钮
     */
    protected JButton btnClose = JButtonFactory.createButton(CommonBundle
            .getString("close"));

    /*
     * 重置按钮
     */
    protected JButton btnReset = JButtonFactory.createButton(CommonBundle
            .getString("reset"));
    protected int neId;
    protected AbstractBean tartget;

    /**
     * 构造函数
     * 
     * @param neId
     * @param queryObjectBean
     */
    public NmComparePmQueryDailog(int neId, AbstractBean queryObjectBean) {
        super(WindowUtil.getCurrentFrame());
        this.neId = neId;
        this.tartget = queryObjectBean;
        // Listeners only reach condPanel through the field when a button is pressed, so
        // registering them before the panel is created is harmless.
        initListeners();
        this.condPanel = new NmComparePmQueryPanel(queryObjectBean);
        this.setTitle(bundle.getString("dailogTitle"));
        this.setIconImage(IconFactory.getImageIcon(
                "resource/image/u2000.png").getImage());
    }

    /**
     * 监听按钮
     */
    private void initListeners() {
        this.btnOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Validation failure shows its own message and leaves the dialog open with no
                // result set.
                if (!condPanel.validateCondition()) {
                    return;
                }
                // This result is what showDialog compares against to report acceptance.
                setDialogResult(RESULT_AFFIRMED);
                closeDialog();

            }
        });

        this.btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDialogResult(RESULT_CANCELLED);
                closeDialog();
            }
        });

        this.btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reset restores the panel's defaults but keeps the dialog open and its result
                // unchanged.
                condPanel.resetQueryCondition();
            }
        });

    }

    /**
     * 关闭对话框
     */
    public void closeDialog() {
        this.setVisible(false);
        // Disposing releases the window's native resources after it is hidden.
        this.dispose();
    }

    public boolean showDialog() {
        setPreferredSize(new Dimension(670, 560));
        pack();
        // The minimum is pinned to the packed preferred size, 670 by 560, so the user can enlarge
        // the dialog but not shrink it below that.
        setMinimumSize(this.getPreferredSize());
        setLocationRelativeTo(null);
        setVisible(true);
        requestFocusInWindow();
        // The result was set by the OK or Close listener; closing any other way leaves it not
        // equal to RESULT_AFFIRMED, giving false.
        return this.getDialogResult() == RESULT_AFFIRMED;
    }

    public JComponent createBannerPanel() {
        // Null means the dialog shows no banner area.
        return null;
    }

    public ButtonPanel createButtonPanel() {
        ButtonPanel btnPanel = JPanelFactory.createButtonPanel(this, btnOK,
                btnClose);
        JButton saveQueryTemplateButton = createSaveQueryTemplateButton();
        // The template button is optional; subclasses can override createSaveQueryTemplateButton
        // to supply one.
        if (null != saveQueryTemplateButton) {
            btnPanel.addButton(saveQueryTemplateButton, ButtonPanel.HELP_BUTTON);
        }
        // Reset is placed in the HELP_BUTTON group, apart from OK and Close.
        btnPanel.addButton(btnReset, ButtonPanel.HELP_BUTTON);
        return btnPanel;
    }

    protected JButton createSaveQueryTemplateButton() {
        return null;
    }

    public JComponent createContentPanel() {
        condPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        return condPanel;
    }

    public CollectTaskBean getQueryCondition() {
        return condPanel.getQueryCondition();
    }

    public void setQueryCondition(CollectTaskBean query) {
        condPanel.setQueryCondition(query);
    }

    public String getHelp() {
        // Help topic key used by the help system for this dialog.
        return "NmComparePmQuery";
    }

}
