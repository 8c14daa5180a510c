/*
 * A modal-style query dialog for history performance data, built on the StandardDialog content and
 * button callbacks. The constructor stores the bound bean and template id, attaches the button
 * listeners, and gets the tab pane through the overridable getQueryTabPane; the content callback
 * later returns that same pane. OK validates the pane's condition before closing and setting
 * submitFlag, which showDialog returns. Select Template loads a filtered copy of a chosen
 * template's condition into the pane. Save As wraps the pane's current condition with the current
 * user's name, and both template buttons are disabled whenever a bean is bound.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.templ.PmTemplUtils;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * 历史性能的查询对话框。
 *
 */
public class PmQueryDailog extends StandardDialog implements IHelperAction {

    private static final long serialVersionUID = -713982760445088556L;
    /**
     * Field initializers run before any constructor body, so subclasses can read bundle and the
     * buttons right after calling super.
     */
    protected ResourceBundle bundle = NbBundle.getBundle(PmQueryDailog.class);
    protected PmQueryTabPane tabPane;
    protected JButton btnSelectTmpl = JButtonFactory.createButton(CommonBundle.getString("selectTempl"));
    protected JButton btnSaveAsTmpl = JButtonFactory.createButton(CommonBundle.getString("saveAsTempl"));
    protected JButton btnReset = JButtonFactory.createButton(CommonBundle.getString("reset"));
    protected JButton btnOK = JButtonFactory.createButton(CommonBundle.getString("ok"));
    protected JButton btnClose = JButtonFactory.createButton(CommonBundle.getString("close"));
    /**
     * 选择的模板ID。
     */
    protected int selectedTmplId;
    /**
     * 绑定的对象。
     */
    protected AbstractBean target;
    /**
     * This is true only after OK passes validation. Close sets it back to false.
     */
    protected boolean submitFlag = false;

    /**
     * 构造方法。
     */
    public PmQueryDailog() {
        this(WindowUtil.getCurrentFrame(), 0, null);
    }
    public PmQueryDailog(String tittle) {
        this(WindowUtil.getCurrentFrame(), 0, null,tittle);
    }

    /**
     * The main constructor sets the default title first, and this call then replaces it.
     */
    public PmQueryDailog(Frame owner, int queryTmplId, AbstractBean bean, String tittle) {
        this(owner, queryTmplId, bean);
        setTitle(tittle);
    }
    /**
     * 构造方法。
     *
     * @param bean 绑定的对象。
     */
    public PmQueryDailog(AbstractBean bean) {
        this(WindowUtil.getCurrentFrame(), 0, bean);
    }
    /**
     * 构造方法。
     *
     * @param queryTmplId 模板ID。
     */
    public PmQueryDailog(int queryTmplId) {
        this(WindowUtil.getCurrentFrame(), queryTmplId, null);
    }
    /**
     * 构造方法。
     *
     * @param owner 父窗口。
     * @param queryTmplId 模板Id。
     * @param bean 绑定的对象。
     */
    public PmQueryDailog(Frame owner, int queryTmplId, AbstractBean bean) {
        super(owner);
        // The target must be assigned before getQueryTabPane, which uses it to choose a pane
        // constructor, and before resetBtnSelectStatus, which reads it. The listeners read tabPane
        // only when clicked, so wiring them before the pane exists is fine.
        this.target = bean;
        this.selectedTmplId = queryTmplId;
        initListeners();

        // Subclass overrides of getQueryTabPane run here, before the subclass's own constructor
        // body has set its fields.
        this.tabPane = getQueryTabPane();
        setTitle(bundle.getString("dailogTitle")); //设置窗口标题
        setIconImage(IconFactory.getImageIcon("resource/image/u2000.png").getImage()); //设置窗口图标

        resetBtnSelectStatus();

    }

    private void initListeners() {
        btnOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If validation fails the dialog stays open and submitFlag is left unchanged.
                if(!tabPane.validateCondition(true)) {
                    return;
                }
                closeDialog();
                submitFlag = true;
            }
        });

        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeDialog();
                submitFlag = false;
            }
        });

        btnReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resetQueryCondition();
            }
        });

        btnSelectTmpl.addActionListener(new ActionListener() {

            private static final long serialVersionUID = -5548684834275265330L;

            @Override
            public void actionPerformed(ActionEvent e) {
                PmTemplateSelectDialog selectDialog = new PmTemplateSelectDialog(
                        PmQueryDailog.this,
                        new Integer[] { selectedTmplId });

                if(selectDialog.showDialog()) {

                    Object[] selectedBeans = selectDialog.getSelectBeans();

                    // If the first selection is null, a message is shown and the pane keeps its
                    // current condition.
                    if(selectedBeans != null && selectedBeans.length > 0 && selectedBeans[0] == null) {
                        JideOptionPaneFactory.createDetailsDialog(NbBundle.getMessage(PmTemplateSelectDialog.class, "selectNullTmpl"));
                        return;
                    }

                    //查询
                    if(selectedBeans != null && selectedBeans.length > 0 ) {

                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean) selectedBeans[0];

                        // The picked id becomes the preselection the next time the selection
                        // dialog opens.
                        selectedTmplId = selectedTmpl.getId();   //保存所选模板Id

                        PmQueryConditionBean queryCondition = selectedTmpl.getCondition();
                        try {
                            // If copying or filtering throws one of the caught exceptions,
                            // queryCondition still refers to the template's own condition or the
                            // unfiltered copy. The finally block then loads that condition into
                            // the pane anyway.
                            queryCondition = (PmQueryConditionBean)MiscUtils.copy(selectedTmpl.getCondition());
                            Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                            // A fresh HashMap receives the entries that
                            // PmTemplUtils.filterQueryConditionBean keeps for target, and it
                            // replaces the copy's collect-object map.
                            Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
                            resultMap.putAll(PmTemplUtils.filterQueryConditionBean(tempMap, target));
                            queryCondition.setMapCollectObjs(resultMap);
                        }catch(IllegalArgumentException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch(SecurityException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch(InstantiationException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch(IllegalAccessException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch(InvocationTargetException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch(NoSuchMethodException ex) {
                            Exceptions.printStackTrace(ex);
                        } finally {
                            tabPane.setQueryCondition(queryCondition);
                        }
                    }

                }
            }
        });

        btnSaveAsTmpl.addActionListener(new ActionListener() {

            private static final long serialVersionUID = -7476072431030568464L;

            @Override
            public void actionPerformed(ActionEvent e) {
                PmQueryTmplBean pmQueryTmplBean = new PmQueryTmplBean();
                // The template bean holds whatever condition the pane currently builds, with the
                // current user's name as creator. Saving it is left to SaveAsTemplateDialog.
                pmQueryTmplBean.setCondition(tabPane.getQueryCondition());
                pmQueryTmplBean.setCreator(CurrentUser.getCurrentUserInfo().getUserInfo().getUserName());
                new SaveAsTemplateDialog(pmQueryTmplBean, PmQueryDailog.this);
            }
        });


    }

    /**
     * 展示对话框。
     *
     * @return 对话框是否确定。
     */
    public boolean showDialog() {
        // The preferred size of 730x500 also becomes the minimum size, so the window cannot be
        // shrunk below it.
        setPreferredSize(new Dimension(730, 500));
        pack();
        setLocationRelativeTo(null);
        setMinimumSize(getPreferredSize());

        setVisible(true);
        requestFocusInWindow();
        // The flag is read right after the dialog is shown, so it reports OK versus Close only
        // once the user has dismissed the dialog.
        return submitFlag;
    }

    /**
     * 关闭对话框。
     */
    public void closeDialog() {
        // The dialog is hidden before being disposed, so the same instance cannot be shown again
        // afterwards.
        this.setVisible(false);
        dispose();
    }

    /**
     * Description: <br>
     * 创建布局条面板(Banner).
     *
     * @return
     * @see com.jidesoft.dialog.StandardDialog#createBannerPanel()
     */
    @Override
    public JComponent createBannerPanel() {
        // Returning null leaves the dialog without a banner area.
        return null;
    }

    /**
     * Description: <br>
     * 创建按钮区域.
     *
     * @return
     * @see com.jidesoft.dialog.StandardDialog#createButtonPanel()
     */
    @Override
    public ButtonPanel createButtonPanel() {
        // OK and Close go in the factory's standard slots. The three template and reset buttons
        // are placed in the HELP_BUTTON group so they sit apart from OK and Close.
        ButtonPanel btnPanel = JPanelFactory.createButtonPanel(this, btnOK, btnClose);
        btnPanel.addButton(btnSelectTmpl, ButtonPanel.HELP_BUTTON);
        btnPanel.addButton(btnSaveAsTmpl, ButtonPanel.HELP_BUTTON);
        btnPanel.addButton(btnReset, ButtonPanel.HELP_BUTTON);
        return btnPanel;
    }

    /**
     * Description: <br>
     * 创建内容区域.
     *
     * @return
     * @see com.jidesoft.dialog.StandardDialog#createContentPanel()
     */
    @Override
    public JComponent createContentPanel() {
        // The empty border adds 6 pixels of padding at the top, left and right, and none at the
        // bottom.
        tabPane.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        return tabPane;
    }

    /**
     * 获取查询面板窗格，不存在时创建。
     *
     * @return 返回性能查询窗格实例。
     */
    public PmQueryTabPane getQueryTabPane() {
        // The pane is created once and reused afterwards. Its constructor depends on whether a
        // bean was bound when the dialog was built.
        if (tabPane == null) {
            if (target != null) {
                tabPane = new PmQueryTabPane(target);
            } else {
                tabPane = new PmQueryTabPane();
            }
        }

        return tabPane;
    }

    /**
     * 设置按钮状态。
     */
    public void resetBtnSelectStatus() {
        // This only ever disables the buttons and never re-enables them, so with no bound bean
        // they keep their default state.
        if (target != null) {
            btnSelectTmpl.setEnabled(false);
            btnSaveAsTmpl.setEnabled(false);
        }
    }

    /**
     * 重置查询条件。
     */
    protected void resetQueryCondition() {
        tabPane.resetQueryCondition();
    }

    /**
     * 设置查询条件。
     *
     * @param queryCondition 查询条件
     */
    public void setQueryCondition(PmQueryConditionBean queryCondition){
        tabPane.setQueryCondition(queryCondition);
    }

    /**
     * The validation result is thrown away, so this method is used only for what validateCondition
     * does as a side effect.
     */
    public void checkValidation(){
        tabPane.validateCondition(true);
    }

    /**
     * This is the help topic key for the dialog.
     */
    @Override
    public String getHelp() {
        return "PmQuery";
    }

}
