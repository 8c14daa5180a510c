/*
 * Offers a context action on a table row holding an ONT that opens a traffic statistics view for
 * it. createContextAwareInstance builds a fresh instance bound to the selected ONT and enables it
 * from the row count and the user's permission. actionPerformed first looks for a tab with the
 * same title in the network element's frame and selects it if found. Otherwise it defers to the
 * event thread, where doQuery shows a condition dialog and, on confirmation, opens a chart tab
 * built from the chosen condition.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.IUILockState;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.traffic.NmTrafficStatChartTc;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class OntTrafficStatAction extends AbstractNmAction {

    private OntBean ontBean;
    /**
     * Guards doQuery against re-entry while its modal dialog is showing; it is only set and
     * cleared inside done, which SwingWorker runs on the event dispatch thread.
     */
    private boolean isOpening = false;

    public OntTrafficStatAction() {
        putValue("Name", NbBundle.getMessage(getClass(), "OntTrafficStatAction"));
    }

    public void actionPerformed(ActionEvent e) {
        int neId = getOntBean().getNeId();
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        String title = TabbConUtil.createBeanPrefix(getName(), getOntBean());
        // The title is built the same way doQuery names the tab it opens, so a match means the
        // view is already open and only needs selecting.
        int index = frame.getTabIndexByTitle(title);
        if (index == -1) {
            // The worker does no background work; its done callback exists only to run doQuery
            // later on the event dispatch thread.
            SwingWorker<ErrorCode, Void> worker = new SwingWorker<ErrorCode, Void>() {
                protected ErrorCode doInBackground() throws Exception {
                    return null;
                }
                protected void done() {
                    if (!isOpening) {
                        isOpening = true;
                        doQuery();
                        isOpening = false;
                    }
                }
            };
            worker.execute();
        }else {
            frame.selectTabByIndex(index);
        }
    }
    public Action createContextAwareInstance(Lookup actionContext) {
        if (actionContext != null) {
            OntTrafficStatAction instance = newInstance();
            JTable contextTable = actionContext.lookup(JTable.class);
            int[] row = contextTable.getSelectedRows();
            boolean enable = false;
            if(row.length == 1) {
                // Column 1 of the model row is expected to hold the ONT; the selected view row is
                // converted first so that sorting or filtering does not pick the wrong bean.
                Object obj = contextTable.getModel().getValueAt(contextTable.convertRowIndexToModel(row[0]), 1);
                if (obj != null && obj instanceof OntBean) {
                    OntBean ont = (OntBean) obj;
                    instance.setOntBean(ont);
                    // The action is enabled only when exactly one row is selected, that row holds
                    // an OntBean and the current user has the operation permission.
                    enable = CurrentUser.isHasPermission(this.getOperationId());
                } else {
                    enable = false;
                }
            } else {
                enable = false;
            }
            instance.setEnabled(enable);
            // The template action is set to the same state; the shouldHidden value put next is
            // null when PON flow is enabled and an empty string otherwise.
            setEnabled(enable);
            //手工指定显示与否
            instance.putValue("shouldHidden", PlatFormLoaderFilter.isPONFlowEnable()?null:"");
            return instance;
        }
        return null;
    }

    private void doQuery() {
        IUILockState lockState = Lookup.getDefault().lookup(IUILockState.class);
        // Nothing is shown while the UI is locked.
        if (!lockState.isUILocked()) {
            int neId = getOntBean().getNeId();
            OntBean ont = getOntBean();
            String actName = getName();
            String ontSN=getOntBean().getName();
            String title = ResourceManager.getMessage(OntTrafficStatAction.class, "title.dialog.trafficStat");
            TrafficStatDialog dialog = new TrafficStatDialog(WindowUtil.getCurrentFrame(),
                    title
                    , 1, null, ont);
            // showDialog returns whether the user confirmed; cancelling opens no tab.
            boolean isConfirmed = dialog.showDialog();

            if (isConfirmed) {
                TrafficStatConditonBean condition = dialog.getStatisticalCondition();

                //open the result view
                AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
                title = TabbConUtil.createBeanPrefix(actName, ont);
                NmTrafficStatChartTc topComponent = new NmTrafficStatChartTc(condition, neId,ont);
                frame.openTab(title, topComponent);
            }
        }
    }
    private OntTrafficStatAction newInstance() {
        Class<?> clazz = getClass();
        try {
            return (OntTrafficStatAction) clazz.getConstructor().newInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }
    private int getOperationId() {
        return 660018;
    }

    public OntBean getOntBean() {
        return ontBean;
    }

    public void setOntBean(OntBean ontBean) {
        this.ontBean = ontBean;
    }
}
