/*
 * Deletes the selected rows of a threshold table bound from the action context; TableUtil does the
 * row removal, and no data provider is called here.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TableUtil;
import com.welmerex.pm.collecttask.tabpanes.PmLimitSetTabpane;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 删除性能门限
 */
public class DeletePmLimitAction extends AbstractAction implements ContextAwareAction {


  public DeletePmLimitAction() {
    putValue(Action.NAME, bundle.getString("delete"));
  }
  
  /**
   * Initialized before the constructor body runs, which reads it.
   */
  private ResourceBundle bundle = NbBundle.getBundle(DeletePmLimitAction.class);
  
  private JTable table;
  
  public Action createContextAwareInstance(Lookup actionContext) {
    DeletePmLimitAction action = new DeletePmLimitAction();
    if (actionContext != null) {
      action.setArg(actionContext.lookup(JTable.class));
      action.setEnabled(action.isEnabledByObject());
    }
    return action;
  }
  
  private void setArg(JTable newTable) {
    this.table = newTable;
  }

   /**
    * 是否根据选中对象允许执行删除动作
    * @return boolean true,表示允许执行
    */
  private boolean isEnabledByObject(){
    // Enables only for a table with at least one selected row inside a PmLimitSetTabpane. In
    // display mode 1, permission 660008 is also required; other modes skip the permission check.
    if(this.table==null){
      return false;
    }
    if(this.table.getSelectedRowCount() == 0){
      return false;
    }
    PmLimitSetTabpane tabPane = (PmLimitSetTabpane)MiscUtils.lookupParent(table, PmLimitSetTabpane.class);
    if (tabPane == null) {
      return false;
    }
     
    if (tabPane.getDisplayMode() == 1) {
      if (!CurrentUser.isHasPermission(660008)) {
      return false;
      }
    } 
 
    return true;
  }

   public void actionPerformed(ActionEvent e) {
     // With no bound table, as on an instance not made by createContextAwareInstance, firing does
     // nothing.
     if(this.table == null ){
       return;
     }
     TableUtil.deleteSelectedRows(table);
   }

}
