/*
 * Opens a current performance tab for one ONT picked from a table. The query condition comes
 * straight from a query panel built for the ONT, so the tab opens without a dialog. Availability
 * is gated in three places: accept admits only OntBean with permission 660014.
 * createContextAwareInstance requires a single selected row, permission and device support.
 * isEnabled re-checks the permission each time it is asked.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.current.NmCurrentPmTopComponent;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryPanel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class OntCurrentPmAction extends AbstractNmAction {
	Logger logger = Logger.getLogger(OntCurrentPmAction.class);
	private static final long serialVersionUID = -4435139004673420558L;
	private OntBean ontBean;

	public OntCurrentPmAction() {
		putValue(Action.NAME, NbBundle.getMessage(getClass(),
				"OntCurrentPmAction"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The ONT must have been set, normally by createContextAwareInstance, before the action
		// runs.
		final int neId = getOntBean().getNeId();
		final OntBean ont = this.getOntBean();

		final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
		String title = TabbConUtil.createBeanPrefix(this.getName(), ont);
		// -1 means no tab with this title is open yet.
		int index = frame.getTabIndexByTitle(title);
		if (index == -1) {
			// The panel is never shown; it is created only to supply its query condition for this
			// ONT.
			final NmCurrentPmQueryPanel queryPanel = new NmCurrentPmQueryPanel(
					getOntBean());
			final CollectTaskBean condition = queryPanel.getQueryCondition();
			final NmCurrentPmTopComponent topComponent = new NmCurrentPmTopComponent(
					condition, neId, getOntBean());
			// Named and rebuilt before openTab, so the chart has loaded its data by the time the
			// tab is added.
			topComponent.setName(title);
			topComponent.rebuild(condition);
			frame.openTab(title, topComponent);
		} else {
			// An open tab for the same ONT is selected instead of building a second one.
			frame.selectTabByIndex(index);
		}
	}

    
    @Override
    public boolean isEnabled(){
        // The result needs both the state set through setEnabled and permission 660014.
        return super.isEnabled() && CurrentUser.isHasPermission(getOperationId()); 
    }

   
    private int getOperationId(){
        return 660014;
    }

    /**
     * Any bean other than an OntBean is rejected without a permission check.
     */
    public Boolean accept(AbstractBean bean) {
        if (bean instanceof OntBean) {
            return CurrentUser.isHasPermission(getOperationId());
        }
        return false;
    }


    /**
     * 根据表格中选中的ONT创建动作实例
     */
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // Created with this class's own constructor, so the instance is always an
        // OntCurrentPmAction.
        OntCurrentPmAction instanceAction = new OntCurrentPmAction();
        if(instanceAction == null){
            return null;
        }
        boolean enable = false;
        // With a null context, the instance stays disabled.
        if (actionContext != null) {
            final JTable table = actionContext.lookup(JTable.class);
            final int[] row = table.getSelectedRows();
            if(row.length == 1){
                // Reads view column 0 at the view row, so the value follows the table's current
                // sort and column order.
                final Object obj = table.getValueAt(row[0], 0);
                if (obj != null && obj instanceof OntBean) {
                    final OntBean ontBean = (OntBean) obj;
                    instanceAction.setOntBean(ontBean);
                    enable = CurrentUser.isHasPermission(getOperationId());
                    // The ONT type must also pass the device-support check, called with argument
                    // 1.
                    enable = enable && !deviceNotSupport(
                    	(((OntBean) obj).getType()), 1);
                }else{
                    enable = false;
                }
            }else{
                enable = false;
            }
        }
        instanceAction.setEnabled(enable);
        // This shared action's own enabled state is also set to match the most recent context.
        this.setEnabled(enable);
        return instanceAction;
    }

    public OntBean getOntBean() {
        return ontBean;
    }

    public void setOntBean(OntBean ontBean) {
        this.ontBean = ontBean;
    }
}
