/*
 * Decides whether the traffic statistics entry applies to a board or port, and opens one
 * statistics chart tab per object. Each accept call also updates the "shouldHidden" value from the
 * platform's PON flow setting. A board passes when it is a main or interface board, or when its
 * board type has a PON port. A port passes when its own type is PON or its board is an interface
 * board. In every passing case, permission 660018 decides the result. actionPerformed either
 * selects the existing tab or runs a SwingWorker whose done step shows the condition dialog and
 * opens the chart, with the isOpening flag guarding against a second dialog.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.IUILockState;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.traffic.NmTrafficStatChartTc;
import com.welmerex.pm.traffic.TrafficUtil;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class NmTrafficStatAction extends AbstractNmAction {

    /**
     * Set while the dialog started from done() is in progress, so a second done() arriving
     * meanwhile returns at once. It is cleared on the UI-lock exit and after the dialog closes.
     */
    private boolean isOpening = false;

    public NmTrafficStatAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "NmTrafficStatAction"));
    }

    public Boolean accept(AbstractBean bean) {

        // Runs before any type check, so the hidden state is refreshed even for beans that are
        // then rejected: null when PON flow is enabled, an empty string otherwise.
        putValue("shouldHidden", PlatFormLoaderFilter.isPONFlowEnable() ? null : "");

        final ICmStaticDataProvider sPro = CoreUtils.getICmStaticDataProvider();
        // Looked up on every call. Only the board branch uses it; the port branch reaches the
        // model through CoreUtils instead.
        final ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);

        if (bean instanceof BoardBean) {
            final BoardBean boardBean = (BoardBean) bean;
            // 这些单板类型不支持流量统计
            if(boardBean.getBoardType() == 9999 || boardBean.getBoardType() == 9990) {return false;}

            // Main and interface boards need only the permission; no port scan is done for them.
            if (TrafficUtil.isMainBoard(boardBean)) {
                return CurrentUser.isHasPermission(getOperationId());
            }
            else if (TrafficUtil.isInterfaceBoard(boardBean)) {
                return CurrentUser.isHasPermission(getOperationId());
            }

            // 如果有PON端口则显示流量统计功能
            try {

                // Ports are fetched for the board type, not for this particular board instance.
                List<PortBean> ports = cmModel.getPortsByBoardType(boardBean.getBoardType());

                // A board type with no ports, or a null list, makes the board unsupported.
                if (ports == null || ports.isEmpty()) {
                    return false;
                }

                // The first PON port found decides the result through the permission check; any
                // later ports are not examined.
                for (PortBean port : ports) {
                    int portTypeId = port.getPortTypeId();
                    if (sPro.isPonPort(portTypeId)) {
                        return CurrentUser.isHasPermission(getOperationId());
                    }
                }
            } catch (Exception ex) {
                // A failure while reading ports is printed, and the method then falls through to
                // false.
                Exceptions.printStackTrace(ex);
            }

            return false;
        }
        else if (bean instanceof PortBean) {
            try {
                PortBean portBean = (PortBean) bean;
                final int portTypeId = portBean.getPortTypeId();

                // A PON port is decided by permission alone, without fetching its board.
                if (sPro.isPonPort(portTypeId)) {
                    return CurrentUser.isHasPermission(getOperationId());
                }

                int boardId = portBean.getBoardId();
                // The board is fetched by the port's board id, using a client info created from 0.
                // If it is not an interface board, the method ends with false.
                BoardBean boardBean = CoreUtils.getICmModel().getBoard(ClientInfoFactory.create(0),boardId);

                if(TrafficUtil.isInterfaceBoard(boardBean))
                {
                    return CurrentUser.isHasPermission(getOperationId());
                }

            } catch (Exception ex) {
                // Any failure in the port branch is printed and the result is false.
                Exceptions.printStackTrace(ex);
            }

            return false;
        }

        // Beans other than boards and ports are never accepted.
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());
        String tabTitle = TabbConUtil.createBeanPrefix(getName(), getObject());
        // -1 means no tab with this title is open yet.
        int index = frame.getTabIndexByTitle(tabTitle);

        if (index == -1) {
            // doInBackground returns immediately, so the work happens in done(), which SwingWorker
            // runs on the event dispatch thread. The dialog and the tab are therefore created on
            // that thread.
            SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
                @Override
                protected ErrorCode doInBackground() throws Exception {
                    return null;
                }

                @Override
                protected void done() {
                    // Guards against a second dialog while one opened from an earlier done() is
                    // still showing.
                    if (isOpening) {
                        return;
                    }
                    isOpening = true;
                    IUILockState lockState = Lookup.getDefault().lookup(IUILockState.class);
                    // While the UI is locked, the flag is cleared and nothing is opened.
                    if (lockState.isUILocked()) {
                        isOpening = false;
                        return;
                    }

                    String title = ResourceManager.getMessage(NmTrafficStatAction.class, "title.dialog.trafficStat"); //流量统计
                    // The dialog is owned by the current frame and gets the literal arguments 1
                    // and null along with the selected object.
                    TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil.getCurrentFrame(), title,
                            1, null, getObject());

                    boolean isConfirmed = dialog.showDialog();

                    if (isConfirmed) {
                        final TrafficStatConditonBean condition = dialog.getStatisticalCondition();
                        // The frame is looked up again by element id here; the tab title is the
                        // one computed before the worker started.
                        final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());
                        final NmTrafficStatChartTc topComponent = new NmTrafficStatChartTc(condition, getNeId (), getObject ());
                        // No rebuild is called after opening; the chart receives the condition
                        // only through its constructor.
                        frame.openTab(tabTitle, topComponent);
                    }
                    // Cleared whether or not the user confirmed, so the next invocation can open a
                    // dialog.
                    isOpening = false;
                }
            };
            worker.execute();
        } else {
            // 选中
            frame.selectTabByIndex(index);
        }
    }

    /**
     * The permission checked in every accepting branch of accept.
     */
    private int getOperationId() {
        return 660018;
    }
}
