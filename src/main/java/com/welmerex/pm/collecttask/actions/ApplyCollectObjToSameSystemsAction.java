/*
 * Context-menu action on a collect-object checkbox tree that offers the selected port nodes for
 * applying to other network elements of the same type. createContextAwareInstance builds a new
 * instance bound to the tree found in the context and sets its enabled state. actionPerformed
 * builds a tree of logic domains and matching network elements, lets the user tick targets in a
 * dialog, and passes the filtered result to the collect-object panel of the enclosing tab pane. An
 * instance made only by the constructor has no tree, so it does nothing.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.LogicDomainNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.pm.collecttask.dialogs.SelectApplyObjectCheckBoxTreeDialog;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 应用到同系统。将已选择的端口同步至所选的系统中。
 */
public class ApplyCollectObjToSameSystemsAction extends AbstractAction implements ContextAwareAction {
	private static final long serialVersionUID = 1L;
	private ResourceBundle bundle;
	/**
	 * Set only through setArg by createContextAwareInstance; it is null on an instance built
	 * directly.
	 */
	private CheckBoxTree tree;

	public ApplyCollectObjToSameSystemsAction() {
		bundle = NbBundle.getBundle(ApplyCollectObjToSameSystemsAction.class);
		putValue(NAME, NbBundle.getMessage(getClass(), "object.applyToSameSystems"));
	}
	
    public void actionPerformed(ActionEvent e) {
    	if(tree == null){
    		return;
    	}
    	// The tab pane is found by walking up from the tree. Without it there is no element type
    	// or collect-object panel to work with.
    	CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) 
				MiscUtils.lookupParent(tree, CollectTaskTabpane.class);
    	if(collectTaskTabpane == null){
    		return;
    	}
    	int neType = collectTaskTabpane.getSelectedNeType();
    	Dialog currentDialog = WindowUtil.getCurrentDialog();
		//过滤网元类型
		JTree sourceTree = null;
		IObjectTreeManager manager = CoreUtils.getIObjectTreeManager();
		int rootId = (int) manager.getRootNode().getUniId();
		List<Integer> neTypes = null;
		// An element type of 0 leaves neTypes null, which loadNode treats as no filter, so every
		// network element is listed.
		if(neType != 0){
			neTypes = Arrays.asList(neType);
		}
		sourceTree = new JTree(createDomainTreeModel(rootId, neTypes));
		// If nothing could be listed, the user sees a message with the selected type name put in
		// place of {NETYPE}, and nothing else happens.
		if(DualTreeUtils.isEmptyTree(sourceTree)){
			String msg = bundle.getString("noSuitableNe").replace("{NETYPE}", 
					collectTaskTabpane.getCbNeType().getSelectedNeTypeName());
			//没有符合应用的条件的网元，操作失败。
			JideOptionPaneFactory.createDetailsDialog(msg);
			return;
		}
		// Objects taken from the context tree are merged with the panel's current selection.
		// putAll keeps the panel's entry when both hold the same key.
		Map<Long, Vector<CollectQueryObjectBean>> map = PmCodeTreeUtils.convertTreeToObjectMap(tree);
		//获取已选择的对象
		map.putAll(collectTaskTabpane.getCollectObjectPanel().getSelectedMap());
		SelectApplyObjectCheckBoxTreeDialog dialog = null;
		// The dialog is parented on the open dialog if there is one, else on the main frame.
		if(currentDialog != null){
			dialog = new SelectApplyObjectCheckBoxTreeDialog(
					currentDialog, bundle.getString("selectApplySystemsTitle"),
					sourceTree, 100, null);
		}else{
			dialog = new SelectApplyObjectCheckBoxTreeDialog(
					WindowUtil.getCurrentFrame(), bundle.getString("selectApplySystemsTitle"),
					sourceTree, 100, null);
		}
		dialog.setNeCheckable(true);
		dialog.getTree().updateUI();
		dialog.setWithPopupMenu(true);
		boolean flag = dialog.showDialog();
		// Only a confirmed dialog changes the panel; cancelling leaves the selection as it was.
		if(flag){
			collectTaskTabpane.getCollectObjectPanel().updateCollectObjTreeBySelected(
					dialog.getFilteredMembers(getSelectedNodes(), map), 0);
		}
	}
	
	/**
	 * Takes the last component of each selected path. The cast fails if a selected node is not a
	 * DefaultDualTreeNode.
	 */
	public ArrayList<DefaultDualTreeNode> getSelectedNodes() {
		ArrayList<DefaultDualTreeNode> selectedNodes = new ArrayList<>();
		TreePath[] treePaths = tree.getSelectionPaths();
		for (TreePath path : treePaths) {
			DefaultDualTreeNode node =  (DefaultDualTreeNode) path.getLastPathComponent();
			selectedNodes.add(node);
		}
		return selectedNodes;
	}

	/**
	 * Wraps the logic domain with the given id under an extra "root" node, then fills it
	 * recursively.
	 */
	public DefaultTreeModel createDomainTreeModel(int id, List<Integer> neTypes){
		DefaultDualTreeNode rootNode = new DefaultDualTreeNode("root");
    	ConfigTreeNode dataNode = CoreUtils.getNode(id, NodeType.LOGICFIELD);
    	AbstractBean bean = CmTreeHelper.getAbstractBeanFromNode(dataNode);
		LogicDomainNode domainNode = new LogicDomainNode(bean.getOid(),bean.toString());
		loadNode(dataNode, domainNode, neTypes);
		rootNode.add(domainNode);
		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		return model;
	}
	
	/**
	 * Copies the tree depth-first. Logic domains become LogicDomainNode children and are descended
	 * into. Network elements become leaf NENode children, and all other child types are dropped.
	 */
	private void loadNode(ConfigTreeNode dataNode, DefaultDualTreeNode treeNode, List<Integer> neTypes){
		//只处理逻辑域和网元
		if(dataNode == null || dataNode.isLeaf()){
			return;
		}
		int count = dataNode.getChildCount();
		for(int i = 0; i < count; i++){
			ConfigBean configBean = dataNode.getChildAt(i);
			long nodeId = configBean.getUniId();
			NodeType nodeType = configBean.getType();
			ConfigTreeNode childDataNode = null;
			if (nodeType.equals(NodeType.LOGICFIELD)) {// 逻辑域
				childDataNode = CoreUtils.getNode(nodeId, nodeType);
				AbstractBean bean = CmTreeHelper.getAbstractBeanFromNode(childDataNode);
				LogicDomainNode childTreeNode = new LogicDomainNode(bean.getOid(), bean
						.toString());
				treeNode.add(childTreeNode);
				// 展开节点
				loadNode(childDataNode, childTreeNode, neTypes);
			} else if (nodeType.equals(NodeType.NET)) {// 网元
				// 如果遇到合适的网元类型，新建一个网元节点
				if(neTypes != null && !neTypes.contains(configBean.getTypeDetail())){
					continue;
				}
				childDataNode = CoreUtils.getNode(nodeId, null);
				// isLeaf is forced to true, so an element node never shows an expand handle or
				// children.
				DefaultDualTreeNode neRoot = new NENode(nodeId, configBean.toString()) {
					public boolean isLeaf() {
						return true;
					}
				};
				treeNode.add(neRoot);
			}
		}
	}

	@Override
	public Action createContextAwareInstance(Lookup actionContext) {
		ApplyCollectObjToSameSystemsAction action = new ApplyCollectObjToSameSystemsAction();
		if (actionContext != null) {
			action.setArg(actionContext.lookup(CheckBoxTree.class));
			action.setEnabled(action.isEnabledByObject());
		}
		return action;
	}
	
	private void setArg(CheckBoxTree lookup) {
		tree = lookup;
	}
	
	/**
	 * Enabled only when every selected node is a port whose parent is not an ONT node and that
	 * checkNodeIsSelected accepts. In display mode 1 it is also disabled when the user lacks the
	 * permission or the enable button is selected.
	 */
	private boolean isEnabledByObject() {
		if(tree == null){
    		return false;
    	}
		if(tree.getSelectionPath() == null){
			return false;
		}
		CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) 
				MiscUtils.lookupParent(tree, CollectTaskTabpane.class);
		if(collectTaskTabpane != null){
			if(collectTaskTabpane.getDisplayMode() == 1 
					&& (!CurrentUser.isHasPermission(660002) 
					|| collectTaskTabpane.getRbtEnable().isSelected())){
				return false;
			}
		}
		boolean isSelected = false;
		// The loop runs at least once, because a null selection path already returned false above.
		for(DefaultDualTreeNode node : getSelectedNodes()){
			if(node instanceof PortNode){
				//port
				PortNode pNode = (PortNode) node;
				if(pNode.getParent() instanceof OntNode){
					return false;
				}
				isSelected = PmCodeTreeUtils.checkNodeIsSelected(tree, pNode);
				if(!isSelected){
					return false;
				}
			}else{
				//other node.
				return false;
			}
		}
		return true;
	}
}
