/*
 * Removes the selected nodes from a collect-object tree, prunes ancestors left empty, then
 * rebuilds the owning panel's selected map from the nodes still checked and notifies its
 * observers. createContextAwareInstance builds a fresh instance bound to the JTree found in the
 * lookup context. That instance is enabled only when the tree has a selection path, and
 * actionPerformed does nothing until a tree is set.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.component.NmCollectObjectPanel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * @see CheckBoxTree
 * @see ContextAwareAction
 * @see AbstractAction
 * 
 */
public class NmDeleteCollectObjAction extends AbstractAction implements
		ContextAwareAction {

	private static final long serialVersionUID = 5384064792491440457L;

	/**
	 * Set only through setResultTree; while it is null, actionPerformed returns at once.
	 */
	private JTree tree;

	public NmDeleteCollectObjAction() {
		putValue(Action.NAME, NbBundle
				.getMessage(getClass(), "object.delete"));
	}

	public void actionPerformed(ActionEvent e) {
		if (tree == null) {
			return;
		}

		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		NmCollectObjectPanel collectObjectPanel = (NmCollectObjectPanel) MiscUtils
				.lookupParent(tree, NmCollectObjectPanel.class);
		if (collectObjectPanel != null) {
			
			// - 循环删除当前选中节点
			for (TreePath path : tree.getSelectionPaths()) {
				DefaultDualTreeNode node = (DefaultDualTreeNode) path
						.getLastPathComponent();

				// The parent is read before removal because removeNodeFromParent detaches the
				// node, after which getParent would no longer lead to the ancestors that need
				// pruning.
				TreeNode nodeParent = node.getParent();
				// 删除当前对象
				model.removeNodeFromParent(node);
				// The selected map is emptied on each deletion and rebuilt further down from the
				// nodes still checked, so stale entries for deleted nodes cannot survive.
				if(collectObjectPanel.getSelectedMap()!=null){
					collectObjectPanel.getSelectedMap().clear();
				}
				
				// 删除因删除子而成为叶节点的父节点
				while (nodeParent != null) {
					// Pruning stops at the first ancestor that still has children, so only chains
					// of ancestors left empty are walked.
					if (nodeParent.getChildCount() != 0) {
						break;
					}
					DefaultDualTreeNode tempNode = (DefaultDualTreeNode) nodeParent;
					nodeParent = nodeParent.getParent();
					// An empty node with no parent is the model root and is never removed.
					if (nodeParent == null) {
						break;
					}
					
					// 删除没有子节点而且未选定的中间节点
					if (tree instanceof CheckBoxTree) {
						// In a CheckBoxTree, an empty ancestor that is not checked is removed
						// whatever its node type. nodeParent has already moved up, so continue
						// goes on to test the grandparent.
						if (!PmCodeTreeUtils.checkNodeIsSelected(
								(CheckBoxTree) this.tree, tempNode)) {
							model.removeNodeFromParent(tempNode);
							continue;
						}
					}
					// 保留板卡、ONT和端口层的节点，删除其他空节点
					if (tempNode instanceof BoardNode || tempNode instanceof OntNode
							|| tempNode instanceof PortNode) {
						continue;
					} else {
						model.removeNodeFromParent(tempNode);
					}

				}
			}
		}

		// Selection is cleared and the UI refreshed even when no panel was found; only the
		// observer update below needs the panel.
		tree.clearSelection();
		tree.updateUI();
		if (collectObjectPanel == null) {
			return;
		}
		
		// / 合并节点集合发生变化，通知对应的监听器执行相应的操作 【start】
		Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();
		@SuppressWarnings("rawtypes")
		Enumeration en = ((DefaultDualTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
			if (tree instanceof CheckBoxTree
					&& PmCodeTreeUtils.checkNodeIsSelected((CheckBoxTree) tree, node)) {
				CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
				// The long node id is split: its low int becomes the object id and its high int
				// the port number.
				collectQueryObjectBean
						.setObjectId(MiscUtils.getLowIntFromLong(node.getId()));
				collectQueryObjectBean
						.setPortNo(MiscUtils.getHighIntFromLong(node.getId()));
				collectQueryObjectBean.setObjectName(node.getUserObject()
						.toString());
				collectQueryObjectBean.setObjectType(node.getType());
				queryVector.add(collectQueryObjectBean);
			}
		}
		// The list is stored under key -1 only when at least one node is checked. Observers are
		// notified either way, so an emptied map is also reported.
		if (queryVector.size() > 0) {
			collectObjectPanel.getSelectedMap().put(-1L, queryVector);
		}
		collectObjectPanel.notifyAllObservables(collectObjectPanel
				.getSelectedMap());
		// 合并节点集合发生变化，通知对应的监听器执行相应的操作 【end】

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.openide.util.ContextAwareAction#createContextAwareInstance(org.openide.util.Lookup)
	 */
    @Override
	public Action createContextAwareInstance(Lookup actionContext) {
		NmDeleteCollectObjAction action = new NmDeleteCollectObjAction();

		if (actionContext != null) {
			action.setResultTree(actionContext.lookup(JTree.class));
			// Enabled only when a tree was found and it has a selection path; with no context the
			// action keeps its default enabled state.
			action.setEnabled(action.isEnabledByObject());
		}
		return action;
	}

	public void setResultTree(JTree lookup) {
		tree = lookup;
	}

	private boolean isEnabledByObject() {
		if (tree == null) {
			return false;
		}
		if (tree.getSelectionPath() == null) {
			return false;
		}
		return true;
	}
}
