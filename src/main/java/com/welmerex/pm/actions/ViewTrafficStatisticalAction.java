/*
 * Adds a permission-gated action that opens the traffic statistics chart window. When the UI is
 * ready, it activates an open window found under "trafficStatisticalChart". Otherwise it shows
 * TrafficStatDialog with type argument 1 and, if the user confirms, opens a new TrafficStatChartTc
 * for the chosen condition.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.traffic.TrafficStatChartTc;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ViewTrafficStatisticalAction extends CallableSystemAction {

    @Override
    public boolean isEnabled() {
        // Only the user's permission is checked here; there is no sub-product check as in the
        // history actions.
        return CurrentUser.isHasPermission(getOperationId());
    }

    @Override
    public void performAction() {
        // Runs once the main window is ready, on the event thread, so the dialog is shown from
        // there.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable(){
            @Override
            public void run(){
                //查看窗口是否已经启动,若启动则将其置为活动状态。
                TopComponent tc = NetBeansUtil.findTopComponent("trafficStatisticalChart");
                if (tc != null && tc.isOpened()) {
                    tc.requestActive();
                } else {
                    String title = ResourceManager.getMessage(ViewTrafficStatisticalAction.class, "title.dialog.trafficStat");
                    // The type argument 1 is what separates this dialog from the ranking action's,
                    // which passes 2; the last argument is null.
                    TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil.getCurrentFrame(), title, 1, null);
                    boolean isConfirmed = dialog.showDialog();

                    // A cancelled dialog ends the action and no window is created.
                    if (isConfirmed) {
                        TrafficStatConditonBean condition = dialog.getStatisticalCondition();
                        // A new chart window is made on each confirmed run and receives the
                        // condition through its constructor.
                        tc = new TrafficStatChartTc(condition);
                        tc.open();
                        tc.requestActive();
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return ResourceManager.getMessage(ViewTrafficStatisticalAction.class, "menu.ViewTrafficStatistical");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewTrafficStatisticalAction.class);
    }

    @Override
    public JMenuItem getMenuPresenter() {
        // Returns null for the menu presenter instead of building a menu item.
        return null;
    }

    /**
     * Operation id that isEnabled checks against the current user's permissions.
     */
    private int getOperationId() {
        return 660018;
    }
}
