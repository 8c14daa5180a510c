/*
 * Shows a network tree with checkboxes so the user can tick network elements and their parts, such
 * as shelves, boards, ports and ONTs, and can read the picks back as maps of query beans. Each
 * constructor wraps the source tree's model, not a copy, in a CheckBoxTree, so nodes added or
 * removed here also change that model; the map constructors pre-tick nodes from an existing
 * selection. createContentPanel wires a check listener, loads an element's parts on its first
 * expand, and prunes empty logic domains. Row highlight and checkbox state are two separate
 * selection models, kept in step by the listener and the popup menu, while each node's own
 * selected state is recomputed from its children upward. showDialog returns whether OK closed the
 * dialog.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.LogicDomainNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.dualtree.cmtree.ShelfNode;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideButtonFactory;
import com.welmerex.component.select.SelectObjectUtil;
import com.welmerex.component.tree.FindInTreeDialog;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.component.PmObjCheckBoxTreeCellRenderer;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

public class SelectApplyObjectCheckBoxTreeDialog extends StandardDialog
		implements
			ActionListener {

	/**
	 * Text for labels, menu items and the too-many-items message, looked up by keys such as
	 * "selectTip" and "tooManySelectItems".
	 */
	private ResourceBundle bundle = NbBundle
			.getBundle(SelectApplyObjectCheckBoxTreeDialog.class);

	/** 标题 */
	private String title;

	/** 网元树 */
	private CheckBoxTree tree;

	/** 是否使用三态的按钮 */
	private JCheckBox useTristateCheckBox;

	/** 网元树节点渲染器 */
	private PmObjCheckBoxTreeCellRenderer localCheckBoxTreeCellRenderer;

	/** 已经选择的对象id列表 */
	private long[] selectedIds;

	/** 网元树中最多可以选择的叶子节点数 */
	private int maxLeafNode;

	/** 是否点中了【确定】按钮 */
	private boolean isClickedOKButton = false;

	/** 已经选择的对象的Map */
	private Map<Long, Vector<CollectQueryObjectBean>> selectedMap;

	/** 已经生成下级的网元集合，用在扩展的时候判断是否之前展开过 */
	private Map<Long, Map<Long, Vector<CollectObjectBean>>> expandedNENodeSetMap = new HashMap<Long, Map<Long, Vector<CollectObjectBean>>>();

	/**
	 * 是否正在生成树的下级节点，如果为true，则不要处理树的TreeSelectionListener
	 */
	private boolean isBuilding = false;

	/** 右键弹出菜单 */
	private JPopupMenu popMenu;

	/** 右键弹出菜单的【选中】 */
	private JMenuItem selectItem;

	/** 右键弹出菜单的【取消选中】 */
	private JMenuItem unSelectItem;

	/** 是否显示右键菜单 */
	private boolean withPopupMenu;

	/**
	 * 网元节点是否可选
	 * */
	private boolean neCheckable = false;

	/**
	 * 节点过滤器
	 */
	private INodeFilter filter = null;

	/**
	 * 是否显示右键菜单
	 * 
	 * @return
	 */
	public boolean isWithPopupMenu() {
		// Only records the flag; the mouse listener itself is added by setWithPopupMenu.
		return withPopupMenu;
	}

	/**
	 * 设置是否显示右键菜单
	 * 
	 * @param withPopupMenu
	 */
	public void setWithPopupMenu(boolean withPopupMenu) {
		// Each call with true adds one more mouse listener, so calling it twice shows the menu
		// through two listeners.
		this.withPopupMenu = withPopupMenu;

		if (withPopupMenu) {
			// tree is always set by the constructors, but popMenu only exists after
			// createContentPanel has run initPopupMenu.
			if (null != tree) {
				// 右键菜单
				tree.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						if (tree.getSelectionCount() > 0) {
							TreePath[] treePaths = tree.getSelectionPaths();

							// j counts highlighted rows that are childless DefaultDualTreeNode
							// leaves.
							int j = 0;
							for (int i = 0; i < treePaths.length; i++) {
								if (treePaths[i]
										.getLastPathComponent() instanceof DefaultDualTreeNode) {
									DefaultDualTreeNode expandNode = (DefaultDualTreeNode) treePaths[i]
											.getLastPathComponent();
									if (expandNode.getChildCount() == 0) {
										j++;
									}
								}
							}

							// 选中节点中至少有一个有子节点时才弹出菜单
							if (e.getButton() == MouseEvent.BUTTON3
									&& j < treePaths.length) {
								popMenu.show(tree, e.getX(), e.getY());
							}
						}
					}

				});
			}
		}

	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param selectedMap
	 *            已选择的对象
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Dialog ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap) {
		// Integer.MAX_VALUE as the limit means the NE count check in the listener and the popup
		// menu never triggers in practice.
		this(ower, title, tSource, selectedMap, Integer.MAX_VALUE);
	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param selectedMap
	 *            已选择的对象
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Frame ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap) {
		this(ower, title, tSource, selectedMap, Integer.MAX_VALUE);
	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param selectedMap
	 *            已选择的对象
	 * @param maxLeafNode
	 *            网元树中最多可以选择的叶子节点数
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Dialog ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap,
			int maxLeafNode) {
		// Passing true makes the dialog modal to its Dialog owner, so showDialog blocks until the
		// dialog closes.
		super(ower, true);

		// Flattens the pre-selected map into ids, which the tree build and later part loading
		// match node ids against.
		this.selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);
		// Must be assigned before the next line, because getCheckBoxTreeByJTree reads the
		// selectedMap field to pre-tick nodes.
		this.selectedMap = selectedMap;
		// The tree field is still null while this call runs, so setNodeAndAncestorsSelected inside
		// it computes states only from children and does not read the check model.
		this.tree = getCheckBoxTreeByJTree(tSource, this.selectedIds, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;

		initial();
	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param maxLeafNode
	 *            网元树中最多可以选择的叶子节点数
	 * @param selectedNodes
	 *            已选择的节点
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Dialog ower, String title,
			JTree tSource, int maxLeafNode,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		super(ower, true);

		// selectedIds and selectedMap stay null with this constructor; the expand listener checks
		// selectedMap for null before using it.
		this.tree = getCheckBoxTreeBySelectNode(tSource, selectedNodes, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;

		initial();
	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param maxLeafNode
	 *            网元树中最多可以选择的叶子节点数
	 * @param selectedNodes
	 *            已选择的节点
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Frame ower, String title,
			JTree tSource, int maxLeafNode,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		super(ower);

		// Same setup as the Dialog variant, but created through the Frame constructor of
		// StandardDialog.
		this.tree = getCheckBoxTreeBySelectNode(tSource, selectedNodes, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;

		initial();
	}

	/**
	 * 构造函数
	 * 
	 * @param ower
	 *            父窗口
	 * @param title
	 *            标题
	 * @param tSource
	 *            源网元树
	 * @param selectedMap
	 *            已选择的对象
	 * @param maxLeafNode
	 *            网元树中最多可以选择的叶子节点数
	 */
	public SelectApplyObjectCheckBoxTreeDialog(Frame ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap,
			int maxLeafNode) {
		super(ower);

		// As in the Dialog map constructor, selectedMap is set before the tree is built because
		// the tree build reads it.
		this.selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);
		this.selectedMap = selectedMap;
		this.tree = getCheckBoxTreeByJTree(tSource, this.selectedIds, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;

		initial();
	}

	private void initial() {
		// Empties the record of already expanded network elements, so the first expand of each one
		// loads its parts.
		this.expandedNENodeSetMap.clear();

		// 设置对话框的大小
		setPreferredSize(new Dimension(410, 550));

		// Preferred size 410x550 is set before pack; the minimum of 375x500 is set afterward.
		setTitle(title);
		pack();
		setMinimumSize(new Dimension(375, 500));
	}

	public JComponent createBannerPanel() {
		// No banner area is shown above the tree.
		return null;
	}

	@Override
	public JComponent createContentPanel() {
		// 移除所有已装载的展开监听器
		PmCodeTreeUtils.removeAllTreeWillExpandListener(tree);

		// 绑定tree的选择事件监听器
		tree.getCheckBoxTreeSelectionModel()
				.addTreeSelectionListener(new MyTreeSelectionListener());

		// 展开网元节点时加载其下级部件
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {

			public void treeWillExpand(TreeExpansionEvent event)
					throws ExpandVetoException {
				// Only network element nodes load parts; buildSubNode skips any element already in
				// expandedNENodeSetMap, so re-expanding does not rebuild.
				if (event.getPath().getLastPathComponent() instanceof NENode) {
					// 点击的节点
					NENode expandNode = (NENode) event.getPath()
							.getLastPathComponent();

					// 加载这个节点的下级
					buildSubNode(expandNode);

					// After the parts are built, the element's entry is removed from the caller's
					// map; that map is held by reference, so the caller sees the removal.
					if (selectedMap != null) {
						selectedMap.remove(expandNode.getId());
					}

				}
			}

			public void treeWillCollapse(TreeExpansionEvent event)
					throws ExpandVetoException {

			}
		});

		// 初始化右键菜单
		initPopupMenu();

		// 处理树节点展开和收缩的按钮
		DualTreeUtils.initialTree(tree);
		// Runs after DualTreeUtils.initialTree, so the pruning sees the tree as initialised there.
		removeNoChildLogicNode(tree);

		JPanel panel = JPanelFactory.createPanel(new BorderLayout(5, 5));

		// 树组件
		panel.add(JScrollPaneFactory.createScrollPane(tree), BorderLayout.CENTER);

		// "使用三态" 的 CheckBox
		useTristateCheckBox = JCheckBoxFactory
				.createCheckBox(bundle.getString("useThreeState"));
		// The handler switches the renderer's show-all mode and the tree's dig-in mode together,
		// then repaints.
		useTristateCheckBox.setVisible(false);
		useTristateCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean isTristate = useTristateCheckBox.isSelected();
				// localCheckBoxTreeCellRenderer is the instance captured in the createCellRenderer
				// override of the tree builders.
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTristate);
				tree.setDigIn(isTristate);
				tree.updateUI();
			}
		});

		JPanel titlePanel = JPanelFactory.createPanel(new BorderLayout(5, 5));
		titlePanel.add(JLabelFactory.createLabel(bundle.getString("selectTip")),
				BorderLayout.WEST);
		
		JButton btnSearch = JideButtonFactory.createToolBarButton(IconFactory
				.getImageIcon("resource/image/search.png"), CommonBundle
				.getString("find"));
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The find dialog searches this checkbox tree and is parented to the dialog
				// WindowUtil reports as current.
				new FindInTreeDialog(WindowUtil.getCurrentDialog(), tree, null);
			}
		});
		titlePanel.add(btnSearch, BorderLayout.EAST);
		panel.add(titlePanel, BorderLayout.NORTH);

		// 控制外框的空隙
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Title row with the tip and search button on top, the scrollable tree in the centre, and
		// a 5-pixel margin.
		return panel;
	}

	private void removeNoChildLogicNode(JTree jTree) {
		DefaultDualTreeNode root = (DefaultDualTreeNode) jTree.getModel()
				.getRoot();
		removeNoChildNode(root, root);
	}

	/**
	 * Post-order prune of LogicDomainNode branches that hold nothing; it returns true when node
	 * was detached so the caller can stay on the same index.
	 */
	private boolean removeNoChildNode(DefaultDualTreeNode root,
			DefaultDualTreeNode node) {

		// A domain that is empty on arrival is detached at once, without visiting anything below
		// it.
		if ((node instanceof LogicDomainNode) && node.getChildCount() == 0) {
			DefaultDualTreeNode parent = (DefaultDualTreeNode) node.getParent();
			parent.remove(node);

			return true;
		}

		if (node.getChildCount() >= 0) {
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultDualTreeNode n = (DefaultDualTreeNode) node.getChildAt(i);
				// After a removal the next sibling shifts into slot i, so i is stepped back.
				// Example: children [emptyDomain, NE]; at i=0 emptyDomain is removed, i becomes -1
				// and then 0, and the NE is visited at index 0.
				boolean remove = removeNoChildNode(root, n);
				if (remove) {
					i--;
				}
			}

			// Catches domains that became empty only because the loop above removed all their
			// sub-domains.
			if (node.getChildCount() == 0 && node instanceof LogicDomainNode
					&& node.getId() != root.getId()) {
				DefaultDualTreeNode parent = (DefaultDualTreeNode) node
						.getParent();
				parent.remove(node);

				return true;
			}
		}

		return false;
	}

	/**
	 * 初始化右键菜单
	 * 
	 * */
	public void initPopupMenu() {
		// Both items send their events to this dialog's actionPerformed, which tells them apart by
		// source.
		popMenu = new JPopupMenu();
		selectItem = new JMenuItem(bundle.getString("selected"));
		selectItem.addActionListener(this);
		unSelectItem = new JMenuItem(bundle.getString("goSelected"));
		unSelectItem.addActionListener(this);
		popMenu.add(selectItem);
		popMenu.add(unSelectItem);

	}

	public ButtonPanel createButtonPanel() {
		ButtonPanel btnPanel = new ButtonPanel();

		JButton btnOK = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("ok")) {

			private static final long serialVersionUID = -239080989005L;

			public void actionPerformed(ActionEvent e) {
				// The flag is set before closing, so showDialog can return true once setVisible
				// returns.
				isClickedOKButton = true;
				closeDialog();
			}

		});

		JButton btnCancel = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("cancel")) {

			private static final long serialVersionUID = -223455665434L;

			public void actionPerformed(ActionEvent e) {
				// Cancel closes without setting the flag, so showDialog returns false.
				closeDialog();
			}

		});

		// The affirmative and cancel slots give the platform button order; Escape and Enter are
		// mapped to these same actions below.
		btnPanel.add(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
		btnPanel.add(btnCancel, ButtonPanel.CANCEL_BUTTON);
		/** ESC */
		setDefaultCancelAction(btnCancel.getAction());
		/** 回车 */
		setDefaultAction(btnOK.getAction());
		// Lets Enter press OK even when focus is in the tree.
		this.getRootPane().setDefaultButton(btnOK);

		// 设置四周边框
		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		return btnPanel;
	}

	/**
	 * 显示本对话框
	 * 
	 * @return true表示用户点中了【确定】
	 */
	public boolean showDialog() {
		// Packs again so the panels built by StandardDialog are sized, then centres the dialog on
		// the screen.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);

		// Read after setVisible(true) returns, which for a modal dialog happens only after
		// closeDialog.
		return isClickedOKButton;
	}

	/** 关闭对话框 */
	private void closeDialog() {
		// OK and Cancel both end here with RESULT_CANCELLED, so callers tell them apart by
		// showDialog's return value rather than the dialog result.
		setDialogResult(RESULT_CANCELLED);
		setVisible(false);
		dispose();
	}

	/**
	 * 过滤选中的应用命令的对象的Map
	 * 
	 * @param neNode
	 * @param selectedNodes
	 */
	@SuppressWarnings("unchecked")
	public Vector<CollectQueryObjectBean> filterSelectedNode(
			DefaultDualTreeNode neNode,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		// 从网元取出下级部件信息
		int neNodeId = (int) neNode.getId();
		// The cast keeps the low 32 bits of the node id as the key for CmTreeHelper.
		Map<Long, Vector<CollectObjectBean>> neChildrenMap = CmTreeHelper
				.getNeChildren(neNodeId);

		// 结果对象
		Vector<CollectQueryObjectBean> filteredVector = new Vector<CollectQueryObjectBean>();

		// 遍历ArrayList 和 Map 取得所有的数据
		for (DefaultDualTreeNode selectNode : selectedNodes) {
			// Only PortNode entries in selectedNodes can match; the name is read from the node's
			// user object, which is cast to String.
			int selectNodeTypeId = selectNode.getType();
			String selectNodeName = (String) selectNode.getUserObject();

			// Every bean under every parent key is compared, so one port name can yield several
			// results if it appears under more than one parent.
			for (Map.Entry<Long, Vector<CollectObjectBean>> entry : neChildrenMap
					.entrySet()) {
				Vector<CollectObjectBean> vector = entry.getValue();
				for (CollectObjectBean bean : vector) {
					CollectObjectBean targetBean = null;
					if (selectNode instanceof PortNode) {
						// A match needs both the same object type and the same object name as the
						// selected port.
						if (bean.getObjectType() == selectNodeTypeId
								&& bean.getObjectName().equals(selectNodeName))
							targetBean = bean;
					}

					if (targetBean != null) {
						CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
						collectQueryObjectBean.setObjectId(targetBean
								.getObjectId());
						// The bean's object number is stored as the port number of the query bean.
						collectQueryObjectBean.setPortNo(targetBean
								.getObjectNo());
						collectQueryObjectBean.setObjectName(targetBean
								.getObjectName());
						collectQueryObjectBean.setObjectType(targetBean
								.getObjectType());

						filteredVector.add(collectQueryObjectBean);
					}
				}
			}
		}

		// Empty when no selected port matches a part of this element; getFilteredMap then leaves
		// the element out.
		return filteredVector;
	}

	/**
	 * 判断一个网元节点下是否 有传进来的ArrayList里的子部件
	 * 
	 * @param neNode
	 * @param selectedNodes
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public boolean neHasSelectedNode(DefaultDualTreeNode neNode,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		// 从网元取出下级部件信息
		int neNodeId = (int) neNode.getId();
		// Uses the same lookup and the same type-and-name match as filterSelectedNode, but stops
		// at the first hit.
		Map<Long, Vector<CollectObjectBean>> neChildrenMap = CmTreeHelper
				.getNeChildren(neNodeId);

		// 遍历ArrayList 和 Map 取得所有的数据
		for (DefaultDualTreeNode selectNode : selectedNodes) {
			int selectNodeTypeId = selectNode.getType();
			String selectNodeName = (String) selectNode.getUserObject();

			for (Vector<CollectObjectBean> vector : neChildrenMap.values()) {
				for (CollectObjectBean bean : vector) {
					if (selectNode instanceof PortNode) {
						if (bean.getObjectType() == selectNodeTypeId
								&& bean.getObjectName().equals(selectNodeName))
							return true;
					}
				}
			}
		}

		// False also when selectedNodes is empty or holds no PortNode.
		return false;
	}

	/**
	 * 过滤Map<Long, Vector<CollectQueryObjectBean>>
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<Long, Vector<CollectQueryObjectBean>> getFilteredMap(
			CheckBoxTree checkBoxTree,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		// 处理的网元集合
		Map<Long, Vector<CollectQueryObjectBean>> queryMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();

		// 从树的根节点遍历到网元节点，判断是否是选中状态，如果是则处理
		Enumeration<?> en = ((DefaultDualTreeNode) checkBoxTree.getModel()
				.getRoot()).breadthFirstEnumeration();
		// Breadth-first, so elements are visited level by level from the root; only checked NENode
		// nodes are kept.
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();

			// 是选中状态并且是网元 才进行处理
			if (PmCodeTreeUtils.checkNodeIsSelected(checkBoxTree, node)
					&& node instanceof NENode) {

				// 过滤网元下的部件 使其部件中只包含选中节点
				Vector<CollectQueryObjectBean> queryVector = filterSelectedNode(
						node, selectedNodes);
				if (queryVector.size() > 0) {
					// Keyed by the element's node id; elements with no matching port add no entry.
					queryMap.put(node.getId(), queryVector);
				}
			}
		}

		return queryMap;
	}

	/**
	 * 过滤一个网元集合 只保留树中选中节点所在网元，其余网元剔除掉
	 */
	@SuppressWarnings("unchecked")
	public void getFilteredNE(CheckBoxTree checkBoxTree,
			ArrayList<DefaultDualTreeNode> selectedNodes) {
		// 从树的根节点遍历所有节点
		Enumeration en = ((DefaultDualTreeNode) checkBoxTree.getModel()
				.getRoot()).breadthFirstEnumeration();
		// Copies all nodes first, so detaching nodes from the tree does not disturb the walk.
		CopyOnWriteArrayList<DefaultDualTreeNode> list = new CopyOnWriteArrayList<DefaultDualTreeNode>(
				Collections.list(en));

		// 处理的网元集合
		for (DefaultDualTreeNode node : list) {
			// 只保留树中选中节点所在网元，其余网元剔除掉
			if (node instanceof NENode) {
				// Detaching an element also drops its subtree from the shared model.
				if (!neHasSelectedNode(node, selectedNodes))
					node.removeFromParent();
			}
		}
	}

	/**
	 * 将过滤的第二层放入到selectedObjMap中 并且第一层以selectedObjMap为基准 第二层补全故进行过滤
	 * 
	 * @return
	 */
	public Map<Long, Vector<CollectQueryObjectBean>> getFilteredMembers(
			ArrayList<DefaultDualTreeNode> selectedNodes,
			Map<Long, Vector<CollectQueryObjectBean>> selectedObjMap) {
		Map<Long, Vector<CollectQueryObjectBean>> resualtMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();

		// 第一层是从tree中设置的选择项
		Map<Long, Vector<CollectQueryObjectBean>> queryMap = getFilteredMap(
				tree, selectedNodes);

		// 将第一层的数据放入第二层
		for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry1 : selectedObjMap
				.entrySet()) {
			long objId1 = (long) entry1.getKey();
			Vector<CollectQueryObjectBean> vector1 = entry1.getValue();

			for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry2 : queryMap
					.entrySet()) {
				long objId2 = (long) entry2.getKey();
				Vector<CollectQueryObjectBean> vector2 = entry2.getValue();

				// For keys present in both maps, beans from the tree are appended to the caller's
				// vector unless equals finds them already there; selectedObjMap's vectors are
				// changed in place.
				if (objId1 == objId2) {
					for (CollectQueryObjectBean bean : vector2) {
						if (!vector1.contains(bean))
							vector1.add(bean);
					}
				}
			}
		}

		// 将数据放入到最终提交出去的Map中
		resualtMap.putAll(queryMap);
		// Put second, so for shared keys the merged caller vector wins. Example: selectedObjMap
		// {5:[a]} and queryMap {5:[a,b], 7:[c]} give {5:[a,b], 7:[c]}.
		resualtMap.putAll(selectedObjMap);

		return resualtMap;
	}

	/**
	 * 加载指定节点下的所有子节点
	 * 
	 * @param expandNode
	 *            展开的节点
	 */
	private void buildSubNode(DefaultDualTreeNode expandNode) {
		// Loads the parts of one element once; objectMap is keyed by parent id and covers every
		// level under the element.
		long nodeId = expandNode.getId();

		// expandedNENodeSetMap is the guard: the first expand or popup action loads the parts, and
		// later calls return at once.
		if (!expandedNENodeSetMap.containsKey(expandNode.getId())) {
			// Programmatic checks made while building must not reach MyTreeSelectionListener,
			// which returns early while this is true.
			isBuilding = true;

			// 下面的代码要比较费时间，所以要设置等待
			Cursor cursor = this.getCursor();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// 取得该节点下级的部件信息
			Map<Long, Vector<CollectObjectBean>> objectMap = PmCodeTreeUtils
					.getObjectsByParentId(nodeId);

			// Recorded before the build; the recursive build then removes the entries for parents
			// that received a node.
			expandedNENodeSetMap.put(expandNode.getId(), objectMap);
			buildSubNode(expandNode, objectMap);

			// 恢复光标
			this.setCursor(cursor);

			// Cleared only after the whole subtree and its pre-ticks are in place.
			isBuilding = false;
		}
	}

	/**
	 * 构造下级的节点，递归调用
	 * 
	 * @param expandNode
	 * @param objectMap
	 *            以父节点id为键的下级部件信息
	 */
	private void buildSubNode(DefaultDualTreeNode expandNode,
			Map<Long, Vector<CollectObjectBean>> objectMap) {
		// 得到当前展开节点的下一层节点的列表
		Vector<CollectObjectBean> vec = objectMap.get(expandNode.getId());

		// No entry for this parent means this branch has no parts; this ends the recursion.
		if ((vec == null) || objectMap.isEmpty()) {
			return;
		}

		for (CollectObjectBean objectBean : vec) {

			// A filter set through setNodeFilter hides a bean and, since its node is never made,
			// all parts below it.
			if (filter == null || filter.isVisible(objectBean)) {
				// 将子节点添加到树节点中
				DefaultDualTreeNode addNode = null;

				// The class of the first bean picks the node kind for all its siblings: 9 makes
				// shelves, 10 boards, 11 ONTs, and 17 or 18 ports; other codes add nothing.
				switch (vec.get(0).getObjectClass()) {
				case 9:
					addNode = new ShelfNode(objectBean.getObjectId(), objectBean
							.getObjectName());
					break;
				case 10:
					addNode = new BoardNode(objectBean.getObjectId(), objectBean
							.getObjectName());
					break;
				case 11:
					addNode = new OntNode(objectBean.getObjectId(), objectBean
							.getObjectName());
					// ONT nodes get SSID children from PmUtils right away, before selectedSSidPort
					// runs below.
					PmUtils.addSSIDNode(objectBean.getObjectType(), addNode);
					break;
				case 17:
				case 18:
					int portType = objectBean.getObjectType();
					List<Integer> list = PmStaticData
							.getPmCodeByPortType(portType);
					// A port is shown only if PmStaticData lists codes for its port type;
					// otherwise no node is made and its subtree is skipped.
					if (list != null && !list.isEmpty()) {
						addNode = new PortNode(MiscUtils.convertTwoIntToLong(
								objectBean.getObjectNo(), objectBean
										.getObjectId()), String
								.valueOf(objectBean.getObjectName()));
					}
					break;
				default:
					break;
				}

				if (null != addNode) {
					addNode.setType(objectBean.getObjectType());
					expandNode.add(addNode);
					// The sibling list is already held in vec, so the loop goes on; removing the
					// entry marks this parent as done in the shared map.
					objectMap.remove(expandNode.getId()); // 移除当前的子节点

					if (addNode != null
							&& ArrayUtils.isInArray(selectedIds, addNode
									.getId())) {
						// States are set before the check path is added, so at this point the
						// node's path is not checked; with no children yet, checkSelectedState
						// returns 1 for isSelected true, and every ancestor is then recomputed.
						setNodeAndAncestorsSelected(addNode, true);

						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(addNode.getPath()));
					}

					// Ticks any child created along with the node, such as SSID nodes, before
					// deeper levels are built.
					selectedSSidPort(addNode);

					// 添加完成一级树对象，进行下一级树对象的查询
					buildSubNode(addNode, objectMap);
				}

			}

		}

	}

	/**
	 * 选中节点下已选择的SSID子节点
	 * 
	 * @param ontNode
	 */
	private void selectedSSidPort(DefaultDualTreeNode ontNode) {
		// Only the direct children present now are checked; deeper nodes are ticked in
		// buildSubNode as they are created.
		if (ontNode.getChildCount() == 0) {
			// 子节点不存在
			return;
		}

		// 如果子节点在已选择列表中就选中
		for (int i = 0; i < ontNode.getChildCount(); i++) {
			DefaultDualTreeNode ssidNode = (DefaultDualTreeNode) ontNode
					.getChildAt(i);

			// Uses isInSortedArray here, while buildSubNode uses isInArray on the same
			// selectedIds.
			if (ArrayUtils.isInSortedArray(selectedIds, ssidNode.getId())) {

				setNodeAndAncestorsSelected(ssidNode, true);

				tree.getCheckBoxTreeSelectionModel().addSelectionPath(
						new TreePath(ssidNode.getPath()));
			}
		}
	}

	/**
	 * 通过一个网元树生成网元带CheckBox的树
	 * 
	 * @param sourceTree
	 *            网元树
	 * @param selectedNodes
	 *            已选择的节点
	 * @param isTriState
	 *            是否三态显示
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private CheckBoxTree getCheckBoxTreeBySelectNode(final JTree sourceTree,
			ArrayList<DefaultDualTreeNode> selectedNodes, final boolean isTriState) {
		// The checkbox tree shares the source model; the override below keeps the renderer in a
		// field so setNeCheckable and the tri-state toggle can reach it.
		CheckBoxTree checkBoxTree = new CheckBoxTree(sourceTree.getModel()) {

			protected CheckBoxTreeCellRenderer createCellRenderer(
					TreeCellRenderer paramTreeCellRenderer) {
				// The renderer made by super is not returned; the PmObjCheckBoxTreeCellRenderer
				// below wraps the same inner renderer and the tree's check box.
				super.createCellRenderer(paramTreeCellRenderer);
				localCheckBoxTreeCellRenderer = new PmObjCheckBoxTreeCellRenderer(
						paramTreeCellRenderer, getCheckBox());
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTriState);

				return localCheckBoxTreeCellRenderer;
			}
		};

		// Both constructors pass false, so checking a parent does not check its children through
		// dig-in; the listener and updateNodeState spread checks instead.
		checkBoxTree.setDigIn(isTriState);

		return checkBoxTree;
	}

	/**
	 * 通过一个网元树生成网元带CheckBox的树
	 * 
	 * @param sourceTree
	 *            网元树
	 * @param ids
	 *            用于指定默认选择的对象ID
	 * @param isTriState
	 *            是否三态显示
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private CheckBoxTree getCheckBoxTreeByJTree(final JTree sourceTree,
			long[] ids, final boolean isTriState) {
		// Same renderer capture as getCheckBoxTreeBySelectNode; this version also pre-ticks from
		// selectedMap and ids.
		CheckBoxTree checkBoxTree = new CheckBoxTree(sourceTree.getModel()) {

			protected CheckBoxTreeCellRenderer createCellRenderer(
					TreeCellRenderer paramTreeCellRenderer) {
				super.createCellRenderer(paramTreeCellRenderer);
				localCheckBoxTreeCellRenderer = new PmObjCheckBoxTreeCellRenderer(
						paramTreeCellRenderer, getCheckBox());
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTriState);

				return localCheckBoxTreeCellRenderer;
			}
		};

		checkBoxTree.setDigIn(isTriState);

		// 深度优先遍历所有的树节点
		Enumeration<?> en = ((DefaultDualTreeNode) checkBoxTree.getModel()
				.getRoot()).depthFirstEnumeration();
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();

			// Only elements judged real from the low int of their id are marked as having
			// children, which the expand listener then loads on demand.
			if (node instanceof NENode
					&& !SelectObjectUtil.isVirtualNe(MiscUtils
							.getLowIntFromLong(node.getId()))) {
				// 真实的网元设置为有子部件
				((NENode) node).setHasChild(true);
			}

			// 签选已经选择的网元
			if (selectedMap.containsKey(node.getId())) {
				setNodeAndAncestorsSelected(node, true);
			} else {
				// 签选已经选择好的部件
				for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : selectedMap
						.entrySet()) {
					Vector<CollectQueryObjectBean> vector = entry.getValue();
					for (CollectQueryObjectBean bean : vector) {
						// A negative port number is clamped to 0 before packing, so the key
						// matches the packed id given to port nodes.
						if (MiscUtils.convertTwoIntToLong(Math.max(0, bean
								.getPortNo()),
								bean.getObjectId()) == node.getId()) {
							setNodeAndAncestorsSelected(node, true);
						}
					}
				}
			}

			// 已选择的对象默认选中
			if (ArrayUtils.isInArray(ids, node.getId())) {
				checkBoxTree.getCheckBoxTreeSelectionModel().addSelectionPath(
						new TreePath(node.getPath()));
			}
		}

		return checkBoxTree;
	}

	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent e) {
		// Works on highlighted rows, not on checked boxes; no highlight means nothing happens.
		TreePath[] selectedPaths = tree.getSelectionModel().getSelectionPaths();

		if (selectedPaths == null) {
			selectedPaths = new TreePath[]{};
		}
		boolean selectedFlag = false;

		if (e.getSource() == selectItem) {
			selectedFlag = true;
		} else if (e.getSource() == unSelectItem) {
			selectedFlag = false;
		}

		tree.getCheckBoxTreeSelectionModel().getSelectionCount();
		tree.getCheckBoxTreeSelectionModel().getSelectionRows();
		tree.getSelectionCount();
		// 获取选中树节点
		ArrayList<DefaultDualTreeNode> neNodes = new ArrayList<DefaultDualTreeNode>();

		for (TreePath p : selectedPaths) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) p
					.getLastPathComponent();
			// An element whose parts were never loaded is loaded first, so the update below
			// reaches its parts.
			if (node instanceof NENode && node.getChildCount() == 0) {

				// 加载网元下的子部件
				buildSubNode(node);
			}

			if (selectedFlag) {
				// neNodes accumulates across all highlighted rows, so the limit test covers the
				// whole batch. An element with loaded parts is not a leaf and is not counted.
				getNodeAllChildrenCount(node, neNodes);

				// 判断总数是不是超过最大可选数
				if (getSelectedNECount() + neNodes.size() > maxLeafNode) {
					JideOptionPane
							.showMessageDialog(
									this,
									bundle
											.getString("tooManySelectItems")
											.replace(
													"{count}",
													String
															.valueOf(maxLeafNode)));
					// Rows handled earlier in this loop keep their new state; only the remaining
					// rows are skipped.
					return;
				}
			}

			// 更新节点及其子孙、祖先节点的状态
			updateNodeState(node, selectedFlag);
		}
		// Repaints so the renderer shows the new node states.
		tree.updateUI();
	}

	/**
	 * 获取已选中的网元节点数量
	 * 
	 * @return
	 */
	private int getSelectedNECount() {
		// Counts checked NENode paths in the check model; checked parts are not counted.
		int selectedNECount = 0;
		TreePath[] paths = tree.getCheckBoxTreeSelectionModel()
				.getSelectionPaths();
		for (TreePath path : paths) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) path
					.getLastPathComponent();
			if (node instanceof NENode) {
				selectedNECount++;
			}
		}
		return selectedNECount;
	}

	/**
	 * 收集当前节点下所有为网元的叶子节点
	 */

	private void getNodeAllChildrenCount(DefaultDualTreeNode node,
			ArrayList<DefaultDualTreeNode> neNodes) {
		// 判断是否是叶子节点
		if (node.isLeaf()) {
			if (node instanceof NENode) {
				neNodes.add(node);
			}
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultDualTreeNode childNode = (DefaultDualTreeNode) node
						.getChildAt(i);
				getNodeAllChildrenCount(childNode, neNodes);
			}
		}
	}

	/**
	 * 
	 * @param node
	 * @param selectedFlag
	 */
	private void updateNodeState(DefaultDualTreeNode node, boolean selectedFlag) {
		// Iterative depth-first walk of node's subtree; every node and every ancestor gets state 1
		// or 0, and all their paths go into the check model in one call.
		List<TreePath> treePaths = new ArrayList<TreePath>();
		Stack<DefaultDualTreeNode> s = new Stack<DefaultDualTreeNode>();
		s.push(node);
		while (!s.isEmpty()) {
			DefaultDualTreeNode n = (DefaultDualTreeNode) s.pop();
			TreePath treePath = new TreePath(n.getPath());
			treePaths.add(treePath);
			n.setSelectedState(selectedFlag ? 1 : 0);
			int count = n.getChildCount();
			for (int i = 0; i < count; i++) {
				s.push((DefaultDualTreeNode) n.getChildAt(i));
			}
		}
		DefaultDualTreeNode parent = (DefaultDualTreeNode) node.getParent();
		// Ancestors take the same state as node, so unchecking one part clears every ancestor even
		// if siblings are still checked.
		while (null != parent) {
			parent.setSelectedState(selectedFlag ? 1 : 0);
			TreePath treePath = new TreePath(parent.getPath());
			treePaths.add(treePath);
			parent = (DefaultDualTreeNode) parent.getParent();
		}

		TreePath[] array = new TreePath[treePaths.size()];

		// These check-model changes reach MyTreeSelectionListener, since isBuilding is false here.
		if (selectedFlag) {
			tree.getCheckBoxTreeSelectionModel().addSelectionPaths(
					treePaths.toArray(array));
		} else {
			tree.getCheckBoxTreeSelectionModel().removeSelectionPaths(
					treePaths.toArray(array));
		}
	}

	/**
	 * @param node
	 * @param selectedFlag
	 */
	private void setNodeAndAncestorsSelectStatus(DefaultDualTreeNode node,
			boolean selectedFlag) {
		if (node instanceof NENode) {
			for (int j = 0; j < node.getChildCount(); j++) {
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof ShelfNode) {
					if (selectedFlag) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((ShelfNode) treeNode).getPath()));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(((ShelfNode) treeNode)
												.getPath()));
					}
					setNodeAndAncestorsSelected((ShelfNode) treeNode,
							(selectedFlag));
				}
				if (treeNode instanceof DefaultDualTreeNode) {
					setNodeAndAncestorsSelectStatus(
							(DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		} else if (node instanceof ShelfNode) {
			for (int j = 0; j < node.getChildCount(); j++) {
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof BoardNode) {
					if (selectedFlag) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((BoardNode) treeNode).getPath()));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(((BoardNode) treeNode)
												.getPath()));
					}
					setNodeAndAncestorsSelected((BoardNode) treeNode,
							(selectedFlag));
				}
				if (treeNode instanceof DefaultDualTreeNode) {
					setNodeAndAncestorsSelectStatus(
							(DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		} else if (node instanceof BoardNode) {
			for (int j = 0; j < node.getChildCount(); j++) {
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof PortNode) {
					if (selectedFlag) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(((PortNode) treeNode)
												.getPath()));
					}
					setNodeAndAncestorsSelected((PortNode) treeNode,
							(selectedFlag));
				}
				if (treeNode instanceof DefaultDualTreeNode) {
					setNodeAndAncestorsSelectStatus(
							(DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		} else if (node instanceof PortNode) {
			for (int j = 0; j < node.getChildCount(); j++) {
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof OntNode) {
					if (selectedFlag) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((OntNode) treeNode).getPath()));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(((OntNode) treeNode)
												.getPath()));
					}
					setNodeAndAncestorsSelected((OntNode) treeNode,
							(selectedFlag));
				}
				if (treeNode instanceof DefaultDualTreeNode) {
					setNodeAndAncestorsSelectStatus(
							(DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		} else if (node instanceof OntNode) {
			for (int j = 0; j < node.getChildCount(); j++) {
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof PortNode) {
					if (selectedFlag) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(((PortNode) treeNode)
												.getPath()));
					}
					setNodeAndAncestorsSelected((PortNode) treeNode,
							(selectedFlag));
				}
				if (treeNode instanceof DefaultDualTreeNode) {
					setNodeAndAncestorsSelectStatus(
							(DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}

	}

	/**
	 * 树选择监听器
	 * 
	 */
	public class MyTreeSelectionListener implements TreeSelectionListener {
		@SuppressWarnings("unchecked")
		public void valueChanged(TreeSelectionEvent e) {
			// Skips changes made by buildSubNode while it pre-ticks new nodes.
			if (isBuilding) {
				return;
			}

			TreePath path = e.getPath();
			TreePath[] selectedPaths = tree.getSelectionModel()
					.getSelectionPaths();
			if (selectedPaths == null) {
				selectedPaths = new TreePath[]{};
			}
			// Checked NE paths in the check-box model are added to the rows highlighted in the
			// JTree selection. For example, 3 checked NEs plus 2 highlighted rows is 5; with
			// maxLeafNode 4 the change is refused. The short constructors pass Integer.MAX_VALUE
			// as the limit.
			if (e.isAddedPath()
					&& getSelectedNECount() + selectedPaths.length > maxLeafNode) {
				// The listener detaches itself while undoing the change, so the removals below do
				// not re-enter it.
				tree.getCheckBoxTreeSelectionModel()
						.removeTreeSelectionListener(this);
				for (TreePath p : e.getPaths()) {
					if (e.isAddedPath(p)) {
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(p);
						// Recomputes states for each refused path and its ancestors now that the
						// path is unchecked.
						setNodeAndAncestorsSelected(
								(DefaultDualTreeNode) p.getLastPathComponent(), false);
					}
				}
				tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(
						this);
				JideOptionPane
						.showMessageDialog(
								SelectApplyObjectCheckBoxTreeDialog.this,
								bundle.getString("tooManySelectItems").replace(
										"{count}", String.valueOf(maxLeafNode)));
				return;
			}

			// path is the first path in the event; a null path means nothing more is done.
			if (path != null) {
				// 已经处于选择中的情况
				if (tree.getSelectionModel().isPathSelected(path)) {
					tree.getCheckBoxTreeSelectionModel()
							.removeTreeSelectionListener(this);

					if (tree.getCheckBoxTreeSelectionModel().isPathSelected(
							path)) {
						tree.getCheckBoxTreeSelectionModel().addSelectionPaths(
								selectedPaths);
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPaths(selectedPaths);
					}

					for (TreePath p : selectedPaths) {
						DefaultDualTreeNode node = (DefaultDualTreeNode) p
								.getLastPathComponent();
						// Boards, ONTs and ports keep the check and update their ancestors;
						// elements do only when neCheckable is true; any other node, such as a
						// shelf or a domain, has its check removed.
						if (node instanceof BoardNode
								|| node instanceof OntNode
								|| node instanceof PortNode) {
							setNodeAndAncestorsSelected(node, tree
									.getCheckBoxTreeSelectionModel()
									.isPathSelected(path));
						} else if (node instanceof NENode && neCheckable) {
							setNodeAndAncestorsSelected(node, tree
									.getCheckBoxTreeSelectionModel()
									.isPathSelected(path));
						} else {
							tree.getCheckBoxTreeSelectionModel()
									.removeSelectionPath(
											new TreePath(node.getPath()));
						}
					}
					// Re-attached only after the copied changes, so they were not seen as new user
					// changes.
					tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(
							this);
				} else {
					// Click on a row that is not highlighted: only that node is handled, by the
					// same type rules as above.
					DefaultDualTreeNode node = (DefaultDualTreeNode) path
							.getLastPathComponent();
					if (node instanceof BoardNode || node instanceof OntNode
							|| node instanceof PortNode) {
						setNodeAndAncestorsSelected(node, tree
								.getCheckBoxTreeSelectionModel()
								.isPathSelected(path));
					} else if (node instanceof NENode && neCheckable) {
						setNodeAndAncestorsSelected(node, tree
								.getCheckBoxTreeSelectionModel()
								.isPathSelected(path));
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(node.getPath()));
					}
				}
				// Repaints all rows so ancestor states set outside the check model are drawn.
				tree.updateUI();
			}
		}
	}

	/**
	 * 设置一个节点及其所有上级给予CheckBox选中状态(只能发生向上的变化)
	 * 
	 * @param node
	 *            网元树节点
	 * @param isSelected
	 *            是否选择
	 */
	private void setNodeAndAncestorsSelected(final DefaultDualTreeNode node,
			boolean isSelected) {
		// Recursion ends past the root, whose parent is null.
		if (node == null) {
			return;
		}
		boolean flag = false;
		if (tree != null
				&& tree.getCheckBoxTreeSelectionModel() != null) {
			// A node whose path is checked stays at 1; the guard on tree covers calls made while a
			// constructor is still building the tree.
			flag = tree.getCheckBoxTreeSelectionModel().isPathSelected(
					new TreePath(node.getPath()));
		}
		// Otherwise the state is derived from the children; isSelected only decides for leaves.
		// Example: a board with two ports, one at state 1, gets 1; with both at 0 it gets 0.
		node.setSelectedState(flag ? 1 : checkSelectedState(node, isSelected));
		setNodeAndAncestorsSelected((DefaultDualTreeNode) node.getParent(),
				isSelected);
	}

	/**
	 * 计算节点的选中状态
	 * 
	 * @param node
	 *            网元树节点
	 * @param isSelected
	 *            是否选择
	 */
	private int checkSelectedState(DefaultDualTreeNode node, boolean isSelected) {
		// Children at state 1 and state 2 are counted apart, but both lead to a result of 1, so
		// this returns only 0 or 1.
		int totalChildrenCount = node.getChildCount();
		int fullSelectedCount = 0;
		int halfSelectedCount = 0;

		for (int i = 0; i < totalChildrenCount; i++) {
			DefaultDualTreeNode childNode = (DefaultDualTreeNode) node
					.getChildAt(i);

			if (childNode.getSelectedState() == 1) {
				fullSelectedCount++;
			}

			if (childNode.getSelectedState() == 2) {
				halfSelectedCount++;
			}
		}

		// 没有子节点
		if (totalChildrenCount == 0) {
			// A leaf takes the requested state directly.
			return isSelected ? 1 : 0;
		}
		// 全选中
		else if (fullSelectedCount == totalChildrenCount) {
			return 1;
		}
		// 有子节点选中或半选中则返回选中，其余返回未选择
		else if (halfSelectedCount + fullSelectedCount > 0) {
			// Example: children in states [1, 0, 2, 0] give full 1 and half 1; the sum is 2, so
			// the result is 1.
			return 1;
		}

		return 0;
	}

	/**
	 * 找到一个节点所属的网元ID
	 * 
	 * @param node
	 *            节点
	 * @return 所属网元ID
	 */
	@SuppressWarnings("unused")
	private long getNeId(DefaultDualTreeNode node) {
		if (node == null) {
			return 0;
		} else if (node instanceof NENode) {
			return node.getId();
		} else {
			return getNeId((DefaultDualTreeNode) node.getParent());
		}
	}

	public CheckBoxTree getTree() {
		// Callers read the final checks from this tree's check model, or through the filter
		// methods, after showDialog returns.
		return tree;
	}

	public void setNeCheckable(boolean neCheckable) {
		// Also changes the listener: with true, a checked element keeps its check instead of
		// having it removed.
		this.neCheckable = neCheckable;
		// Uses the renderer stored by the createCellRenderer override, so it relies on the tree
		// having made its renderer.
		localCheckBoxTreeCellRenderer.setNeCheckable(neCheckable);
	}

	public void setNodeFilter(INodeFilter nodeFilter) {
		// Applies only to parts built later; elements already in expandedNENodeSetMap are not
		// rebuilt, so set it before any expand.
		this.filter = nodeFilter;
	}

}
