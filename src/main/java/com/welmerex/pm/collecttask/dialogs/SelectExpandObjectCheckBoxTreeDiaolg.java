/*
 * A Swing dialog that shows the model of a given JTree as a JIDE CheckBoxTree, lets the user tick
 * network objects down to port level, and returns the ticked objects as a map keyed by NE id. The
 * constructors flatten the caller's selection map into an id array, build the check-box tree over
 * the source model and pre-tick the matching nodes. createContentPanel then attaches the selection
 * and expansion listeners. NE children are fetched lazily when an NE is expanded, ticked or
 * bulk-selected from the popup menu, and each built NE is recorded in expandedNENodeSetMap so it
 * is fetched only once. Every node carries a selectedState flag that is kept beside the check-box
 * model, and getMembers reads the model after showDialog has returned true.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.LogicDomainNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.NMNode;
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
import com.welmerex.component.util.CoreUtils;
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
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

/**
 * 
 * 允许选定的节点具体到Port类型
 * 
 */
public class SelectExpandObjectCheckBoxTreeDiaolg extends StandardDialog implements ActionListener
{
	/**
	 * Source of the localized texts used here: useThreeState, selectTip, selected, goSelected and
	 * tooManySelected.
	 */
	private ResourceBundle bundle = NbBundle.getBundle(SelectExpandObjectCheckBoxTreeDiaolg.class);

	private String title;
	private CheckBoxTree tree;
	private JCheckBox useTristateCheckBox;
	private PmObjCheckBoxTreeCellRenderer localCheckBoxTreeCellRenderer;
	/**
	 * Ids flattened from the caller's map at construction. Any node whose id appears here is
	 * ticked when it is created or built.
	 */
	private long[] selectedIds;
	/**
	 * Zero whenever one of the four-argument constructors is used.
	 */
	private int maxLeafNode;
	
	/** 用于记录最终用户是否点击了OK按钮 */
	private boolean isClickedOKButton = false;
	/**
	 * The caller's map, held by reference. The listeners in createContentPanel remove NE keys from
	 * it and replace per-NE vectors in it as check states change. When NE nodes are not checkable,
	 * getMembers copies it into the result.
	 */
	private Map<Long,Vector<CollectQueryObjectBean>> selectedMap;
	/**
	 * 存放展开过的NENode，key为NeId，value为该NE及其子树<br>
	 * （该key必须与Node的getId()返回值相同才能保证逻辑正确）
	 * */
	private Map<Long,Map<Long,Vector<CollectObjectBean>>> expandedNENodeSetMap = new HashMap<Long,Map<Long,Vector<CollectObjectBean>>>();
	/**
	 * True while children are being inserted. MyTreeSelectionListener ignores events while it is
	 * set, so pre-ticking during a build does not trigger its multi-path logic. The second
	 * listener in createContentPanel has no such check, so pre-ticking still prunes selectedMap.
	 */
	private boolean isBuilding = false;
	
	/**右键菜单*/
	private JPopupMenu popMenu;
	/**选择*/
	private JMenuItem selectItem;
	/**去选*/
	private JMenuItem unSelectItem;
	
	private boolean withPopupMenu;
	public boolean isWithPopupMenu() {
		return withPopupMenu;
	}
	public void setWithPopupMenu(boolean withPopupMenu) {
		this.withPopupMenu = withPopupMenu;
		// The listener is attached only when true is passed and the tree exists. Each such call
		// adds one more listener.
		if(this.withPopupMenu && null != tree )
		{
			tree.addMouseListener(new MouseAdapter() {
				public void mousePressed(final MouseEvent e) {
					// Counts the highlighted paths that end in a non-NE node without children. If
					// any highlighted node is a LogicDomainNode, no menu is shown at all.
					if(tree.getSelectionCount() > 0)
					{
						TreePath[] treePaths = tree.getSelectionPaths();
						int j = 0;
						for(int i =0;i<treePaths.length;i++)
						{
							if(treePaths[i].getLastPathComponent() instanceof DefaultDualTreeNode)
							{
								DefaultDualTreeNode expandNode = (DefaultDualTreeNode) treePaths[i].getLastPathComponent();
								
								if(expandNode instanceof LogicDomainNode)
								{
									return;
								}
								else if(!(expandNode instanceof NENode))
								{
									if(expandNode.getChildCount() == 0)
									{
										j++;
									}
								}
							}
						}
						if((e.getButton()== MouseEvent.BUTTON3))// 判断是否右键单击
						{
							// The menu appears only if at least one highlighted path is not a
							// childless non-NE node. Example: three ports with no children give j
							// = 3, so no menu; two ports plus one NE give j = 2 < 3, so the menu
							// shows.
							if(j < treePaths.length)
							{
								popMenu.show(tree, e.getX(), e.getY());
							}
						}
					}
				}
			});
		}
	}



	public SelectExpandObjectCheckBoxTreeDiaolg(Dialog ower,
			String title,JTree tSource,final Map<Long,Vector<CollectQueryObjectBean>> selectedMap)
	{
		// Delegates with maxLeafNode set to 0.
		this(ower,title,tSource, selectedMap,0);
	}

	public SelectExpandObjectCheckBoxTreeDiaolg(Frame ower, String title,
			JTree tSource, Map<Long,Vector<CollectQueryObjectBean>> selectedMap)
	{
		this(ower,title,tSource, selectedMap,0);
	}

	public SelectExpandObjectCheckBoxTreeDiaolg(Dialog ower,
			String title, JTree tSource,
			Map<Long,Vector<CollectQueryObjectBean>> selectedMap,int maxLeafNode)
	{
		super(ower, true);
		// selectedIds and selectedMap must be assigned before getCheckBoxTreeByJTree runs, because
		// that method reads both to pre-tick nodes. The tree field is still null during that call.
		selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);
		this.selectedMap = selectedMap;
		// Passing false turns dig-in off, so ticking a parent does not tick its children in the
		// JIDE model. Propagation is done by this class's own methods instead.
		tree = getCheckBoxTreeByJTree(tSource, selectedIds,false);
		this.maxLeafNode =maxLeafNode;
		this.title= title;
		initial();

	}

	public SelectExpandObjectCheckBoxTreeDiaolg(Frame ower,
			String title,JTree tSource,final Map<Long,Vector<CollectQueryObjectBean>> selectedMap,int maxLeafNode)
	{
		super(ower);
		selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);
		this.selectedMap = selectedMap;
		tree = getCheckBoxTreeByJTree(tSource, selectedIds,false);
		this.maxLeafNode =maxLeafNode;
		this.title= title;
		initial();

	}

	private void initial()
	{
		// Resets the record of built NEs so that every NE is fetched afresh for this dialog.
		expandedNENodeSetMap.clear();
		setPreferredSize(new Dimension(410, 550));
		setTitle(title);

		pack();
		setMinimumSize(new Dimension(375, 500));
	}

	public JComponent createBannerPanel()
	{
		// Returning null leaves the dialog without a banner area.
		return null;
	}

	public JComponent createContentPanel()
	{
		
		//去掉CheckBoxTree自带的TreeWillExpandListener
		PmCodeTreeUtils.removeAllTreeWillExpandListener(tree);
		
		
		// Two listeners work on the check-box model. MyTreeSelectionListener keeps ticks in line
		// with the highlighted rows and the per-node flags. The anonymous one loads NE children
		// and drops entries from selectedMap, since from then on the tree itself holds that part
		// of the selection.
		tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(new MyTreeSelectionListener());
		tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(new TreeSelectionListener(){

			public void valueChanged(TreeSelectionEvent e)
			{
				// Only the first path of the event is examined. A check change on an NE first
				// builds its children, so they are pre-ticked from selectedIds, and then drops the
				// NE's saved entry.
				if(e.getPath().getLastPathComponent() instanceof NENode)
				{
					NENode expandNode = (NENode) e.getPath().getLastPathComponent();
					if(expandNode.isHasChild())
					{
						buildSubNode(expandNode);
					}
					selectedMap.remove(expandNode.getId());
				}
				else if(e.getPath().getLastPathComponent() instanceof DefaultDualTreeNode)
				{
					DefaultDualTreeNode expandNode = (DefaultDualTreeNode) e.getPath().getLastPathComponent();
					
					// Returns the id of the nearest NENode ancestor, or 0 if there is none. That
					// id is the key under which the node's saved beans are stored.
					long id = getNeId(expandNode);
					
					if (selectedMap.containsKey(id))
					{
						// Matching beans are removed from a copy that then replaces the stored
						// vector, so the caller's vectors stay as they were when the dialog is
						// cancelled.
						Vector<CollectQueryObjectBean> collectQueryObjectBeans = new Vector<CollectQueryObjectBean>();
						collectQueryObjectBeans.addAll(selectedMap.get(id));
						for(CollectQueryObjectBean bean : selectedMap.get(id))
						{
							// A bean matches a node when the pair (port number clamped to 0,
							// object id) encodes to the node's id. This is the encoding
							// buildSubNode uses for PortNode ids. Example: a bean with port -1 and
							// object 7 matches the node whose id is convertTwoIntToLong(0, 7).
							if(MiscUtils.convertTwoIntToLong(Math.max(0, bean.getPortNo()), bean.getObjectId()) == expandNode.getId())
							{
								collectQueryObjectBeans.remove(bean);
							}
						}
						selectedMap.put(id, collectQueryObjectBeans);
						// An NE left with no beans is removed, so getMembers does not return a key
						// with an empty vector.
						if (selectedMap.get(id).isEmpty())
						{
							selectedMap.remove(id);
						}
					}
					
				}
			}
			
		});
		
		// Expanding an NE loads its children, just as ticking one does. Because buildSubNode
		// checks the cache, collapsing and expanding again does not fetch twice.
		tree.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public void treeWillExpand(final TreeExpansionEvent event)
					throws ExpandVetoException
			{
				if(event.getPath().getLastPathComponent() instanceof NENode)
				{
					NENode expandNode = (NENode) event.getPath().getLastPathComponent();
					if(expandNode.isHasChild())
					{
						buildSubNode(expandNode);
					}
					selectedMap.remove(expandNode.getId());
				}
			}

			public void treeWillCollapse(TreeExpansionEvent event)
					throws ExpandVetoException
			{
			}
		});
		
		// Both menu items are created here and routed to actionPerformed.
		initPopupMenu();

		DualTreeUtils.initialTree(tree);
		// Runs after initialTree. It edits the shared model's nodes, so LogicDomainNodes left
		// without children vanish from the source model too.
		removeNoChildLogicNode(tree);
		JPanel panel = JPanelFactory.createPanel(new BorderLayout(5, 5));
		panel.add(JScrollPaneFactory.createScrollPane(tree), BorderLayout.CENTER);

		useTristateCheckBox = JCheckBoxFactory.createCheckBox(bundle.getString("useThreeState"));
		useTristateCheckBox.setVisible(false);
		// The checkbox is hidden. If it is shown, it switches the renderer to show every checkbox
		// and turns dig-in on or off together.
		useTristateCheckBox.addActionListener(new ActionListener()
				{

					public void actionPerformed(ActionEvent e)
					{
						boolean isTristate = useTristateCheckBox.isSelected();
						localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTristate);
						tree.setDigIn(isTristate);
						tree.updateUI();
					}

		});

		JPanel titlePanel = JPanelFactory.createPanel(new BorderLayout(5, 5));
		titlePanel.add(JLabelFactory.createLabel(bundle.getString("selectTip")),
				BorderLayout.WEST);
		JButton btnSearch = JideButtonFactory.createToolBarButton(IconFactory.getImageIcon("resource/image/search.png"), CommonBundle.getString("find"));
		btnSearch.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				new FindInTreeDialog(WindowUtil.getCurrentDialog(), tree, null);
			}});
		titlePanel.add(btnSearch, BorderLayout.EAST);
		panel.add(titlePanel, BorderLayout.NORTH);

		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return panel;
	}

	/**
	 * 递归删除不含子节点的LogicDomainNode
	 * */
	private void removeNoChildLogicNode(JTree jTree)
	{
		// The root is passed both as the node to check and as the reference that must never be
		// removed.
		DefaultDualTreeNode root = (DefaultDualTreeNode) jTree.getModel().getRoot();
		removeNoChildNode(root,root);
	}

	/**
	 * @param root 根节点
	 * @param node 当前检查的节点，不包含子节点的LogicDomainNode将会被删除
	 * @return 是否删除了该节点
	 */
	@SuppressWarnings("unchecked")
	private boolean removeNoChildNode(DefaultDualTreeNode root,DefaultDualTreeNode node)
	{
		// An empty LogicDomainNode is detached right away. Returning true tells the caller's loop
		// that a child slot was freed.
		if(node instanceof LogicDomainNode&&node.getChildCount()==0)
		{
			DefaultDualTreeNode parent = (DefaultDualTreeNode)node.getParent();
			parent.remove(node);
			return true;
		}
		if(node.getChildCount()>=0)
		{
			// After a removal, i-- keeps the index on the slot the next sibling slid into.
			// Example: with children A, B and C, removing A at i = 0 sets i to -1, and the loop
			// then checks B at 0.
			for(int i=0;i<node.getChildCount();i++)
			{
				DefaultDualTreeNode n = (DefaultDualTreeNode) node.getChildAt(i);
				boolean remove = removeNoChildNode(root,n);
				if(remove)
				{
					i--;
				}
			}
			// A domain can become empty only after its own children are pruned, so removals
			// cascade upward. Example: domain D holding only an empty domain E loses E, has 0
			// children, and is removed as well. The root is exempt, matched by id.
			if(node.getChildCount()==0&&node instanceof LogicDomainNode&&node.getId()!=root.getId())
			{
				DefaultDualTreeNode parent = (DefaultDualTreeNode)node.getParent();
				parent.remove(node);
				return true;
			}
		}
		return false;
	}
	/**初始化popMenu*/
	public void initPopupMenu()
	{
		popMenu = new JPopupMenu();
		selectItem = new JMenuItem(bundle.getString("selected"));
		// Both items share this dialog as their listener. actionPerformed tells them apart by
		// event source.
		selectItem.addActionListener(this);
		unSelectItem = new JMenuItem(bundle.getString("goSelected"));
		unSelectItem.addActionListener(this);

		popMenu.add(selectItem);
		popMenu.add(unSelectItem);

	}
	public ButtonPanel createButtonPanel()
	{
		ButtonPanel btnPanel = new ButtonPanel();
		JButton btnOK = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("ok"))
		{
			private static final long serialVersionUID = -239080989005L;

			public void actionPerformed(ActionEvent e)
			{
				// The flag must be set before closing, because showDialog returns it once the
				// dialog is no longer visible.
				isClickedOKButton = true;
				closeDialog();
			}

		});

		JButton btnCancel = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("cancel"))
		{
			private static final long serialVersionUID = -223455665434L;

			public void actionPerformed(ActionEvent e)
			{
				closeDialog();
			}
		});

		btnPanel.add(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
		btnPanel.add(btnCancel, ButtonPanel.CANCEL_BUTTON);
		// Escape runs Cancel and Enter runs OK. Any close that does not go through OK leaves
		// isClickedOKButton false.
		setDefaultCancelAction(btnCancel.getAction());
		setDefaultAction(btnOK.getAction());
		getRootPane().setDefaultButton(btnOK);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return btnPanel;
	}

	public boolean showDialog()
	{
		pack();
		setLocationRelativeTo(null);
		// For a modal dialog this call blocks until closeDialog hides the window.
		setVisible(true);
		return isClickedOKButton;
	}

	/**
	 * 获取被选成员
	 * @return 被选成员（NE节点的id为key，并且对于非NE节点存储了其所在端口号）
	 * */
	public Map<Long,Vector<CollectQueryObjectBean>> getMembers() {
		// Walks the tree breadth-first. For every NE or NM node, it gathers each ticked node of
		// that node's subtree, the node itself included, into one vector keyed by the node's id.
		// When NE nodes are checkable, a ticked leaf NE gets an empty vector of its own.
		Map<Long, Vector<CollectQueryObjectBean>> resualtMap = new HashMap<Long,Vector<CollectQueryObjectBean>>();
		Map<Long, Vector<CollectQueryObjectBean>> queryMap = new HashMap<Long,Vector<CollectQueryObjectBean>>();
		
		Enumeration<?> en;
		en = ((DefaultDualTreeNode) tree.getModel().getRoot())
				.breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
			if (node instanceof NENode || node instanceof NMNode) {
				if (neCheckable && node.isLeaf &&PmCodeTreeUtils.checkNodeIsSelected(tree, node)) {
					queryMap.put(node.getId(),new Vector<CollectQueryObjectBean>());
				}
				Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();
				Enumeration<?> e = node.breadthFirstEnumeration();
				while(e.hasMoreElements()) {
					DefaultDualTreeNode subNode = (DefaultDualTreeNode) e.nextElement();
					// When NE nodes are not checkable, NE and shelf nodes are never reported, even
					// if their check state is set.
					if(!neCheckable&&(subNode instanceof NENode ||subNode instanceof ShelfNode)) {
						continue;
					}
					if (PmCodeTreeUtils.checkNodeIsSelected(tree, subNode)) {
						CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
						// Splits the node id back into its two halves: the low int is the object
						// id and the high int is the port number.
						collectQueryObjectBean.setObjectId(MiscUtils
								.getLowIntFromLong(subNode.getId()));
						collectQueryObjectBean.setPortNo(MiscUtils
								.getHighIntFromLong(subNode.getId()));
						collectQueryObjectBean.setObjectName(subNode.getUserObject().toString());
						collectQueryObjectBean.setObjectType(subNode.getType());
						// FullName以'::'分隔各级节点名称
						String fullName = subNode.getUserObject().toString();
						if(subNode instanceof BoardNode)
						{
							// Board under shelf under NE, so the grandparent is the NE. Result:
							// "NE::Board".
							fullName =subNode.getParent().getParent().toString() + "::"  + subNode.toString();
						}
						else if(subNode instanceof PortNode)
						{
							if(subNode.getParent() instanceof OntNode)
							{
								// Port under ONT under port under board under shelf under NE, so
								// five steps up reach the NE. Result: "NE::ONT::Port".
								fullName =  subNode.getParent().getParent().getParent().getParent()
								.getParent().toString() + "::"  + subNode.getParent().toString() + "::" + subNode.toString();
							}
							else
							{
								// Port under board under shelf under NE, so three steps up.
								// Result: "NE::Board::Port".
								fullName =  subNode.getParent().getParent().getParent()
										.toString() + "::"  + subNode.getParent().toString() + "::" + subNode.toString();
							}
						}
						else if(subNode instanceof OntNode)
						{
							// ONT under port under board under shelf under NE, so four steps up.
							// Result: "NE::ONT".
							fullName =  subNode.getParent().getParent().getParent().getParent().toString() + "::"  + subNode.toString() ;
						}
						
						collectQueryObjectBean.getCollectObject().setFullName(fullName);
						
						queryVector.add(collectQueryObjectBean);
					}
				}
				if (queryVector.size() > 0) {
					queryMap.put(node.getId(), queryVector);
				}
			}
		}
		// Starting from the caller's pruned map keeps choices for NEs the tree never reported.
		// Each NE found in the tree then replaces its whole vector.
		if (!neCheckable)
			resualtMap.putAll(selectedMap);
		resualtMap.putAll(queryMap);
		return resualtMap;
	}
	
	private void closeDialog()
	{
		// Both buttons report CLOSED_OPTION. Whether OK was pressed is known only from
		// isClickedOKButton.
		setDialogResult(JOptionPane.CLOSED_OPTION);
		setVisible(false);
		dispose();
	}

	/**
	 * Builds an NE's children at most once, keyed by NE id. The fetched map is keyed by parent id,
	 * and the recursive overload takes entries out of it as levels are built. The cached object
	 * therefore mainly marks the NE as built rather than keeping its whole subtree.
	 */
	@SuppressWarnings("unchecked")
	private void buildSubNode(DefaultDualTreeNode expandNode)
	{
		long nodeId = expandNode.getId();
		if (!expandedNENodeSetMap.containsKey(expandNode.getId()))
		{
			// Set before the build so that the pre-ticking calls below do not run
			// MyTreeSelectionListener's multi-path logic.
			isBuilding = true;
			Cursor cursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			Map<Long, Vector<CollectObjectBean>> objectMap = PmCodeTreeUtils.getObjectsByParentId(nodeId);

			expandedNENodeSetMap.put(expandNode.getId(), objectMap);

			buildSubNode(expandNode, objectMap);
			setCursor(cursor);
			isBuilding = false;
		}
	}

	@SuppressWarnings("unchecked")
	private void buildSubNode(DefaultDualTreeNode expandNode,
			Map<Long, Vector<CollectObjectBean>> objectMap)
	{

		// Returns when this parent has no children in the map. Recursion stops at leaves the same
		// way.
		Vector<CollectObjectBean> vec = objectMap.get(expandNode.getId());
		if (vec == null || objectMap.isEmpty())
		{
			return;
		}

		for (CollectObjectBean objectBean : vec)
		{
			// Beans the filter rejects get no node, and neither does their subtree.
			if(filter!=null&&!filter.isVisible(objectBean))
			{
				//隐藏不满足条件的
				continue;
			}
			
			DefaultDualTreeNode addNode = null;
			
			// 按对象类别创建节点：9机架，10板卡，11 ONT，17/18端口
			switch (vec.get(0).getObjectClass())
			{
			case 9:
				addNode = new ShelfNode(objectBean.getObjectId(),objectBean.getObjectName());
				break;
			case 10:
				addNode = new BoardNode(objectBean.getObjectId(),objectBean.getObjectName());
				break;
			case 11:
				addNode = new OntNode(objectBean.getObjectId(),objectBean.getObjectName());
				// SSID children are attached to the ONT node before the ONT is inserted.
				// selectedSSidPort below then ticks any of them that were chosen earlier.
				PmUtils.addSSIDNode(objectBean.getObjectType(), addNode,filter);
				break;
			case 17:
			case 18:
				int portType = objectBean.getObjectType();
				List<Integer> list = PmStaticData.getPmCodeByPortType(portType);
				// Port types with no PM codes are skipped. addNode stays null, so the port and
				// everything under it are left out.
				if (list== null||list.isEmpty())
				{
					break;
				}
				// The id packs the object number together with the object id. The selection
				// listener and getMembers decode ids with the same pairing.
				addNode = new PortNode(MiscUtils
								.convertTwoIntToLong(objectBean.getObjectNo(), objectBean.getObjectId()), String
								.valueOf(objectBean.getObjectName()));
				break;
			default:
				break;
			}

			if (null != addNode)
			{
				addNode.setType(objectBean.getObjectType());
				expandNode.add(addNode);
				// Taking the parent's entry out does not disturb this loop, which already holds
				// vec.
				objectMap.remove(expandNode.getId());
				if (addNode != null && ArrayUtils
						.isInArray(selectedIds, addNode.getId()))
				{
					// The per-node flags are updated first, then the path is ticked in the model.
					// setNodeAndAncestorsSelected reads the model, so the node's own flag comes
					// from its children or isSelected here.
					setNodeAndAncestorsSelected(addNode,true);
					tree.getCheckBoxTreeSelectionModel().addSelectionPath(
							new TreePath(addNode.getPath()));
				}
				selectedSSidPort(addNode);
				// Recurses with the new node as parent, so the whole fetched subtree is built
				// depth-first.
				buildSubNode(addNode, objectMap);

			}
		}
	}

	/** 选中节点下已在选择列表中的子节点（如ONT下的SSID） */
	@SuppressWarnings("unchecked")
	private void selectedSSidPort(DefaultDualTreeNode ontNode)
	{
		// When it is called right after a node is created, only nodes given children before
		// insertion, such as ONTs passed to addSSIDNode, have anything to tick.
		if (ontNode.getChildCount() == 0)
		{
			return;
		}
		for (int i = 0; i < ontNode.getChildCount(); i++)
		{
			DefaultDualTreeNode ssidNode = (DefaultDualTreeNode) ontNode
					.getChildAt(i);
			if (ArrayUtils.isInSortedArray(selectedIds, ssidNode.getId()))
			{
				setNodeAndAncestorsSelected(ssidNode,true);
				tree.getCheckBoxTreeSelectionModel().addSelectionPath(
						new TreePath(ssidNode.getPath()));
			}
		}
	}

	private CheckBoxTree getCheckBoxTreeByJTree(JTree sourceTree,
			final long[] ids, final boolean isTriState)
	{
		// The check-box tree shares the source tree's model rather than copying it. The overridden
		// renderer is kept in a field so the checkable setters can reach it later.
		CheckBoxTree checkBoxTree = new CheckBoxTree(sourceTree.getModel())
		{
			@Override
			protected CheckBoxTreeCellRenderer createCellRenderer(
					final TreeCellRenderer paramTreeCellRenderer)
			{
				super.createCellRenderer(paramTreeCellRenderer);
				localCheckBoxTreeCellRenderer = new PmObjCheckBoxTreeCellRenderer(
						paramTreeCellRenderer, getCheckBox());
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTriState);
				return localCheckBoxTreeCellRenderer;
			}

		};

		checkBoxTree.setDigIn(isTriState);

		Enumeration<?> en;
		en = ((DefaultDualTreeNode) checkBoxTree.getModel().getRoot())
				.depthFirstEnumeration();
		while (en.hasMoreElements())
		{
			
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
			// Real NEs are marked as having children so they can be expanded and built lazily.
			// Virtual NEs keep their existing value.
			if(node instanceof NENode && !SelectObjectUtil.isVirtualNe(MiscUtils.getLowIntFromLong(node.getId())))
			{
				((NENode)node).setHasChild(true);
			}
			
			
			// This is a depth-first walk, so children are visited before their parents. Because
			// tree is still null here, each node's flag comes from checkSelectedState rather than
			// from the model.
			if (selectedMap.containsKey(node.getId()))
			{
				setNodeAndAncestorsSelected(node, true);
			}
			else
			{	// 按端口号和对象id匹配已选对象
				// Every node is compared with every saved bean. Cost grows as nodes times beans.
				for(Map.Entry<Long,Vector<CollectQueryObjectBean>> entry:selectedMap.entrySet())
				{
					Vector<CollectQueryObjectBean> vector = entry.getValue();
			
					for(CollectQueryObjectBean bean : vector)
					{
						if(MiscUtils.convertTwoIntToLong(Math.max(0, bean.getPortNo()), bean.getObjectId()) == node.getId())
						{
							setNodeAndAncestorsSelected(node, true);
						}
					}
				}
			}
			
			if (ArrayUtils.isInArray(ids, node.getId()))
			{
				// Ticks the model only for ids in the flattened array. The flags set above only
				// mark nodes; they do not tick them.
				checkBoxTree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(node.getPath()));
			}
		}
		

		return checkBoxTree;

	}
	
	/**
	 * When false, NE nodes cannot keep a tick, and getMembers falls back on the caller's map for
	 * NEs. Each checkable flag is also passed to the renderer through its setter.
	 */
	private boolean neCheckable=false;
	private boolean boardCheckable=true;
	private boolean ontCheckable=true;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Reads the highlighted rows, not the ticked ones. More than 1000 rows are refused with a
		// message and nothing changes.
		TreePath[] selectedPaths = tree.getSelectionModel()
				.getSelectionPaths();
		if (selectedPaths == null) {
			selectedPaths = new TreePath[] {};
		}
		if(selectedPaths.length > 1000)
		{
			JideOptionPane.showMessageDialog(this, bundle.getString("tooManySelected"));
			return;
		}
		
		boolean selectedFlag = false;
		// Any source other than the two menu items leaves the flag false, which unticks.
		if (e.getSource() == selectItem) {
			selectedFlag = true;
		} else if (e.getSource() == unSelectItem) {
			selectedFlag = false;
		}
		
		List<DefaultDualTreeNode> selectNodes= new ArrayList<DefaultDualTreeNode>();
		List<DefaultDualTreeNode> nodes= new ArrayList<DefaultDualTreeNode>();
		for (TreePath p : selectedPaths) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) p
					.getLastPathComponent();
			// Collects NEs that are marked as having children but have none loaded yet, so that
			// all of them are fetched in one batch.
			if (node instanceof NENode && node.getChildCount() == 0
					&& ((NENode) node).isHasChild()) {
				nodes.add(node);
			}
			selectNodes.add(node);
		}
		// 先加载尚未展开的NE的子节点
		batchBuildSubNode(nodes);
		// Children must exist before this call, otherwise a ticked NE would have no subtree to
		// propagate to.
		batchUpdateNodeState(selectNodes, selectedFlag);
		tree.updateUI();
	}
	
	/**
	 * 批量设置节点及其子树的选择状态，并重新计算所有父节点的状态
	 * @param nodes
	 * @param selectedFlag
	 */
	@SuppressWarnings("unchecked")
	private void batchUpdateNodeState(List<DefaultDualTreeNode> nodes,boolean selectedFlag)
	{
		// First pass: every chosen node and its whole subtree get state 1 or 0, and their paths
		// are collected for a single model update at the end.
		List<TreePath> treePaths= new ArrayList<TreePath>();
		//修改子选择
		for(DefaultDualTreeNode node:nodes)
		{
			Stack<DefaultDualTreeNode> s = new Stack<DefaultDualTreeNode>();
			s.push(node);
			while(!s.isEmpty())
			{
				DefaultDualTreeNode n = s.pop();
				TreePath treePath = new TreePath(n.getPath());
				treePaths.add(treePath);
				n.setSelectedState(selectedFlag?1:0);
				int count = n.getChildCount();
				for(int i=0;i<count;i++)
				{
					s.push((DefaultDualTreeNode) n.getChildAt(i));
				}
			}
		}
		// 重新遍历整棵树，自底向上更新非叶节点的选择状态
		Stack<DefaultDualTreeNode> nodeAndChildren= new Stack<DefaultDualTreeNode>();
		Stack<DefaultDualTreeNode> temp= new Stack<DefaultDualTreeNode>();
		temp.push((DefaultDualTreeNode) tree.getModel().getRoot());
		while(!temp.isEmpty())
		{
			DefaultDualTreeNode current = temp.pop();
			nodeAndChildren.push(current);
			int count = current.getChildCount();
			for(int i=0;i<count;i++)
			{
				DefaultDualTreeNode child = (DefaultDualTreeNode) current.getChildAt(i);
				temp.push(child);
			}
		}
		while(!nodeAndChildren.isEmpty())
		{
			DefaultDualTreeNode current = nodeAndChildren.pop();
			int childCount = current.getChildCount();
			if(childCount==0)
			{
				continue;
			}
			int selectState =0;
			for(int i=0;i<childCount;i++)
			{
				DefaultDualTreeNode child = (DefaultDualTreeNode) current.getChildAt(i);
				if(child.getSelectedState()==1)
				{
					selectState=1;
					break;
				}
			}
			current.setSelectedState(selectState);
		}
		
		TreePath[] array = new TreePath[treePaths.size()];
		if(selectedFlag)
		{
			// One bulk add or remove fires the selection listeners once for the batch, instead of
			// once per path.
			tree.getCheckBoxTreeSelectionModel().addSelectionPaths(treePaths.toArray(array));
		}
		else
		{
			tree.getCheckBoxTreeSelectionModel().removeSelectionPaths(treePaths.toArray(array));
		}
	}
	/**
	 * 批量展开ne
	 * @see #buildSubNode
	 * @param nodes
	 */
	private void batchBuildSubNode(List<DefaultDualTreeNode> nodes)
	{
		// Every NE passed in must be an NENode, or the cast fails. actionPerformed only adds
		// NENodes.
		Set<Long> neIds= new HashSet<Long>();
		for(DefaultDualTreeNode node:nodes)
		{
			NENode neNode = (NENode) node;
			neIds.add(neNode.getId());
		}
		// One query fetches the children of all the NEs together.
		Map<Long, Vector<CollectObjectBean>> objectMap = CoreUtils.getObjectsByIds(neIds);
		for(DefaultDualTreeNode expandNode:nodes)
		{
			if (!expandedNENodeSetMap.containsKey(expandNode.getId()))
			{
				isBuilding = true;
				Cursor cursor = getCursor();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// Each NE is marked as built with its own one-entry map. The build itself runs on
				// the shared result, so deeper levels are found in objectMap.
				Map<Long, Vector<CollectObjectBean>> map = new HashMap<Long, Vector<CollectObjectBean>>();
				map.put(expandNode.getId(), objectMap.get(expandNode.getId()));
				expandedNENodeSetMap.put(expandNode.getId(), map);

				buildSubNode(expandNode, objectMap);
				setCursor(cursor);
				isBuilding = false;
			}
		}
	}
	/**
	 * Sets a node's subtree and every ancestor to the same flag, unlike the batch version, which
	 * recomputes ancestors. Example: unticking one port also unticks its board, shelf and NE, even
	 * if sibling ports stay ticked.
	 */
	@SuppressWarnings("unchecked")
	private void updateNodeState(DefaultDualTreeNode node,boolean selectedFlag)
	{
		List<TreePath> treePaths= new ArrayList<TreePath>();
		Stack<DefaultDualTreeNode> s = new Stack<DefaultDualTreeNode>();
		s.push(node);
		while(!s.isEmpty())
		{
			DefaultDualTreeNode n = s.pop();
			TreePath treePath = new TreePath(n.getPath());
			treePaths.add(treePath);
			n.setSelectedState(selectedFlag?1:0);
			int count = n.getChildCount();
			for(int i=0;i<count;i++)
			{
				s.push((DefaultDualTreeNode) n.getChildAt(i));
			}
		}

		DefaultDualTreeNode parent = (DefaultDualTreeNode)node.getParent();
		while(parent!=null)
		{
			parent.setSelectedState(selectedFlag?1:0);
			TreePath treePath = new TreePath(parent.getPath());
			treePaths.add(treePath);
			parent=(DefaultDualTreeNode)parent.getParent();
		}
		TreePath[] array = new TreePath[treePaths.size()];
		if(selectedFlag)
		{
			tree.getCheckBoxTreeSelectionModel().addSelectionPaths(treePaths.toArray(array));
		}
		else
		{
			tree.getCheckBoxTreeSelectionModel().removeSelectionPaths(treePaths.toArray(array));
		}
	
	}

	/**
	 * 按层级（NE-机架-板卡-端口-ONT-端口）递归设置子节点的选择状态
	 * @param node
	 * @param selectedFlag
	 */
	private void setNodeAndAncestorsSelectStatus(DefaultDualTreeNode node, boolean selectedFlag)
	{
		// Follows the chain NE, shelf, board, port, ONT, port. At each level it ticks or unticks
		// children of the expected kind, updates their flags, and recurses into every
		// DefaultDualTreeNode child. Children of other kinds are recursed into but not ticked
		// themselves.
		if (node instanceof NENode)
		{
			for (int j = 0; j < node.getChildCount(); j++)
			{
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof ShelfNode)
				{
					if (selectedFlag)
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((ShelfNode) treeNode).getPath()));
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(((ShelfNode) treeNode).getPath()));
					}
					setNodeAndAncestorsSelected((ShelfNode) treeNode, selectedFlag);
				}
				if (treeNode instanceof DefaultDualTreeNode)
				{
					setNodeAndAncestorsSelectStatus((DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}
		else if (node instanceof ShelfNode)
		{
			for (int j = 0; j < node.getChildCount(); j++)
			{
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof BoardNode)
				{
					if (selectedFlag)
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((BoardNode) treeNode).getPath()));
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(((BoardNode) treeNode).getPath()));
					}
					setNodeAndAncestorsSelected((BoardNode) treeNode, selectedFlag);
				}
				if (treeNode instanceof DefaultDualTreeNode)
				{
					setNodeAndAncestorsSelectStatus((DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}
		else if (node instanceof BoardNode)
		{
			for (int j = 0; j < node.getChildCount(); j++)
			{
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof PortNode)
				{
					if (selectedFlag)
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					}
					setNodeAndAncestorsSelected((PortNode) treeNode, selectedFlag);
				}
				if (treeNode instanceof DefaultDualTreeNode)
				{
					setNodeAndAncestorsSelectStatus((DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}
		else if (node instanceof PortNode)
		{
			for (int j = 0; j < node.getChildCount(); j++)
			{
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof OntNode)
				{
					if (selectedFlag)
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((OntNode) treeNode).getPath()));
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(((OntNode) treeNode).getPath()));
					}
					setNodeAndAncestorsSelected((OntNode) treeNode, selectedFlag);
				}
				if (treeNode instanceof DefaultDualTreeNode)
				{
					setNodeAndAncestorsSelectStatus((DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}
		else if (node instanceof OntNode)
		{
			for (int j = 0; j < node.getChildCount(); j++)
			{
				TreeNode treeNode = node.getChildAt(j);
				if (null != treeNode && treeNode instanceof PortNode)
				{
					if (selectedFlag)
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(((PortNode) treeNode).getPath()));
					}
					setNodeAndAncestorsSelected((PortNode) treeNode, selectedFlag);
				}
				if (treeNode instanceof DefaultDualTreeNode)
				{
					setNodeAndAncestorsSelectStatus((DefaultDualTreeNode) treeNode, selectedFlag);
				}
			}
		}
	}

	/**
	 * 同步树的选择与勾选状态，并更新节点的选择标记
	 * */
	public class MyTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * Keeps ticks in line with the highlighted rows. Clicking the checkbox of a highlighted
		 * row applies that row's new check state to every highlighted row.
		 */
		@SuppressWarnings("unchecked")
		public void valueChanged(TreeSelectionEvent e)
		{
			// Skipped during builds, whose pre-ticking must not spread to the other highlighted
			// rows.
			if(isBuilding) {
				return;
			}
			TreePath path = e.getPath();
			TreePath[] selectedPaths = tree.getSelectionModel().getSelectionPaths();
			if(selectedPaths == null)
			{
				selectedPaths = new TreePath[]{};
			}
			// Uses the same 1000-row limit as actionPerformed.
			if(selectedPaths.length > 1000)
			{
				JideOptionPane.showMessageDialog(SelectExpandObjectCheckBoxTreeDiaolg.this, bundle.getString("tooManySelected"));
				return;
			}
			// Toggle check state.
			if (path != null)
			{
				if (tree.getSelectionModel().isPathSelected(path))
				{// 当前路径在JTree中已选中时，把所有选中路径的勾选状态设置为与该路径一致
					// The listener is removed while it adds and removes paths itself, so its own
					// changes do not call it again recursively. It is put back afterwards.
					tree.getCheckBoxTreeSelectionModel()
							.removeTreeSelectionListener(this);
					if (tree.getCheckBoxTreeSelectionModel()
							.isPathSelected(path))
					{
						tree.getCheckBoxTreeSelectionModel().addSelectionPaths(
								selectedPaths);
					}
					else
					{
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPaths(selectedPaths);
					}
					
					for (TreePath p : selectedPaths) {
						DefaultDualTreeNode node = (DefaultDualTreeNode) p
								.getLastPathComponent();
						if (node instanceof BoardNode || node instanceof OntNode
								|| node instanceof PortNode) {
							// Every highlighted row follows the clicked path's state, not its own.
							setNodeAndAncestorsSelected(node, tree
									.getCheckBoxTreeSelectionModel()
									.isPathSelected(path));
						}
						else if(node instanceof NENode&&neCheckable)
						{
							setNodeAndAncestorsSelected(node, tree
									.getCheckBoxTreeSelectionModel()
									.isPathSelected(path));
						}
						// 清除不可勾选节点的勾选
						else {
							// Kinds that cannot be ticked, such as shelves, logic domains and NEs
							// when neCheckable is false, are unticked again.
							tree.getCheckBoxTreeSelectionModel()
									.removeSelectionPath(
											new TreePath(node.getPath()));
						}
					}

					tree.getCheckBoxTreeSelectionModel()
							.addTreeSelectionListener(this);

				}
				else
				{

					// The clicked row is not highlighted, so only that row is handled.
					DefaultDualTreeNode node = (DefaultDualTreeNode) path
							.getLastPathComponent();
				
					if (node instanceof BoardNode || node instanceof OntNode
							|| node instanceof PortNode) {
						setNodeAndAncestorsSelected(node, tree
								.getCheckBoxTreeSelectionModel().isPathSelected(
										path));
					}
					else if(node instanceof NENode&&neCheckable)
					{
						setNodeAndAncestorsSelected(node, tree
								.getCheckBoxTreeSelectionModel()
								.isPathSelected(path));
					}
					// 清除不可勾选节点的勾选
					else {
						tree.getCheckBoxTreeSelectionModel().removeSelectionPath(
								new TreePath(node.getPath()));
					}

				}

				// Repaints so the checkboxes show the updated flags.
				tree.updateUI();
		
				
			}
		}
	}

	/** 更新节点及其所有祖先节点的选择标记 */
	private void setNodeAndAncestorsSelected(DefaultDualTreeNode node,
			boolean isSelected)
	{
		// Walks up to the root and stops at the null parent. A node ticked in the model gets 1.
		// Otherwise its value comes from its children, or from isSelected when it has none. While
		// the tree is still null during construction, the model is not consulted.
		if (node == null)
		{
			return;
		}
		boolean flag = false;
		if(tree!=null&&tree.getCheckBoxTreeSelectionModel()!=null)
		{
			flag = tree.getCheckBoxTreeSelectionModel().isPathSelected(new TreePath(node.getPath()));
		}
		node.setSelectedState(flag?1:checkSelectedState(node,isSelected));

		setNodeAndAncestorsSelected(
				(DefaultDualTreeNode) node.getParent(), isSelected);
	}

	@SuppressWarnings("unchecked")
	private int checkSelectedState(DefaultDualTreeNode node, boolean isSelected)
	{
		// Returns 1 if any child is in state 1 or 2, and 0 if none are. A leaf returns 1 or 0 from
		// isSelected. Example: four children with one in state 2 give 1. The value 2 is never
		// returned.
		int totalChildrenCount = node.getChildCount();
		int fullSelectedCount = 0;
		int halfSelectedCount = 0;

		for (int i = 0; i < totalChildrenCount; i++)
		{
			DefaultDualTreeNode childNode = (DefaultDualTreeNode) node
					.getChildAt(i);
			if (childNode.getSelectedState() == 1)
			{
				fullSelectedCount++;
			}
			if (childNode.getSelectedState() == 2)
			{
				halfSelectedCount++;
			}
		}

		if (totalChildrenCount == 0)
		{
			return (isSelected ? 1 : 0);
		}
		if (fullSelectedCount == totalChildrenCount)
		{
			return 1;
		}

		if (halfSelectedCount + fullSelectedCount > 0)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	private long getNeId(DefaultDualTreeNode node)
	{
		// Climbs parents until an NENode is found. Returns 0 if the root is passed without finding
		// one.
		if (node == null)
			return 0;
		if (node instanceof NENode)
		{
			return node.getId();
		}
		else
			return getNeId((DefaultDualTreeNode) node.getParent());
	}

	public CheckBoxTree getTree()
	{
		// The tree shares its model with the source tree, so changes made through it show in both.
		return tree;
	}

	public void setNeCheckable(boolean neCheckable) {
		this.neCheckable = neCheckable;
		// Needs the renderer field to be set; it is assigned when the tree creates its cell
		// renderer.
		localCheckBoxTreeCellRenderer.setNeCheckable(neCheckable);
	}
	
	public void setBoardCheckable(boolean boardCheckable){
		this.boardCheckable =boardCheckable;
		localCheckBoxTreeCellRenderer.setBoardCheckable(boardCheckable);
	}
	
	public void setOntCheckable(boolean ontCheckable){
		this.ontCheckable =ontCheckable;
		localCheckBoxTreeCellRenderer.setOntCheckable(ontCheckable);
	}
	
	/**
	 * 是否对NE节点可以展开的控制
	 * @param expandable
	 */
	@SuppressWarnings("unchecked")
	public void setNeExpandable(boolean expandable)
	{
		// Sets hasChild on every NE, virtual NEs included. False stops expanding, ticking and the
		// popup menu from loading NE children.
		Enumeration<?> en = ((DefaultDualTreeNode) tree
					.getModel().getRoot()).breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
			if (node instanceof NENode) {
				((NENode) node).setHasChild(expandable);
			}
			}
	}
	/**
	 * Null shows every object. The filter is read only while children are built, so NEs that are
	 * already built keep their existing nodes.
	 */
	private INodeFilter filter=null;
	public void setNodeFilter(INodeFilter nodeFilter)
	{
		filter=nodeFilter;
	}
}
