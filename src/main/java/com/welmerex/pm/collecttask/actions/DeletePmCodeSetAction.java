/*
 * Deletes performance-code sets through PmCodeSetCache and keeps the two built-in PON sets from
 * being deleted, whether they are picked as a tree node or as table rows.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.treetopcomponent.AbstractDeleteAction;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.nodes.PmCodeSetNode;
import com.jidesoft.grid.TableModelWrapperUtils;

import javax.swing.JTable;

/**
 * 删除型号采集指标设置操作
 */
public class DeletePmCodeSetAction extends AbstractDeleteAction {

	@Override
	public ErrorCode deleteObjects(int[] objIds) {
		return PmCodeSetCache.deletePmCodeSet(objIds);
	}

	@Override
	  public boolean isEnabledByObject(){
		// The guard matches by display name, so any set carrying either built-in name is
		// protected.
		if (arg instanceof PmCodeSetNode) {
			PmCodeSetNode node = (PmCodeSetNode) arg;
			String nodeName = node.getUserObject().toString();
			if (nodeName.equals(PmCodeSetBean.PON_NORTH_PM_SET) || nodeName.equals(PmCodeSetBean.PON_PM_SET)) {
				return false;
			}
		}
		if (arg instanceof JTable) {
            JTable table = (JTable) arg;
            AbstractTreeTcTableModel model = (AbstractTreeTcTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
            int[] selectedRows = table.getSelectedRows();
            if (ArrayUtils.isEmpty(selectedRows)) {
                return false;
            }

            // Column 1 of each selected row is read as the set name. One built-in name among
            // several selected rows disables the whole action; for example, three rows with one
            // PON_PM_SET among them.
            for (int i = 0; i < selectedRows.length; i++) {
            	String name = (String) table.getValueAt(selectedRows[i], 1);
            	if (name.equals(PmCodeSetBean.PON_NORTH_PM_SET) || name.equals(PmCodeSetBean.PON_PM_SET)) {
    				return false;
    			}
            }
        }
	    // The inherited checks and permission 660006 apply only after both name guards pass.
	    return  super.isEnabledByObject() &&CurrentUser.isHasPermission(660006);
	    
	  }
}
