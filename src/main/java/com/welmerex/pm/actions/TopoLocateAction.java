/*
 * Context action on a PM table that locates, in the main topology panel, the network element of
 * the selected row's PM data. createContextAwareInstance creates a fresh instance bound to the
 * table and enables it only for a single selected row. actionPerformed reads the row's bean and
 * asks the topology panel to locate its node.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.topology.TopoElementId;
import com.welmerex.interfaces.bean.topology.TopoElementType;
import com.welmerex.interfaces.topology.IMainTopoPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TopoLocateAction extends AbstractAction implements ContextAwareAction {

    private static final long serialVersionUID = 5959075681714088470L;
    /**
     * 资源串
     */
    private ResourceBundle bundle = NbBundle.getBundle(TopoLocateAction.class);
    /**
     * 表格
     */
    private JTable table;
    
    public TopoLocateAction() {
        putValue(NAME, bundle.getString("topoLocate"));
    }
    public void actionPerformed(ActionEvent e) {
        // The selected view row is converted to its model index and column 1 of the model is read;
        // rows not holding a PmDataBean are ignored.
        Object value = table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
        if (value instanceof PmDataBean) {
            PmDataBean bean = (PmDataBean)value;
            IMainTopoPanel topoPanel = Lookup.getDefault().lookup(IMainTopoPanel.class);
            // Locating is skipped when no topology panel is registered in the default lookup.
            if (topoPanel != null) {
                //locate
                TopoElementId neElementId = new TopoElementId();
                neElementId.setId(bean.getNeId());
                // The element is addressed as a node by its network element id.
                neElementId.setType(TopoElementType.ELEMENT_OBJECT_NODE);
                topoPanel.locateTopoElement(neElementId);
            }
        }
    }
    public Action createContextAwareInstance(Lookup actionContext) {
        TopoLocateAction instanceAction = newInstance();
        if (instanceAction == null) {
            return null;
        }
        // With a null context, the instance keeps its default enabled state and has no table.
        if (actionContext != null) {
            JTable contextTable = actionContext.lookup(JTable.class);
            instanceAction.setArg(contextTable);
            instanceAction.setEnabled(instanceAction.isEnabledByObject());
        }
        return instanceAction;
    }
    private TopoLocateAction newInstance() {
        Class<?> clazz = this.getClass();
        try {
            return (TopoLocateAction)clazz.getConstructor().newInstance();
        } catch(Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }
    @Override
    public boolean isEnabled() {
        // Enablement also requires the permission returned by getAccessId, checked on every call.
        return super.isEnabled() && CurrentUser.isHasPermission(getAccessId());
    }
    protected boolean isEnabledByObject() {
        if (table == null) {
            return false;
        }
        return table.getSelectedRowCount() == 1;
    }
    private void setArg(JTable table) {
        this.table = table;
    }
    private int getAccessId() {
        return 0;
    }
}
