/*
 * Removes the selected objects from a collect-object tree and from the selected map of the
 * enclosing CollectObjectPanel, then sends that panel's observers the checked nodes that remain.
 * createContextAwareInstance binds the JTree from the context and fixes the enabled state.
 * actionPerformed then handles each selected path: it purges the map through deleteFromMap and
 * initDeleteIdsFromMap, detaches the node through the model and prunes ancestors left empty.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.LogicDomainNode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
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
 * 删除采集对象的操作
 */
public class DeleteCollectObjAction extends AbstractAction implements ContextAwareAction {

	private static final long serialVersionUID = 1L;
	
	/** 操作的树 */
	private JTree tree;
	
	/**
	 * 构造函数
	 */
	public DeleteCollectObjAction() {
		putValue(Action.NAME, NbBundle.getMessage(getClass(), "object.delete"));
	}

	/**
	 * Logic domain nodes are not looked up themselves; the call recurses into their children
	 * instead. For any other node it gathers the node id plus every id reachable from it in the
	 * map, strips beans with those ids from every vector and drops keys left empty. Example:
	 * {10:[→20], 20:[→30]} with node 10 gives the set {20, 30, 10}; both vectors empty, so both
	 * keys go.
	 */
	private void deleteFromMap(Map<Long, Vector<CollectQueryObjectBean>> map, DefaultDualTreeNode node) {
		Set<Long> deleteIds = new HashSet<Long>();
		
		if (node instanceof LogicDomainNode) {
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultDualTreeNode childNode = (DefaultDualTreeNode) node.getChildAt(i);
				deleteFromMap(map, childNode);
			}
		} else {
			// The set gets the ids found under node.getId() and their descendants, and then
			// node.getId() itself.
			initDeleteIdsFromMap(map, deleteIds, node.getId());
			deleteIds.add(node.getId());

			// Looping over a copy lets map.remove run without a ConcurrentModificationException;
			// the bean loop below copies its vector for the same reason.
			Map<Long, Vector<CollectQueryObjectBean>> tempMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
			tempMap.putAll(map);

			for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : tempMap.entrySet()) {
				Vector<CollectQueryObjectBean> vector = entry.getValue();
				Vector<CollectQueryObjectBean> temp = new Vector<CollectQueryObjectBean>();
				temp.addAll(vector);
				for (CollectQueryObjectBean bean : temp) {
					// Beans are keyed by the same packed port number and object id as the node
					// ids, so they compare directly with deleteIds.
					long id = MiscUtils.convertTwoIntToLong(bean.getPortNo(), bean.getObjectId());
					if (deleteIds.contains(id)) {
						vector.remove(bean);
					}
				}

				if (vector.isEmpty()) {
					map.remove(entry.getKey());
				} else {
					map.put(entry.getKey(), vector);
				}

			}
		}
	}

	/**
	 * Walks the map depth-first as a parent-to-children index, adding each child id and recursing
	 * when that id is itself a key. It returns at the first id already in the set, so cyclic links
	 * cannot recurse forever.
	 */
	private void initDeleteIdsFromMap(Map<Long, Vector<CollectQueryObjectBean>> map, Set<Long> deleteIds, long id) {
		if (map.containsKey(id)) {
			for (CollectQueryObjectBean bean : map.get(id)) {
				long childId = MiscUtils.convertTwoIntToLong(bean.getPortNo(), bean.getObjectId());
				if (deleteIds.contains(childId)) {
					return;
				}
				deleteIds.add(childId);

				if (map.containsKey(childId)) {
					initDeleteIdsFromMap(map, deleteIds, childId);
				}
			}
		} else {
			return;
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (tree == null) {
			return;
		}

		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

		CollectObjectPanel collectObjectPanel = (CollectObjectPanel) MiscUtils.lookupParent(
				tree, CollectObjectPanel.class);
		if (collectObjectPanel != null) {
			Map<Long, Vector<CollectQueryObjectBean>> map = collectObjectPanel.getSelectedMap();
			// Key 0 is dropped up front, whatever the selection.
			map.remove(0L);

			for (TreePath path : tree.getSelectionPaths()) {
				DefaultDualTreeNode node = (DefaultDualTreeNode) path.getLastPathComponent();
				deleteFromMap(map, node);

				TreeNode nodeParent = node.getParent();
				if (nodeParent != null) {
					model.removeNodeFromParent(node);
				}

				// Climbs while the current ancestor has no children; the root is never removed. In
				// a CheckBoxTree an unchecked empty ancestor is removed first. Otherwise
				// BoardNode, OntNode and PortNode ancestors stay, and other types are removed. A
				// kept ancestor ends the climb because it keeps its own parent non-empty.
				while (nodeParent != null && nodeParent.getChildCount() == 0) {
					DefaultDualTreeNode tempNode = (DefaultDualTreeNode) nodeParent;
					nodeParent = nodeParent.getParent();
					if (nodeParent == null) {
						break;
					}
					if (tree instanceof CheckBoxTree
							&& !PmCodeTreeUtils.checkNodeIsSelected((CheckBoxTree) tree, tempNode)) {
						model.removeNodeFromParent(tempNode);
						continue;
					} else if ((tempNode instanceof BoardNode) || (tempNode instanceof OntNode)
							|| (tempNode instanceof PortNode)) {
						continue;
					} else {
						model.removeNodeFromParent(tempNode);
					}
				}
			}
		}
		// Selected paths may point at detached nodes, so the selection is cleared before updateUI
		// redraws the tree.
		tree.clearSelection();
		tree.updateUI();

		// Rebuilds the list from every checked node left, breadth-first from the root. Each id is
		// split into object id (low half) and port number (high half). The cast below requires the
		// bound tree to be a CheckBoxTree.
		Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();
		Enumeration<?> en = ((DefaultDualTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
			if (PmCodeTreeUtils.checkNodeIsSelected((CheckBoxTree) tree, node)) {
				CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
				collectQueryObjectBean.setObjectId(MiscUtils.getLowIntFromLong(node.getId()));
				collectQueryObjectBean.setPortNo(MiscUtils.getHighIntFromLong(node.getId()));
				collectQueryObjectBean.setObjectName(node.getUserObject().toString());
				collectQueryObjectBean.setObjectType(node.getType());
				queryVector.add(collectQueryObjectBean);
			}
		}

		Map<Long, Vector<CollectQueryObjectBean>> queryMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
		// Observers get this rebuilt list under key -1, not the edited map.
		queryMap.put(-1L, queryVector);

		// 通知更新
		if (collectObjectPanel != null) {
			collectObjectPanel.notifyAllObservables(queryMap);
		}
	}


	/*
	 * (非 Javadoc)
	 * 
	 * @see org.openide.util.ContextAwareAction#createContextAwareInstance(org.
	 * openide.util.Lookup)
	 */
	public Action createContextAwareInstance(Lookup actionContext) {
		// With a null context the result has no tree, keeps AbstractAction's default enabled state
		// and does nothing when fired.
		DeleteCollectObjAction action = new DeleteCollectObjAction();
		if (actionContext != null) {
			action.setArg(actionContext.lookup(JTree.class));
			action.setEnabled(action.isEnabledByObject());
		}
		return action;
	}

	
	/**
	 * 设置操作类的自定义参数
	 * 
	 * @param newTree
	 *            参数
	 */
	private void setArg(JTree newTree) {
		this.tree = newTree;
	}
	 /**
	   * 是否根据选中对象允许执行删除动作
	   * @return boolean true,表示允许执行
	   */
	 private boolean isEnabledByObject(){
	    // Disabled without a tree or a selection. Inside a CollectTaskTabpane in display mode 1 it
	    // also needs permission 660002 with rbtEnable unselected; otherwise any selection enables
	    // it.
	    if(this.tree==null){
	      return false;
	    }
	    if(this.tree.getSelectionPath()==null){
	      return false;
	    }
	  
	    
	    CollectTaskTabpane collectTaskTabpane=(CollectTaskTabpane)MiscUtils.lookupParent(tree,CollectTaskTabpane.class);
	    if(collectTaskTabpane!=null&&collectTaskTabpane.getDisplayMode()==1){
	      //视图模式
	    	 if(CurrentUser.isHasPermission(660002)) {
	    	 //拥有权限
	    	  if(collectTaskTabpane.getRbtEnable().isSelected()){
	    	    return false;
	    	  }
	    	
	    	 }else{
	    	    
	    	    return false;
	    	    //没有权限
	    	  
	    	  
	    	  }
	    }
	    return true;
	  }

}
