/*
 * Removes the selected performance-code nodes from a tree found through the action context, using
 * TreeSelectUtil, and then refreshes the root. createContextAwareInstance binds the tree and fixes
 * the enabled state once from isEnabledByObject.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.TreeSelectUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.collecttask.tabpanes.PmCodeSetTabpane;
import com.welmerex.pm.component.PmCodeSelectPanel;
import com.welmerex.pm.traffic.querydialog.TrafficStaPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 删除性能指标操作
 */
public class DeletePmCodeAction extends AbstractAction implements ContextAwareAction {

	public DeletePmCodeAction() {
		// bundle is already set here, because instance field initializers run before the
		// constructor body even though the field is declared below it.
		putValue(Action.NAME, bundle.getString("pmCode.delete"));
	}
	
	private ResourceBundle bundle = NbBundle.getBundle(DeletePmCodeAction.class);

	/** 操作的树 */
	private JTree tree;

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.openide.util.ContextAwareAction#createContextAwareInstance(org.openide.util.Lookup)
	 */
	public Action createContextAwareInstance(Lookup actionContext) {
		DeletePmCodeAction action = new DeletePmCodeAction();
		if (actionContext != null) {
			action.setArg(actionContext.lookup(JTree.class));
			action.setEnabled(action.isEnabledByObject());
		}
		return action;
	}
	
	/**
	 * 设置操作类的自定义参数
	 * 
	 * @param newTree 参数
	 */
	private void setArg(JTree newTree) {
		this.tree = newTree;
	}

	 /**
	   * 是否根据选中对象允许执行删除动作
	   * @return boolean true,表示允许执行
	   */
	 private boolean isEnabledByObject(){
	    // Checks run in order, and the first one that matches decides. No tree or no selection
	    // disables. A TrafficStaPanel ancestor enables at once and skips the rest. A
	    // PmCodeSetTabpane whose pmCodeSetCanModify property reads "false" disables. A
	    // CollectTaskTabpane in mode 1 needs permission 660002 with rbtEnable unselected. Finally,
	    // a PmCodeSelectPanel ancestor reporting isAvailable is required.
	    if(this.tree==null){
	      return false;
	    }
	    if(this.tree.getSelectionPath()==null){
	      return false;
	    }
	    if (MiscUtils.lookupParent(tree,TrafficStaPanel.class)!= null) {
	    	return true;
	    }
	    if(MiscUtils.lookupParent(tree,PmCodeSetTabpane.class)!=null){
	    	PmCodeSetTabpane pmCodeSetTabpane=(PmCodeSetTabpane)MiscUtils.lookupParent(tree,PmCodeSetTabpane.class);
			Object mark=pmCodeSetTabpane.getClientProperty("pmCodeSetCanModify");
			// A null property, or any value other than the string "false", lets the later checks
			// decide.
			if(mark!=null&&mark.toString().equals("false")){
				return false;
			}	    	
	    }
	    CollectTaskTabpane pane = (CollectTaskTabpane) MiscUtils.lookupParent(tree, CollectTaskTabpane.class);
	    if(pane != null && pane.getDisplayMode()==1){
	       if(CurrentUser.isHasPermission(660002)){
	    	   if(pane.getRbtEnable().isSelected()){
	    		   return false;
	    	   }
	       }else{
	    	   return false;
	       }
	    }
	    PmCodeSelectPanel selectPanel = (PmCodeSelectPanel) MiscUtils.lookupParent(tree, PmCodeSelectPanel.class);
	    if(selectPanel != null && selectPanel.isAvailable()){
	      return true;
	    }
	    return false;
	  }

	/** 
	* 执行删除动作
	* @param e AcationEvent 
	*/
	public void actionPerformed(ActionEvent e) {
		
		if (tree == null) {
			return;
		}
		TreeSelectUtil.deleteSelectNodesFromPmcodeTrees(tree);
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		// nodeChanged on the root refreshes the root's display after the deletion.
		model.nodeChanged((DefaultMutableTreeNode)tree.getModel().getRoot());
	}

}
