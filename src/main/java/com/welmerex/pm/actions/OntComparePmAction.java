/*
 * Opens a comparison performance tab for a single ONT chosen in a table.
 * createContextAwareInstance makes a fresh instance by reflection and takes the ONT from model
 * column 1 of the one selected row. It enables the instance only with permission 660014 and device
 * support for the ONT type. actionPerformed then uses that stored ONT for the element id, the
 * frame and the tab title, and reselects an open tab with the same title instead of opening
 * another.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.compare.NmComparePmTopComponent;
import com.welmerex.pm.compare.querydialog.NmComparePmQueryDailog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.apache.log4j.Logger;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class OntComparePmAction extends AbstractNmAction {
	private Logger logger = Logger.getLogger(OntCurrentPmAction.class);
	private static final long serialVersionUID = -4435139004673420558L;
	/**
	 * Set only through setOntBean, normally by createContextAwareInstance. actionPerformed reads
	 * it first, so it must be set before the action runs.
	 */
	private OntBean ontBean;

	public OntComparePmAction() {
		putValue(Action.NAME, NbBundle.getMessage(getClass(), "OntComparePmAction"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    // The element id comes from the stored ONT, not from an inherited element id.
	    final int neId = getOntBean().getNeId();
	    final OntBean ont = this.getOntBean();

        String pre = this.getName() + this.getOntBean().getName() + "";
        final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        String title = TabbConUtil.createBeanPrefix(this.getName(),ont);
        // -1 means no tab with this title is open in that frame.
        int index = frame.getTabIndexByTitle(title);
		if(index == -1){
		    final NmComparePmQueryDailog dailog = new NmComparePmQueryDailog(neId, getOntBean());
		    // If the dialog is cancelled, nothing is opened.
		    if(dailog.showDialog()){
		        final CollectTaskBean condition = dailog.getQueryCondition();
		        final NmComparePmTopComponent topComponent = new NmComparePmTopComponent(condition, neId, getOntBean());
                frame.openTab(title, topComponent);
                // The tab is opened and rebuilt before its name is set, so the first load runs
                // while the component still has its constructor-time name.
                topComponent.rebuild(condition);
                topComponent.setName(title);
		    }
		}else{
			frame.selectTabByIndex(index);
		}
	}

   
    private int getOperationId(){
        return 660014;
    }


    /**
     * Builds through the public no-argument constructor of the runtime class, so a subclass gets
     * an instance of its own type. Any reflection failure is printed and null is returned.
     */
    private OntComparePmAction newInstance(){
        Class<?> clazz = getClass();
        try {
            return (OntComparePmAction) clazz.getConstructor().newInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }


    /**
     * 根据表格中选中的ONT创建动作实例
     */
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        OntComparePmAction instanceAction = this.newInstance();
        // If reflection failed, no context-aware instance is produced.
        if(instanceAction == null){
            return null;
        }
        boolean enable = false;
        // With a null context, the instance stays disabled.
        if (actionContext != null) {
            final JTable table = actionContext.lookup(JTable.class);
            final int[] row = table.getSelectedRows();
            // Only a single selected row can enable the action; zero or several selected rows
            // disable it.
            if(row.length == 1){
                // The view row is converted to a model row before reading model column 1, so
                // sorting or filtering the table does not pick a different ONT.
                final Object obj = table.getModel().getValueAt(table.convertRowIndexToModel(row[0]), 1);
                if (obj != null && obj instanceof OntBean) {
                    final OntBean ontBean = (OntBean) obj;
                    instanceAction.setOntBean(ontBean);
                    enable = CurrentUser.isHasPermission(getOperationId());
                    // The ONT type must also pass the device-support check, called with argument
                    // 1.
                    enable = enable &&!deviceNotSupport(((OntBean) obj).getType(),
                            1);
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
