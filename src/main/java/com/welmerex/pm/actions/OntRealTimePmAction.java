/*
 * Opens a real-time performance chart tab for one ONT picked in a table.
 * createContextAwareInstance stores the ONT from the selected row and enables the instance by
 * permission 660015 alone. actionPerformed reads that ONT and asks the real-time query dialog for
 * a collection condition. It then opens a chart built with the device class of the ONT's network
 * element. An open tab with the same title is selected instead of opening a new one.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.realtime.NmRealTimePmChartTopComponent;
import com.welmerex.pm.realtime.querydialog.NmRealTimePmQueryDailog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class OntRealTimePmAction extends AbstractNmAction {

	private static final long serialVersionUID = -4435139004673420558L;
	private OntBean ontBean;

    public OntRealTimePmAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "OntRealTimePmAction"));
    }


    private int getOperationId(){
        return 660015;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The ONT must have been set by createContextAwareInstance before the action runs.
        final int neId = getOntBean().getNeId();
        final OntBean ont = this.getOntBean();
        final String actName = this.getName();

        final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        String title = TabbConUtil.createBeanPrefix(actName, ont);
        // -1 means no tab with this title is open in the ONT's frame.
        int index = frame.getTabIndexByTitle(title);
        if(index == -1){
            final NmRealTimePmQueryDailog dailog = new NmRealTimePmQueryDailog(neId, ont);
            // If the dialog is cancelled, nothing is opened.
            if(dailog.showDialog()){
                final CollectTaskBean condition = dailog.getQueryCondition();
                // The device class is looked up from the ONT's element id each time a new tab is
                // built.
                final PMDeviceClassEnum deviceClass = PmUtils.getPMDeviceType(neId);
                final NmRealTimePmChartTopComponent topComponent = new NmRealTimePmChartTopComponent(condition, neId, ont, deviceClass);
                // Named before openTab and rebuilt after it, so the first load uses the dialog's
                // condition on a tab already in the frame.
                topComponent.setName(title);
                frame.openTab(title, topComponent);
                topComponent.rebuild(condition);
            }
        }else{
            frame.selectTabByIndex(index);
        }
    }
  
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // A null context yields null rather than a disabled instance.
        if (actionContext != null) {
            OntRealTimePmAction instance = new OntRealTimePmAction();
            final JTable table = actionContext.lookup(JTable.class);
            final int[] row = table.getSelectedRows();
            boolean enable = false;
            // Only a single selected row can enable the action.
            if(row.length == 1){
                // The view row is converted to a model row before reading model column 1, so
                // sorting or filtering does not change which ONT is picked.
                final Object obj = table.getModel().getValueAt(table.convertRowIndexToModel(row[0]), 1);
                if (obj != null && obj instanceof OntBean) {
                    final OntBean ontBean = (OntBean) obj;
                    instance.setOntBean(ontBean);
                    // Only the permission decides here; no device-support check is applied to the
                    // ONT type.
                    enable = CurrentUser.isHasPermission(getOperationId());
                }else{
                    enable = false;
                }
            }else{
                enable = false;
            }
            instance.setEnabled(enable);
            // This shared action's own enabled state is also set to match the most recent context.
            this.setEnabled(enable);
            return instance;
        }
        return null;
    }
  
    public OntBean getOntBean() {
        return ontBean;
    }

    public void setOntBean(OntBean ontBean) {
        this.ontBean = ontBean;
    }
}
