/*
 * Opens a checkbox-tree dialog for choosing collect objects and writes the confirmed members back
 * to the panel that owns the result tree. Walking up from the tree, it handles three hosts: a
 * collect-task tab pane, a traffic statistics panel, or a plain collect object panel. Each host
 * picks a source tree and seeds the dialog with objects from the result tree merged with the
 * host's selected map. The chosen members are applied only when showDialog returns true.
 * createDomainTreeModel and loadNode build a domain tree from the config tree manager, with NE
 * nodes as leaves optionally filtered by type.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.LogicDomainNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.collecttask.dialogs.INodeFilter;
import com.welmerex.pm.collecttask.dialogs.SelectExpandObjectCheckBoxTreeDiaolg;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.component.CollectObjectPanel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.welmerex.pm.traffic.querydialog.TrafficStaPanel;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 节点选择
 * 
 * @see CheckBoxTree
 * @see AbstractAction
 * @see ContextAwareAction
 */
public class SelectCollectObjAction extends AbstractAction implements
		ContextAwareAction {

	/**
	 * Supplies the dialog titles and the noSuitableNe message used below.
	 */
	private ResourceBundle bundle = NbBundle.getBundle(SelectCollectObjAction.class);

	/**
	 * Set by setArg from the lookup context; null makes the action disabled and actionPerformed a
	 * no-op.
	 */
	private CheckBoxTree tree;
	
	/**
	 * 配置模块服务提供者
	 */
	private ICmStaticDataProvider cmStaticDataProvider = CoreUtils.getICmStaticDataProvider();

	public SelectCollectObjAction() {
		putValue(Action.NAME, NbBundle.getMessage(getClass(), "object.select"));
	}

	public void actionPerformed(ActionEvent e) {
		if (tree == null) {
			return;
		}

		CollectObjectPanel collectObjectPanel = (CollectObjectPanel) MiscUtils
				.lookupParent(tree, CollectObjectPanel.class);
		// Every branch below updates this panel or reads its source tree, so nothing is done
		// without it.
		if(collectObjectPanel == null) return;

		// 0 stands for all NE types; it selects the full selectable NE tree or an unfiltered
		// domain tree.
		int an5516NeType = 0;
		
		//采集管理调用
		CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) MiscUtils
				.lookupParent(tree, CollectTaskTabpane.class);
		
		JTree sourceTree = null;
		if(collectTaskTabpane != null){

			an5516NeType = collectTaskTabpane.getSelectedNeType();
			// This tree is replaced in both branches of the isExpandNe test below, so the panel's
			// tree only matters if those calls are changed.
			sourceTree = collectObjectPanel.getSourceTree(an5516NeType);
			
			// When NEs are not expanded, the source tree holds NEs from CmTreeHelper. Otherwise a
			// domain tree is built locally, with neTypes left null (no filter) when the selected
			// type is 0.
			boolean isExpandNe = collectTaskTabpane.isExpandNe();
			Dialog currentDialog = WindowUtil.getCurrentDialog();
			if(!isExpandNe){
				if(an5516NeType == 0){
					//0 所有网元树
					sourceTree = CmTreeHelper.getSelectableNeTree(false);
				}else{
					sourceTree = CmTreeHelper.getNeTreeByNeTypes(new int[] { an5516NeType });
				}
			}else{
				IConfigTreeManager manager = CoreUtils.getIConfigTreeManager();
				// The manager's root uniId is narrowed to int to match createDomainTreeModel.
				int rootId = (int) manager.getRootNode().getUniId();
				List<Integer> neTypes = null;
				if(an5516NeType != 0){
					neTypes = Arrays.asList(an5516NeType);
				}
				sourceTree = new JTree(createDomainTreeModel(rootId, neTypes));
			}
			

			// With no NE to offer, the message has {NETYPE} replaced by the selected type name and
			// the action ends without opening the dialog.
			if(DualTreeUtils.isEmptyTree(sourceTree)){
				String msg = bundle.getString("noSuitableNe").replace(
						"{NETYPE}",
						collectTaskTabpane.getCbNeType()
								.getSelectedNeTypeName());
				JideOptionPaneFactory.createDetailsDialog(msg);
				return;
			}
			
           
			// The map is seeded from the result tree, and putAll then lets the panel's selected
			// map replace entries with the same key.
			Map<Long, Vector<CollectQueryObjectBean>> map = PmCodeTreeUtils.convertTreeToObjectMap(tree);
			map.putAll(collectTaskTabpane.getCollectObjectPanel().getSelectedMap());
			SelectExpandObjectCheckBoxTreeDiaolg dialog = null;
			// The dialog is parented to the dialog currently showing, if any, otherwise to the
			// current frame.
			if(currentDialog != null){
				 dialog = new SelectExpandObjectCheckBoxTreeDiaolg(currentDialog, bundle.getString("selectTaskObjectTitle"), sourceTree, map, -1);
			}else{
				dialog = new SelectExpandObjectCheckBoxTreeDiaolg(WindowUtil.getCurrentFrame(), bundle.getString("selectTaskObjectTitle"), sourceTree, map, -1);
			}
			
			
			// In expanded-NE mode all will-expand listeners are removed from the dialog's tree and
			// NE nodes become checkable; updateUI repaints the tree after the change.
			if(isExpandNe){
				TreeWillExpandListener[] listeners = dialog.getTree().getTreeWillExpandListeners();
				for(TreeWillExpandListener listen:listeners){
					dialog.getTree().removeTreeWillExpandListener(listen);
				}
				dialog.setNeCheckable(true);
				dialog.getTree().updateUI();
			}
			
			dialog.setWithPopupMenu(true);
			// The NE type is passed along with the members so the panel can tell which type was
			// chosen.
			if (dialog.showDialog()) {
				collectTaskTabpane.getCollectObjectPanel()
						.updateCollectObjTreeBySelected(dialog.getMembers(),an5516NeType);
			}
			
		}else{
		
		// With no tab pane, an5516NeType is still 0 here.
		sourceTree = collectObjectPanel.getSourceTree(an5516NeType);

		//流量统计调用
		TrafficStaPanel trafficStatisticalPanel = (TrafficStaPanel) MiscUtils
				.lookupParent(tree, TrafficStaPanel.class);

		// Plain collect object panel: the map is merged with this panel's own selected map.
		if(trafficStatisticalPanel == null){
			Dialog currentDialog = WindowUtil.getCurrentDialog();
			Map<Long, Vector<CollectQueryObjectBean>> map = PmCodeTreeUtils.convertTreeToObjectMap(tree);
			map.putAll(collectObjectPanel.getSelectedMap());
			SelectExpandObjectCheckBoxTreeDiaolg dialog = null;
			if(currentDialog != null){
				 dialog = new SelectExpandObjectCheckBoxTreeDiaolg(currentDialog, bundle.getString("selectTaskObjectTitle"), sourceTree, map, -1);
			}else{
				dialog = new SelectExpandObjectCheckBoxTreeDiaolg(WindowUtil.getCurrentFrame(), bundle.getString("selectTaskObjectTitle"), sourceTree, map, -1);
			}
			dialog.setWithPopupMenu(true);
			if (dialog.showDialog()) {
				collectObjectPanel.updateCollectObjTreeBySelected(dialog
						.getMembers());
			}
			
		}else{
			
			Dialog currentDialog = WindowUtil.getCurrentDialog();
			// Without a query bean, dialog type 1 uses an NE tree limited to the types from
			// getAn5516SeriesNeTypes. Any other type uses an unfiltered domain tree.
			AbstractBean queryObjectBean = collectObjectPanel
					.getQueryObjectBean();
			if (queryObjectBean == null) {
				if(trafficStatisticalPanel.getDialogType() == 1){
					List<Integer> neTypes = CoreUtils.getICmStaticDataProvider().getAn5516SeriesNeTypes();
					sourceTree = CmTreeHelper.getNeTreeByNeTypes(ArrayUtils.toArray(neTypes));
				}else{
					IConfigTreeManager manager = CoreUtils.getIConfigTreeManager();
					int rootId = (int) manager.getRootNode().getUniId();
					sourceTree =new JTree(createDomainTreeModel(rootId,null));
				}
			} else {

				sourceTree = collectObjectPanel
						.getSourceTree(an5516NeType);
			}
			

			// The merge here uses the traffic panel's object-select panel map, not
			// collectObjectPanel's, and results go back to that same panel.
			Map<Long, Vector<CollectQueryObjectBean>> map = PmCodeTreeUtils.convertTreeToObjectMap(tree);
			map.putAll(trafficStatisticalPanel.getObjectSelectPanel().getSelectedMap());
			SelectExpandObjectCheckBoxTreeDiaolg dialog = null;
			if (currentDialog != null) {
				dialog = new SelectExpandObjectCheckBoxTreeDiaolg(
						currentDialog, bundle.getString("selectObjectTitle"),
						sourceTree, map, 10 );
			} else {
				dialog = new SelectExpandObjectCheckBoxTreeDiaolg(
						WindowUtil.getCurrentFrame(), bundle.getString("selectObjectTitle"),
						sourceTree, map, 10 );
			}
			// Only when the current dialog is a TrafficStatDialog whose panel reports stat type 1
			// or 3 are board and ONT nodes made uncheckable.
			if(currentDialog instanceof TrafficStatDialog){
				TrafficStatDialog trafficStatDialog = (TrafficStatDialog)currentDialog;
				int statType = trafficStatDialog.getStatisticalPanel().getStatType();
				if(statType == 1 || 
						statType == 3 ){
					dialog.setBoardCheckable(false);
					dialog.setOntCheckable(false);
				}
			}
			dialog.setWithPopupMenu(true);
			// The stat type is copied into a final local for the anonymous filter. Each
			// CollectObjectBean is shown only if PmUtils.filterCollectObj accepts it for that
			// type.
			final int trafficStatType = trafficStatisticalPanel.getStatType();
			dialog.setNodeFilter(new INodeFilter() {
				
				public boolean isVisible(CollectObjectBean bean) {
					return PmUtils.filterCollectObj(trafficStatType,bean);
				}
			});
			// Dialog type 2 gets the same listener removal and NE checkability as the expanded-NE
			// mode above.
			if(trafficStatisticalPanel.getDialogType() == 2){
				TreeWillExpandListener[] listeners = dialog.getTree().getTreeWillExpandListeners();
				for(TreeWillExpandListener listen:listeners){
					dialog.getTree().removeTreeWillExpandListener(listen);
				}
				dialog.setNeCheckable(true);
			}
			if (dialog.showDialog()) {
				trafficStatisticalPanel.getObjectSelectPanel()
						.updateCollectObjTreeBySelected(dialog.getMembers());
			}
		}
		}
	}

	/**
	 * Each context gets a new instance bound to the CheckBoxTree in that lookup, so the shared
	 * action keeps no tree.
	 */
	public Action createContextAwareInstance(Lookup actionContext) {
		SelectCollectObjAction action = new SelectCollectObjAction();

		if (actionContext != null) {
			action.setArg(actionContext.lookup(CheckBoxTree.class));
			action.setEnabled(action.isEnabledByObject());
		}
		return action;
	}

	protected void setArg(CheckBoxTree lookup) {
		tree = lookup;
	}

	/**
	 * The action is disabled without a tree. Inside a collect-task tab pane in display mode 1, it
	 * is also disabled when the user lacks permission 660002 or the enable radio button is
	 * selected.
	 */
	private boolean isEnabledByObject() {
		if (tree == null) {
			return false;
		}
		CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) MiscUtils
				.lookupParent(tree, CollectTaskTabpane.class);
		if(collectTaskTabpane != null){
			if(collectTaskTabpane.getDisplayMode() == 1){
				if(!CurrentUser.isHasPermission(660002) || collectTaskTabpane.getRbtEnable().isSelected()){
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * 根据根节点id创建相应的节点树
	 * @param id 根节点id
	 * @param neTypes 网元类型过滤，为null时不过滤
	 * @return 树模型
	 */
	public DefaultTreeModel createDomainTreeModel(int id,List<Integer>neTypes) {
		// 添加多树根节点
		DefaultDualTreeNode rootNode = new DefaultDualTreeNode("root");
		// The node for id is fetched as a LOGICFIELD; its bean's oid and toString label the top
		// domain node.
		ConfigTreeNode dataNode = CoreUtils.getNode(id,NodeType.LOGICFIELD);
		AbstractBean bean = CmTreeHelper.getAbstractBeanFromNode(dataNode);
		LogicDomainNode domainNode = new LogicDomainNode(Long.valueOf(bean.getOid()), bean.toString());
		loadNode(dataNode, domainNode,neTypes);
		// A separate "root" node wraps the domain node, so the domain becomes the first child of
		// the model root.
		rootNode.add(domainNode);
		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		return model;
	}
	
	/**
	 * 加载节点
	 * @param dataNode
	 * @param treeNode
	 */
	private void loadNode(ConfigTreeNode dataNode, DefaultDualTreeNode treeNode,List<Integer>neTypes) {
		// Recursion ends at a null or leaf data node.
		if (dataNode == null || dataNode.isLeaf()) {
			return;
		}
		
		int count = dataNode.getChildCount();
		//遍历每个子节点
		for(int i = 0; i < count; i ++){
			ConfigBean configBean = dataNode.getChildAt(i);
			long nodeId = configBean.getUniId();
			NodeType nodeType = configBean.getType();
			ConfigTreeNode childDataNode = null;
			// Child domains are added and recursed into whatever neTypes holds, so a filtered tree
			// can contain domains with no NE below them.
			if(nodeType.equals(NodeType.LOGICFIELD)){
				//添加域
				childDataNode = CoreUtils.getNode(nodeId,nodeType);
				AbstractBean bean = CmTreeHelper.getAbstractBeanFromNode(childDataNode);
				LogicDomainNode childTreeNode = new LogicDomainNode(Long.valueOf(bean.getOid()), bean.toString());
				treeNode.add(childTreeNode);
				//加载下级节点
				loadNode(childDataNode, childTreeNode,neTypes);
			}else if(nodeType.equals(NodeType.NET)){
				// An NE child is added when there is no filter or its getTypeDetail is in neTypes.
				// Children of any other node type are skipped.
				if(neTypes == null || neTypes.contains(configBean.getTypeDetail())){
					// The anonymous subclass reports itself as a leaf, so NE nodes show no expand
					// handle and no children are loaded under them.
					DefaultDualTreeNode neRoot = new NENode(nodeId, configBean.toString()) {
						@Override
						public boolean isLeaf() {
							return true;
						}
					};
					treeNode.add(neRoot);
				}
				
			}
			
		}
	}

}
