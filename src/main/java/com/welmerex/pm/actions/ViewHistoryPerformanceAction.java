/*
 * Adds a menu action that opens the history performance table window, gated by the "anm"
 * sub-product and a user permission. performAction waits until the window system is ready, then
 * either brings an already open table window to the front or loads the default history query
 * template off the Swing thread with a SwingWorker. When the worker finishes, endLoad either uses
 * the template's condition directly or asks the user through a query dialog, then opens and fills
 * a new table window. The static isOpening flag is also read and set by ViewHistoryPmChartAction,
 * so neither action starts endLoad while the other is inside it.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.interfaces.IUILockState;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.history.HistoryPmTableTopComponent;
import com.welmerex.pm.history.querydialog.PmQueryDailog;
import com.welmerex.pm.templ.PmTemplCacheForQuery;
import com.jidesoft.utils.SwingWorker;

import java.util.Set;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class ViewHistoryPerformanceAction extends CallableSystemAction {

    /**
     * The background worker writes this and endLoad reads it after the worker finishes; it is null
     * when no default template was returned.
     */
    private PmQueryTmplBean defaultTmplBean;
    private TopComponent tc;
    /**
     * Shared with ViewHistoryPmChartAction and true only while one of the two actions is running
     * endLoad.
     */
    static boolean isOpening=false;

    public ViewHistoryPerformanceAction() {
        putValue("SmallIcon", IconFactory.getImageIcon("com/welmerex/pm/icons/history_pm.png"));
    }

    @Override
    public boolean isEnabled() {
        // Both the sub-product list and the permission are read again on each call, so the result
        // can change during a session.
        Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
        boolean hasAnm = products.contains("anm");
        return hasAnm && CurrentUser.isHasPermission(getOperationId());
    }

    /**
     * Operation id passed to the permission check in isEnabled.
     */
    private int getOperationId() {
        return 660011;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewHistoryPerformanceAction.class);
    }

    @Override
    protected String iconResource() {
        return "com/welmerex/pm/icons/history_pm.png";
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(ViewHistoryPerformanceAction.class, "menu.viewHistoryPm");
    }

    @Override
    public JMenuItem getMenuPresenter() {
        // When the action is disabled, no menu item is built at all, instead of a greyed-out one.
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
        // All lookup and dialog work is deferred until the main window is ready, and then runs on
        // the event thread.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable(){
            @Override
            public void run(){
                tc = NetBeansUtil.findTopComponent("HistoryPmTableTopComponent");
                // An already open table window is only activated: no template is loaded and no
                // second window is created.
                if (tc != null && tc.isOpened()) {
                    tc.requestActive();
                } else {
                    SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {

                        @Override
                        protected ErrorCode doInBackground() throws Exception {
                            // Loading the template here keeps the UI responsive; the result goes
                            // into the field rather than the return value.
                            defaultTmplBean = PmTemplCacheForQuery.getHistoryDefaultTemplate();
                            return null;
                        }

                        @Override
                        protected void done() {
                            // done() runs on the event thread. If another opening flow from this
                            // action or the chart action is already inside endLoad, this one is
                            // dropped, not queued.
                            if(!isOpening){
                            isOpening=true;
                           endLoad(tc);
                            isOpening=false;
                            }

                        }

                    };
                    worker.execute();

                }
            }
        });
        
    }

    private void endLoad(TopComponent topComponent) {
        //如果UI已锁住，不做任何处理
        IUILockState lockState = Lookup.getDefault().lookup(IUILockState.class);
        // While the UI is locked, neither a dialog nor a window is shown.
        if (lockState.isUILocked()) {
            return;
        }
        PmQueryConditionBean condition = null;
        // The saved template's condition is used without asking only if it exists and PmUtils
        // accepts it for a query. Otherwise the dialog is shown, prefilled with the template's
        // condition when there is one.
        if (defaultTmplBean != null && defaultTmplBean.getCondition() != null && PmUtils.checkPmQueryConditionBeanIsSuitForQuery(defaultTmplBean.getCondition())) {
            condition = defaultTmplBean.getCondition();
        } else {
            PmQueryDailog dailog = new PmQueryDailog();
            if (defaultTmplBean != null && defaultTmplBean.getCondition() != null) {
                dailog.setQueryCondition(defaultTmplBean.getCondition());
            }
            dailog.getQueryTabPane().setAccumulateVisable(false);
            // If showDialog returns false, the method ends here and no window is opened.
            if (!dailog.showDialog()) {
                return;
            }
            condition = dailog.getQueryTabPane().getQueryCondition();
        }
        // Template id given to the new window, or 0 when no default template was loaded.
        int tempId = defaultTmplBean != null ? defaultTmplBean.getId() : 0;
        if (condition != null) {
            // Each successful run builds a new window and then calls rebuild with the same
            // condition that was given to the constructor, after open and requestActive.
            HistoryPmTableTopComponent t = new HistoryPmTableTopComponent(condition, tempId);
            t.open();
            t.requestActive();
            t.rebuild(condition);
        }
    }
}
