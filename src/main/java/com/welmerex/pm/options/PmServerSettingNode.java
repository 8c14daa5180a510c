/*
 * Options page for the PM server settings. It holds a 24-hour collection time in HH:mm form and,
 * when an ONU performance panel is found through Lookup, that panel's radio choice. createContent
 * builds the form and starts loadValue, which reads the stored setting on a background SwingWorker
 * and fills the field in endLoadValue. The apply and restore-default actions both run setValue,
 * which saves on a background thread and reports the result through endSetValue. Both paths
 * disable the buttons first and re-enable them when they finish. The worker and the completion
 * step pass data through the shared settingBean field.
 */
package com.welmerex.pm.options;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.api.UserManager;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.text.TextFieldFactory;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.core.options.AbstractOptionTreeNode;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmServerSettingBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.biz.IONUPerformcePanel;
import com.welmerex.interfaces.pm.ICollectTaskHelper;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class PmServerSettingNode extends AbstractOptionTreeNode {

    private ResourceBundle bundle = NbBundle.getBundle(PmServerSettingNode.class);
    private JTextField timeField;
    private PmServerSettingBean settingBean;
    /**
     * This helper is shared by all instances and is used both to read and to write the server
     * setting and the ONU collection mode.
     */
    private static ICollectTaskHelper collectTaskHelper = Lookup.getDefault().lookup(ICollectTaskHelper.class);
    /**
     * May be null; every path checks for this before using the panel.
     */
    private IONUPerformcePanel onuPerformcePanel = Lookup.getDefault().lookup(IONUPerformcePanel.class);

    @Override
    public AbstractAction getRestoreDefaultValueAction() {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                loadDefaultValue();

            }
        };
    }

    private void loadDefaultValue() {
        // Restore writes the default time 23:59 and the panel's default radio, then saves at once
        // through setValue, so restoring does not wait for Apply.
        timeField.setText("23:59");
        if (onuPerformcePanel != null) {
            onuPerformcePanel.restoreDefaultSelectRadio();
        }
        setValue();
    }

    @Override
    public AbstractAction getApplyAction() {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setValue();
            }
        };
    }

    @Override
    protected JComponent createContent() {

        timeField = TextFieldFactory.createDateField("HH:mm", 2);

        // In the outer layout, one growing column sits between 3dlu margins. Row 2 holds the ONU
        // panel and row 4 holds the time panel, so the ONU panel appears above the time field when
        // it exists.
        FormLayout formLayout = new FormLayout("3dlu,p:g,3dlu", "3dlu,p,6dlu,p,3dlu");

        PanelBuilder panelBuilder = new PanelBuilder(formLayout);
        CellConstraints ccComponent = new CellConstraints();

        // In the inner layout, the label goes in column 2 and the time field in column 4, which is
        // 30dlu wide.
        FormLayout formLayout1 = new FormLayout("3dlu,p,3dlu,30dlu,3dlu", "3dlu,p,3dlu");

        CellConstraints cc = new CellConstraints();

        JPanel panel = JPanelFactory.createPanel(formLayout1);

        panel.add(JLabelFactory.createLabel(bundle.getString("24collectTime")), cc.xy(2, 2));
        panel.add(timeField, cc.xy(4, 2));
        panelBuilder.add(panel, ccComponent.xy(2, 4));

        if (onuPerformcePanel != null) {
            panelBuilder.add(onuPerformcePanel.getONUPerformcePanel(), ccComponent.xy(2, 2));
        }

        // Loading starts only after timeField has been created, because endLoadValue writes the
        // loaded time into it.
        loadValue();

        return panelBuilder.getPanel();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        // The node is enabled only when the user has permission 660010, the same code passed to
        // ClientInfoFactory when loading and saving.
        return CurrentUser.isHasPermission(660010);
    }

    @Override
    public int getId() {
        return 410;
    }

    @Override
    public int getParentId() {
        // 400 is PmRootNode's id, so this page is listed under it.
        return 400;
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(getClass(), "pmGlobalSettingNode");
    }

    /**
     * 保存数据
     */
    private ErrorCode saveData(ClientInfoBean info, PmServerSettingBean bean) {
        // The time setting is saved first. If that save fails, its error code is returned and the
        // ONU mode is not written. With no ONU panel, the time result is the final result.
        ErrorCode errorCode = savePmServerSetting(info, bean);// 24小时采样时间
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            return errorCode;
        }
        if (onuPerformcePanel == null) {
            return errorCode;
        }
        errorCode = saveOnuCollection(info);// onu性能采集模式
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            return errorCode;
        }
        return errorCode;
    }

    private ErrorCode savePmServerSetting(ClientInfoBean info, PmServerSettingBean bean) {
        return collectTaskHelper.setPmServerSetting(info, bean);
    }

    private ErrorCode saveOnuCollection(ClientInfoBean info) {
        // Radio values 2 and 3 are swapped before sending, and any other value is sent unchanged.
        // For example, a radio value of 2 is sent as 3, and 3 is sent as 2.
        int onuCollNum = onuPerformcePanel.getRadioValue();
        if (onuCollNum == 2) {
            onuCollNum = 3;
        }
        else if (onuCollNum == 3) {
            onuCollNum = 2;
        }
        return collectTaskHelper.setOnuPmCollection(info, onuCollNum);
    }

    /**
     * 设置值
     */
    private void setValue() {
        // The buttons are disabled here and are enabled again only in endSetValue, which runs on
        // both success and failure.
        enableButtons(false);

        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

            @Override
            protected ErrorCode doInBackground() throws Exception {
                // A new bean is built on each save, with the time text read from timeField inside
                // the background task.
                settingBean = new PmServerSettingBean();
                settingBean.setPm24DataCollectTime(timeField.getText());
                ClientInfoBean info = ClientInfoFactory.create(660010);
                if (CurrentUser.isHasPermission(info.getAccessId())) {
                    if (onuPerformcePanel != null) {
                        // setPanelValue runs before saveData, which later reads getRadioValue from
                        // the same panel.
                        onuPerformcePanel.setPanelValue();
                    }
                    return saveData(info, settingBean);
                }
                else {
                    return UserManager.getNoPermissionErrorCode();
                }
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows any exception raised in doInBackground. In that case the
                    // error is logged and endSetValue receives null.
                    endSetValue(get());
                }
                catch (Exception e) {
                    Exceptions.printStackTrace(e);// 在log中显示出错误
                    endSetValue(null);
                }
            }
        };
        worker.execute();
    }

    private void endSetValue(ErrorCode errorCode) {
        enableButtons(true);
        // On success the changed flag is cleared. Otherwise the error code is shown as an alert.
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            setValueChanged(false);
        }
        else {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }

    /**
     * 加载界面上的值
     */
    private void loadValue() {
        enableButtons(false);

        SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

            @Override
            protected ErrorCode doInBackground() throws Exception {
                settingBean = new PmServerSettingBean();
                ClientInfoBean info = ClientInfoFactory.create(660010);
                if (CurrentUser.isHasPermission(info.getAccessId())) {
                    // getPmServerSetting fills settingBean, which endLoadValue reads after the
                    // worker finishes.
                    return collectTaskHelper.getPmServerSetting(info, settingBean);
                }
                else {
                    return UserManager.getNoPermissionErrorCode();
                }
            }

            @Override
            protected void done() {
                try {
                    endLoadValue(get());
                }
                catch (Exception e) {
                    // Unlike the save path, a failed load is not logged, and endLoadValue receives
                    // null.
                    endLoadValue(null);
                }
            }
        };
        worker.execute();
    }

    private void endLoadValue(ErrorCode errorCode) {
        enableButtons(true);
        // showAlertMsg is called for every result, success included, before the fields are filled.
        ErrorCodeUtil.showAlertMsg(errorCode);
        if (ErrorCodeUtil.isSuccess(errorCode)) {

            timeField.setText(settingBean.getPm24DataCollectTime());
            if (onuPerformcePanel != null) {
                onuPerformcePanel.setSelectRadio();
            }
        }
        // dataLoaded runs whether the load succeeded or not.
        dataLoaded();
    }

}
