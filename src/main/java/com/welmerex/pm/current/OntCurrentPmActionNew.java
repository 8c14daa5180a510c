/*
 * Menu action that opens, or brings forward, the current-performance tab for one ONT in its
 * network element window. createContextAwareInstance makes a fresh instance bound to the single
 * ONT in the selected table row, enabled only with permission and device support. actionPerformed
 * reuses a tab with the same title, or builds a default condition through NmCurrentPmQueryPanel,
 * opens NmCurrentPmTopComponentNew and refreshes it.
 */
package com.welmerex.pm.current;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.current.querydialog.NmCurrentPmQueryPanel;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 显示ONT当前性能的action.
 * 
 */
public class OntCurrentPmActionNew extends AbstractNmAction {

    private Logger logger = Logger.getLogger(OntCurrentPmActionNew.class);
    private OntBean ontBean;

    public OntCurrentPmActionNew() { 
        putValue(Action.NAME, NbBundle.getMessage(this.getClass(), "OntCurrentPmActionNew"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The ONT must already be set, as createContextAwareInstance does, or this dereference
        // fails.
        int neId = getOntBean().getNeId();       
        OntBean ont = getOntBean();
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        String title = TabbConUtil.createBeanPrefix(getName(), ont);
        // -1 means no tab with this title is open yet.
        int index = frame.getTabIndexByTitle(title);
        if (index == -1) {
            NmCurrentPmQueryPanel queryPanel = new NmCurrentPmQueryPanel(ont);          
            CollectTaskBean condition = queryPanel.getQueryCondition();
            NmCurrentPmTopComponentNew topComponent = new NmCurrentPmTopComponentNew( condition,neId,ont);
            topComponent.setName(title);
            topComponent.setQueryCondition(condition);
            frame.openTab(title, topComponent);
            // Loads the data once the tab is open.
            topComponent.refreshTc();
        } else {
            frame.selectTabByIndex(index);
        }

    }

    private int getOperationId() {
        return 660014;
    }

    @Override
    public Boolean accept(AbstractBean bean) {
        if (bean instanceof OntBean) {
            // Only OntBean objects qualify, and then only with the operation permission.
            return CurrentUser.isHasPermission(getOperationId());
        }
        return false;
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        OntCurrentPmActionNew instanceAction = new OntCurrentPmActionNew();
        if (instanceAction == null) {
            return null;
        }

        boolean enable = false;
        if (actionContext != null) {
            JTable newArg = actionContext.lookup(JTable.class);
            // Any selection other than exactly one row leaves the action disabled.
            int[] row = newArg.getSelectedRows();
            if (row.length == 1) {
                // The view row is converted to a model row so sorting does not shift which bean is
                // read from column 1.
                Object obj = newArg.getModel().getValueAt(newArg.convertRowIndexToModel(row[0]), 1);
                if ((obj != null) && (obj instanceof OntBean)) {
                    instanceAction.setOntBean((OntBean) obj);
                    enable = CurrentUser.isHasPermission(getOperationId());
                    // Also requires deviceNotSupport to return false for this ONT type.
                    enable = enable && !deviceNotSupport(((OntBean) obj).getType(), 1);
                } else {
                    enable = false;
                }
            } else {
                enable = false;
            }
        }
        instanceAction.setEnabled(enable);
        // This action's enabled state is set to match the new instance.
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
