/*
 * Adds a menu action that opens the history performance chart window, with the same sub-product
 * and permission gate as the table action but its own operation id. It finds an open chart window
 * by the key "HistoryPmChartTopComponent" and activates it. Otherwise a SwingWorker loads the
 * default history template in the background, and endLoad runs when the worker finishes. endLoad
 * takes the template's condition if PmUtils accepts it, or else asks the user in a titled query
 * dialog, then opens a new chart window tagged with that key. It shares
 * ViewHistoryPerformanceAction.isOpening, so neither action starts endLoad while the other is
 * inside it.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.interfaces.IUILockState;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.history.HistoryPmChartTopComponent;
import com.welmerex.pm.history.querydialog.PmQueryDailog;
import com.welmerex.pm.templ.PmTemplCacheForQuery;
import com.jidesoft.utils.SwingWorker;

import java.util.Set;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public final class ViewHistoryPmChartAction extends CallableSystemAction {

    @Override
    public boolean isEnabled() {
        // Enabled only when "anm" is among the enabled sub-products and the user holds the
        // permission for getOperationId; both are read again on each call.
        Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
        boolean hasAnm = products.contains("anm");
        return hasAnm && CurrentUser.isHasPermission(getOperationId());
    }

    private int getOperationId() {
        return 660012;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewHistoryPmChartAction.class);
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(ViewHistoryPmChartAction.class, "menu.viewHistoryPmChart");
    }

    @Override
    public JMenuItem getMenuPresenter() {
        // When the action is disabled, no menu item is built at all.
        if (isEnabled()) {
            JMenuItem menu = JMenuItemFactory.createMenuItem(this);
            menu.setEnabled(true);
            return menu;
        } else {
            return null;
        }
    }

    @Override
    public void performAction() {
        //判断窗口是否已打开，已打开则将其置为活动状态。
        WindowManager.getDefault().invokeWhenUIReady(new Runnable(){
            @Override
            public void run(){
                 // The window is looked up by the same key that endLoad stores as the "custom_key"
                 // client property, so only chart windows opened by this action are found.
                 HistoryPmChartTopComponent tc = (HistoryPmChartTopComponent) NetBeansUtil.findTopComponentByKey("HistoryPmChartTopComponent");
                if (tc != null && tc.isOpened()) {
                    tc.requestActive();
                } else {
                    SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
                        // The template is kept in the worker, so each run carries its own result
                        // into endLoad instead of sharing a field on the action.
                        PmQueryTmplBean defaultTmplBean;

                        @Override
                        protected ErrorCode doInBackground() throws Exception {
                            defaultTmplBean = PmTemplCacheForQuery.getHistoryDefaultTemplate();
                            return null;
                        }

                        @Override
                        protected void done() {
                            // done() runs on the event thread. While either history action is
                            // inside endLoad, this result is dropped rather than queued.
                            if (!ViewHistoryPerformanceAction.isOpening) {
                                ViewHistoryPerformanceAction.isOpening = true;
                                endLoad(defaultTmplBean);
                                ViewHistoryPerformanceAction.isOpening = false;
                            }
                        }
                    };
                    worker.execute();
                }
            }
        });
    }

    private void endLoad(PmQueryTmplBean defaultTmplBean) {
        //如果UI已锁住，不做任何处理
        IUILockState lockState = Lookup.getDefault().lookup(IUILockState.class);
        // While the UI is locked, neither a dialog nor a window is shown.
        if (lockState.isUILocked()) {
            return;
        }

        PmQueryConditionBean condition = null;
        // The template's condition is used directly only when PmUtils accepts it for a query.
        // Otherwise the dialog, titled from the bundle key "hisPmChartDailogTitle", is prefilled
        // with it if present.
        if (defaultTmplBean != null && defaultTmplBean.getCondition() != null && PmUtils.checkPmQueryConditionBeanIsSuitForQuery(defaultTmplBean.getCondition())) {
            condition = defaultTmplBean.getCondition();
        } else {
            PmQueryDailog dailog = new PmQueryDailog(NbBundle.getBundle(PmQueryDailog.class).getString("hisPmChartDailogTitle"));
            if (defaultTmplBean != null && defaultTmplBean.getCondition() != null) {
                dailog.setQueryCondition(defaultTmplBean.getCondition());
            }
            dailog.getQueryTabPane().setAccumulateVisable(false);
            // If showDialog returns false, the method ends here and no chart window is opened.
            if (!dailog.showDialog()) {
                return;
            }
            condition = dailog.getQueryTabPane().getQueryCondition();
        }
        if (condition != null) {
            HistoryPmChartTopComponent top = new HistoryPmChartTopComponent(NbBundle.getMessage(HistoryPmChartTopComponent.class, "CTL_HistoryPmChartTopComponent"));
            // This key must match the one searched in performAction; without it, an open chart
            // window would not be found and a second one would be created.
            top.putClientProperty("custom_key", "HistoryPmChartTopComponent");
            top.open();
            top.requestActive();
            // rebuild runs after the window is opened and activated, using the chosen condition.
            top.rebuild(condition);
        }

    }

}
