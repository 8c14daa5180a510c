/*
 * Locates the board port behind the single selected row of a performance table in the
 * configuration view. createContextAwareInstance builds a fresh instance by reflection and hands
 * it the context JTable. It enables that instance only when exactly one row is selected.
 * actionPerformed reads a PmDataBean from the row and resolves its object type through the static
 * data provider. It calls CmUtil.locateBoardPort directly for a board, or, for an ONT, after
 * fetching the ONT to get its board and PON ids. isEnabled additionally requires the current
 * user's permission for access id 0.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.cm.common.CmUtil;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.nm.IDataModel;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 实时性能，终端设备列表中联动所选板卡\ONT\PON端口(仅限单选)
 */
public class DirectToBoardPortAction extends AbstractAction implements ContextAwareAction {

    private static final long serialVersionUID = 5959075681714088471L;

    private ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);

    private ResourceBundle bundle = NbBundle.getBundle(DirectToBoardPortAction.class);

    private JTable table;

    public DirectToBoardPortAction() {
        putValue(AbstractAction.NAME, bundle.getString("directToBoardPort"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The bean is expected in model column 1 of the selected row, converted from the view
        // index, with view column 0 as the fallback; a row must be selected, which the enabling
        // rule checks only when the instance is created.
        Object value = table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
        if (!(value instanceof PmDataBean)) {
            value = table.getValueAt(table.getSelectedRow(), 0);
        }
        if (value instanceof PmDataBean) {
            PmDataBean bean = (PmDataBean)value;
            int neId = bean.getNeId();
            int objId = bean.getObjectId();
            NodeType nodeType = cmStaticDataProvider.getObjectTypeById(objId);
            int portId = bean.getPortNo();
            // Node types other than BOARD and ONT do nothing.
            if (nodeType == NodeType.BOARD) {
                CmUtil.locateBoardPort(neId, objId, portId);
            } else if (nodeType == NodeType.ONT) {
                try {
                    // For an ONT, the bean's port number is ignored and the ONT's board id and PON
                    // id are used instead; a null ONT means nothing is located, and query failures
                    // are only printed.
                    OntBean ontBean = Lookup.getDefault().lookup(IDataModel.class).getONT(
                            ClientInfoFactory.create(0), objId);
                    if (ontBean != null) {
                        CmUtil.locateBoardPort(neId, ontBean.getBoardId(), ontBean.getPonId());
                    }
                } catch (IceException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (QueryException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    public Action createContextAwareInstance(Lookup actionContext) {
        // The copy comes from the public no-argument constructor; any reflection failure is
        // printed and this method then returns null.
        DirectToBoardPortAction instanceAction = newInstance();
        if (instanceAction == null) {
            return null;
        }
        if (actionContext != null) {
            JTable contextTable = actionContext.lookup(JTable.class);
            instanceAction.setArg(contextTable);
            // Without a context the new instance keeps its default enabled state and has no table.
            instanceAction.setEnabled(instanceAction.isEnabledByObject());
        }
        return instanceAction;
    }

    private DirectToBoardPortAction newInstance() {
        Class<?> clazz = getClass();
        try {
            return (DirectToBoardPortAction)clazz.getConstructor().newInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        // The stored enabled flag and the permission check must both hold.
        return super.isEnabled() && CurrentUser.isHasPermission(getAccessId());
    }

    protected boolean isEnabledByObject() {
        if (table == null) {
            return false;
        }
        return table.getSelectedRowCount() == 1;
    }

    private void setArg(JTable contextTable) {
        table = contextTable;
    }

    /**
     * @return 权限编号，默认返回0
     */
    private int getAccessId() {
        return 0;
    }

}
