/*
 * Asks for a name and an optional memo, then saves the given query template through the looked-up
 * template helper on a background worker. The constructor builds and shows the dialog at once, and
 * takes the owning query dialog's target, whose parent id replaces the -1 key in the template's
 * collect-object map before saving. OK stays disabled until the name field holds text, and again
 * while a save runs. Callers read submitFlag to learn whether the save succeeded, and find
 * pmQueryTmplBean null after Cancel.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JTextFieldFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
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

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Map;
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

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 将性能查询条件另存为模板的 Dialog.
 */

public class SaveAsTemplateDialog extends StandardDialog {

  private static final long serialVersionUID = 9095783690001384220L;
  protected ResourceBundle bundle = NbBundle
      .getBundle(SaveAsTemplateDialog.class);

  protected JButton btnOK;

  /**
   * Holds the template being saved: the save writes name and remark into it, and the Cancel button
   * sets it to null, though Escape does not.
   */
  public PmQueryTmplBean pmQueryTmplBean;

  public String templateName;

  private JTextField txtTemplateName;

  private JTextField txtTemplateMemo;

  /**
   * Set true only by a successful save; it stays false after Cancel, Escape or a failed save.
   */
  public boolean submitFlag;
  private AbstractBean aBean;

  private static IPmTemplHelper iPmTemplHelper = Lookup.getDefault().lookup(
      IPmTemplHelper.class);

  /**
   * 构造方法
   * 
   * @param pmQueryTmplBean 要保存的模板
   * @param parentDialog 父界面
   */
  public SaveAsTemplateDialog(PmQueryTmplBean pmQueryTmplBean,
      JDialog parentDialog) {
    super(parentDialog, "");
    // The parent must be a PmQueryDailog, or this cast throws ClassCastException; its target
    // decides the parent id that returnParentId computes.
    aBean = ((PmQueryDailog) parentDialog).target;
    submitFlag = false;
    this.pmQueryTmplBean = pmQueryTmplBean;
    setIconImage(IconFactory.getImageIcon("resource/image/u2000.png")
        .getImage());
    setTitle(bundle.getString("saveAsTemplateTitle"));
    setResizable(false);
    pack();
    setLocationRelativeTo(null);
    // Shown last so that the icon, title, size and position set above apply before display.
    this.setVisible(true);
    this.requestFocusInWindow();
  }

  /**
   * Creates the banner panel.
   * 
   * @return the Banner panel
   */

  public JComponent createBannerPanel() {
    return null;
  }

  /**
   * Creates the button panel.
   * 
   * @return the button panel
   */
  public ButtonPanel createButtonPanel() {
    ButtonPanel btnPanel = new ButtonPanel();
    btnPanel.setMinButtonWidth(10);
    btnPanel.setSizeConstraint(1);

    JButton helpButton = new JButton(IconFactory
        .getImageIcon("/resource/image/help.png"));
    helpButton.setSize(10, 10);
    helpButton.setPreferredSize(new Dimension(24, 24));

    btnOK = JButtonFactory
        .createButton(new AbstractAction(CommonBundle.getString("ok")) {

          private static final long serialVersionUID = 1L;

          public void actionPerformed(ActionEvent e) {
            // Enter runs this action too: it does nothing while OK is disabled (no name, or a save
            // running). OK is disabled while the save runs to block a second submit. done()
            // enables it again whatever the outcome.
            if (!btnOK.isEnabled()) {
              return;
            }
            btnOK.setEnabled(false);
            addTemplate();
          }

        });
    // Starts disabled because the name field is empty; the document listener enables it once a
    // name is typed.
    btnOK.setEnabled(false);
    JButton btnCancel = JButtonFactory
        .createButton(new AbstractAction(CommonBundle.getString("cancel")) {

          private static final long serialVersionUID = 1L;

          public void actionPerformed(ActionEvent e) {
            pmQueryTmplBean = null;
            closeDialog();
          }
        });

    btnPanel.add(btnOK, "AFFIRMATIVE");
    btnPanel.add(btnCancel, "CANCEL");

    // Escape closes without clearing pmQueryTmplBean, unlike the Cancel button.
    setDefaultCancelAction(new AbstractAction() {
      private static final long serialVersionUID = 8202071654693817055L;

      public void actionPerformed(ActionEvent e) {
        closeDialog();
      }
    });

    // Enter triggers the OK action, which is why that action checks first whether OK is enabled.
    setDefaultAction(btnOK.getAction());
    getRootPane().setDefaultButton(btnOK);

    btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    return btnPanel;
  }

  public long returnParentId(AbstractBean bean) {
    // Stays -1 when the bean is null or of none of the listed types; the types are tested in order
    // and the first match wins.
    long id = -1;
    if (bean instanceof LogicDomainBean) {
      id = MiscUtils.convertTwoIntToLong(0,
          ((LogicDomainBean) bean).getDomainId());
    } else if (bean instanceof NEBean) {
      id = MiscUtils.convertTwoIntToLong(0, ((NEBean) bean).getObjId());
    } else if ((Object) bean instanceof BoardBean) {
      id = MiscUtils.convertTwoIntToLong(0, ((BoardBean) (Object) bean).getNetId());
    } else if ((Object) bean instanceof PortBean) {
      id = MiscUtils.convertTwoIntToLong(0, ((PortBean) (Object) bean).getNeId());
    } else if (bean instanceof OntBean) {
      id = MiscUtils.convertTwoIntToLong(0, ((OntBean) bean).getNeId());
    }
    return id;
  }

  /**
   * Moves the collect objects stored under key -1 to newid, so {-1:[a,b], 7:[c]} with newid 42
   * becomes {42:[a,b], 7:[c]}. A null or empty map, or a missing or empty -1 entry, leaves the map
   * unchanged, and an existing entry under newid is overwritten.
   */
  public static void replaceNetIdToMapKey(
      Map<Long, Vector<CollectQueryObjectBean>> map, long newid) {
    if (null == map || map.isEmpty()) {
      return;
    }

    Vector<CollectQueryObjectBean> v = map.get((long) -1);
    if (null != v && !v.isEmpty()) {
      map.put(newid, v);
      map.remove((long) -1);
    }
  }

  public void replaceToPmQueryTmplBean(Vector<PmQueryTmplBean> templVector) {

    // One parent id is computed and applied to every template in the vector.
    long netid = returnParentId(aBean);// 得到网元ID等
    if (null != templVector && !templVector.isEmpty()) {
      for (PmQueryTmplBean bean : templVector) {

        PmQueryConditionBean conditionBean = bean.getCondition();
        Map<Long, Vector<CollectQueryObjectBean>> queryobjMap = conditionBean
            .getMapCollectObjs();

        replaceNetIdToMapKey(queryobjMap, netid);
      }
    }
  }

  /**
   * 后台保存模板
   */
  private void addTemplate() {
    SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

      protected ErrorCode doInBackground() throws Exception {
        // The fields are read and written into the shared bean inside the worker, so the bean sent
        // to the helper carries the typed name, the memo and the rekeyed map.
        templateName = txtTemplateName.getText();
        pmQueryTmplBean.setName(templateName);
        pmQueryTmplBean.setRemark(txtTemplateMemo.getText());
        Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
        templVector.add(pmQueryTmplBean);
        replaceToPmQueryTmplBean(templVector);
        ClientInfoBean info = ClientInfoFactory.create(0);
        // The helper's ErrorCode becomes the worker result that done() reads.
        return iPmTemplHelper.addPmQueryTempl(info, templVector);
      }

      @Override
      protected void done() {
        try {
          // get() rethrows any failure of doInBackground, and that case is passed on as a null
          // code.
          endAddTemplate(get());
        } catch (Exception ex) {
          ex.printStackTrace();
          endAddTemplate(null);
        }
        btnOK.setEnabled(true);
      }
    };
    worker.execute();
  }

  /**
   * The result message is shown for success and failure alike; only success sets submitFlag and
   * closes the dialog.
   */
  private void endAddTemplate(ErrorCode errorCode) {// 处理保存模板的结果
    if (ErrorCodeUtil.isSuccess(errorCode)) {
      try {
        submitFlag = true;
        closeDialog();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // 提示保存结果信息
    ErrorCodeUtil.showAlertMsg(errorCode);
  }

  private void closeDialog() {
    // The dialog result is always RESULT_CANCELLED here, even after a successful save, so
    // submitFlag is the only signal of success.
    setDialogResult(StandardDialog.RESULT_CANCELLED);
    setVisible(false);
    dispose();
  }

  @Override
  public JComponent createContentPanel() {
    txtTemplateName = JTextFieldFactory.createNameTextField();
    // All three callbacks apply the same rule: OK is enabled exactly when the name is non-empty,
    // and spaces alone count as a name.
    txtTemplateName.getDocument().addDocumentListener(new DocumentListener() {
      @Override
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
    // Columns: label, gap, a field growing from 150dlu, gap, and a narrow column for the required
    // marker beside the name. Rows: name, gap, memo.
    FormLayout formLayout = new FormLayout("p,5dlu,150dlu:g,5dlu,10dlu", // columns
        "p,6dlu,p"); // rows
    PanelBuilder builder = new PanelBuilder(formLayout);
    CellConstraints ccLabel = new CellConstraints();
    CellConstraints cc = new CellConstraints();
    builder.setBorder(Borders.DLU7_BORDER);
    builder.addLabel(bundle.getString("templateNameTxt"),
        ccLabel.xy(1, 1), txtTemplateName, cc.xy(3, 1));
    builder.add(JLabelFactory.createRequiredLabel(), cc.xy(5, 1));
    builder.addLabel(bundle.getString("memo"), ccLabel.xy(1, 3),
        txtTemplateMemo, cc.xy(3, 3));
    return builder.getPanel();
  }

}
