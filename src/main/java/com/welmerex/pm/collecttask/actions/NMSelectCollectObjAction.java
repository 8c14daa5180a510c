/*
 * Opens a checkbox-tree dialog for picking collect objects from the panel's first source tree,
 * seeded with the panel's current selected map. On confirmation it pushes the dialog's members
 * back into the CollectObjectPanel. The action binds to a CheckBoxTree from the context and is
 * enabled exactly when one is found.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.pm.collecttask.dialogs.NmSelectExpandObjectCheckBoxTreeDiaolg;
import com.welmerex.pm.component.CollectObjectPanel;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 从NM集合中选择采集对象
 */
public class NMSelectCollectObjAction extends AbstractAction implements ContextAwareAction{
  
  private static final long serialVersionUID = -4997694027364096764L;
  
  private ResourceBundle bundle = NbBundle.getBundle(NMSelectCollectObjAction.class);
  
  public NMSelectCollectObjAction(){
    putValue(Action.NAME, NbBundle.getMessage(getClass(), "object.select"));
  }
  
  /** 操作的树 */
  private CheckBoxTree tree;

  @Override
  public void actionPerformed(ActionEvent e) {
    if (tree == null) {
      return;
    }
    
    CollectObjectPanel collectObjectPanel = (CollectObjectPanel) MiscUtils.lookupParent(tree,CollectObjectPanel.class);
    
    if(collectObjectPanel==null){
      return;
    }
    
    JTree sourceTree = collectObjectPanel.getSourceTree(0);
    
    NmSelectExpandObjectCheckBoxTreeDiaolg dialog ;
    // When a dialog is already open, it owns the new one so the new one stays above it; otherwise
    // the current frame is the owner.
    Dialog  currentDialog=WindowUtil.getCurrentDialog();
    if(currentDialog!=null){
      dialog =  new NmSelectExpandObjectCheckBoxTreeDiaolg(currentDialog , bundle.getString("selectObjectTitle"), sourceTree, collectObjectPanel.getSelectedMap());
    }else{
      dialog =  new NmSelectExpandObjectCheckBoxTreeDiaolg(WindowUtil.getCurrentFrame() , bundle.getString("selectObjectTitle"), sourceTree, collectObjectPanel.getSelectedMap());
    }
    
    // A false result leaves the panel untouched.
    if (dialog.showDialog()) {
      collectObjectPanel.updateCollectObjTreeBySelected(dialog.getMembers());
    }
  }

  /*
   * (非 Javadoc)
   * 
   * @see org.openide.util.ContextAwareAction#createContextAwareInstance(org.openide.util.Lookup)
   */
  public Action createContextAwareInstance(Lookup actionContext) {
    NMSelectCollectObjAction action = new NMSelectCollectObjAction();
    if (actionContext != null) {
      CheckBoxTree jtree = actionContext.lookup(CheckBoxTree.class);
      action.setArg(jtree);
      // A plain JTree in the context does not match this lookup; only a CheckBoxTree enables the
      // action.
      action.setEnabled(jtree !=null);
    }
    return action;
  }

  /**
   * 设置操作类的自定义参数
   * 
   * @param arg
   *          参数
   */
  private void setArg(CheckBoxTree arg) {
    this.tree = arg;
  }

}
