/*
 * Adds a permission-gated action that opens the traffic top-ranking chart window. When the UI is
 * ready, it activates an open window found under "trafficTopoRankingChart". Otherwise it shows
 * TrafficStatDialog with type argument 2 and, if the user confirms, opens a new
 * TrafficTopRankingChartTc for the chosen condition.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.traffic.TrafficTopRankingChartTc;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;

import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ViewTrafficTopoRankingAction extends CallableSystemAction {

    @Override
    public boolean isEnabled() {
        // Only the user's permission is checked; no sub-product list is consulted.
        return CurrentUser.isHasPermission(getOperationId());
    }

    @Override
    public void performAction() {
        // Runs once the main window is ready, on the event thread, so the dialog and window are
        // created there.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable(){
            @Override
            public void run(){
                //查看窗口是否已经启动,若启动则将其置为活动状态。
                TopComponent tc = NetBeansUtil.findTopComponent("trafficTopoRankingChart");
                if (tc != null && tc.isOpened()) {
                    tc.requestActive();
                } else {
                    String title = ResourceManager.getMessage(ViewTrafficTopoRankingAction.class, "title.dialog.trafficRanking");
                    // Same dialog class as the statistics action but with type argument 2 and its
                    // own title key; the last argument is null.
                    TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil.getCurrentFrame(), title, 2, null);
                    boolean isConfirmed = dialog.showDialog();

                    // A cancelled dialog leaves things as they were, with no window opened.
                    if (isConfirmed) {
                        TrafficStatConditonBean condition = dialog.getStatisticalCondition();
                        // Each confirmed run builds a new ranking window with the chosen
                        // condition, then opens and activates it.
                        tc = new TrafficTopRankingChartTc(condition);
                        tc.open();
                        tc.requestActive();
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return ResourceManager.getMessage(ViewTrafficTopoRankingAction.class, "menu.trafficTopoRanking");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewTrafficTopoRankingAction.class);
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
        return 660019;
    }
}
