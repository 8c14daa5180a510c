/*
 * Shows a dialog where the user ticks board, ONT and port nodes in a check-box copy of a given
 * JTree, then reads the ticks back as collection query objects. The constructors turn the initial
 * selection map into node ids, build a CheckBoxTree over the source tree's model with those ids
 * ticked, then call initial(). StandardDialog then asks for the content and button panels. A
 * selection listener copies a tick to every highlighted row and unticks the rows and nodes it
 * handles that are not board, ONT or port nodes. After showDialog() returns true, getMembers()
 * walks the tree and packs every ticked node into one vector under key -1.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.OntPortNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JCheckBoxFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.select.SelectObjectUtil;
import com.welmerex.component.tree.FindInTreeDialog;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.component.PmObjCheckBoxTreeCellRenderer;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

/**
 * 带复选框的对象树选择框.
 */
public class NmSelectExpandObjectCheckBoxTreeDiaolg extends StandardDialog {
	/**
	 * Supplies the localized texts useThreeState, selectTip and tooManySelectItems used by the
	 * panels below.
	 */
	private ResourceBundle bundle = NbBundle
			.getBundle(NmSelectExpandObjectCheckBoxTreeDiaolg.class);

	/**
	 * Kept in a field because the constructors call super(...) first, and initial() applies the
	 * title afterwards.
	 */
	private String title;

	/**
	 * tree.
	 */
	private CheckBoxTree tree;
	/**
	 * 是否使用三层复选框的CheckBox.
	 */
	private JCheckBox useTristateCheckBox;

	/**
	 * 自定义的checkbox cellrender.
	 */
	private PmObjCheckBoxTreeCellRenderer localCheckBoxTreeCellRenderer;

	/**
	 * 初始选择的节点ID.
	 */
	private long[] selectedIds;

	/**
	 * 最多选择节点数.
	 */
	private int maxLeafNode;

	/**
	 * 是否点击OK按钮来关闭对话框.
	 */
	private boolean isClickedOKButton = false;

	/**
	 * 当时用三层复选框的时候，是否在节点前显示节点的状态图标.
	 */
	private static final boolean USE_NODESTATUS_ICON = false;

	/**
	 * 构造方法.
	 * 
	 * @param ower
	 *            父级窗口
	 * @param title
	 *            title
	 * @param tSource
	 *            待选择的树
	 * @param selectedMap
	 *            已经选择项，作为初始选择
	 */
	public NmSelectExpandObjectCheckBoxTreeDiaolg(Dialog ower, String title,
			JTree tSource, Map<Long, Vector<CollectQueryObjectBean>> selectedMap) {
		// Passes 0 as the limit, which the OK handler treats as no limit on ticked nodes.
		this(ower, title, tSource, selectedMap, 0);
	}

	/**
	 * 构造方法.
	 * 
	 * @param ower
	 *            父级窗口
	 * @param title
	 *            title
	 * @param tSource
	 *            待选择的树
	 * @param selectedMap
	 *            已经选择项，作为初始选择
	 */
	public NmSelectExpandObjectCheckBoxTreeDiaolg(Frame ower, String title,
			JTree tSource, Map<Long, Vector<CollectQueryObjectBean>> selectedMap) {
		// Same as the Dialog-owner form: a limit of 0 means any number of nodes may be ticked.
		this(ower, title, tSource, selectedMap, 0);
	}

	/**
	 * public构造method。
	 * 
	 * @param ower
	 *            父级窗口
	 * @param title
	 *            title
	 * @param tSource
	 *            待选择的树
	 * @param selectedMap
	 *            已经选择项，作为初始选择
	 * @param maxLeafNode
	 *            maxLeafNode
	 */
	public NmSelectExpandObjectCheckBoxTreeDiaolg(Dialog ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap, int maxLeafNode) {
		// Passing true to the StandardDialog constructor makes this Dialog-owned form modal.
		super(ower, true);

		// The ids must exist before the tree is built, because getCheckBoxTreeByJTree ticks
		// exactly the nodes whose id is in this array.
		selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);

		this.tree = getCheckBoxTreeByJTree(tSource, selectedIds, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;
		// initial() runs last, once title is set, because it applies the title and packs the
		// dialog.
		initial();
	}

	/**
	 * public构造method.
	 * 
	 * @param ower
	 *            父级窗口
	 * @param title
	 *            title
	 * @param tSource
	 *            待选择的树
	 * @param selectedMap
	 *            已经选择项，作为初始选择
	 * @param maxLeafNode
	 *            maxLeafNode
	 */
	public NmSelectExpandObjectCheckBoxTreeDiaolg(Frame ower, String title,
			JTree tSource,
			Map<Long, Vector<CollectQueryObjectBean>> selectedMap, int maxLeafNode) {
		// Same steps as the Dialog-owner constructor, but the owner is a Frame and no modal flag
		// is passed.
		super(ower);

		selectedIds = PmCodeTreeUtils.convertQueryMapToArray(selectedMap);

		this.tree = getCheckBoxTreeByJTree(tSource, selectedIds, false);

		this.maxLeafNode = maxLeafNode;
		this.title = title;
		initial();
	}

	/**
	 * 初始化.
	 */
	private void initial() {
		// The 410x550 preferred size is what pack() uses. The 375x500 minimum is set after pack(),
		// so the user cannot shrink the dialog below it.
		this.setPreferredSize(new Dimension(410, 550));

		this.setTitle(title);

		pack();

		setMinimumSize(new Dimension(375, 500));
	}

	@Override
	public JComponent createBannerPanel() {
		// Returning null leaves the dialog without a banner area.
		return null;
	}

	@Override
	public JComponent createContentPanel() {
		// Will-expand listeners are removed before expandAll below, so expanding every node does
		// not run them.
		PmCodeTreeUtils.removeAllTreeWillExpandListener(tree);
		// The listener is attached to the check-box selection model, so it reacts to ticks rather
		// than to row highlighting.
		tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(
				new MyTreeSelectionListener());
		DualTreeUtils.initialTree(tree);
		TreeUtil.expandAll(tree, true);

		JPanel panel = JPanelFactory.createPanel(new BorderLayout(5, 5));
		panel.add(JScrollPaneFactory.createScrollPane(tree), BorderLayout.CENTER);

		useTristateCheckBox = JCheckBoxFactory
				.createCheckBox(bundle.getString("useThreeState"));

		// 此按钮被隐藏，如果需要显示注释掉下面这行就可以显示出来
		useTristateCheckBox.setVisible(false);

		useTristateCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean isTristate = useTristateCheckBox.isSelected();
				// Both the renderer's show-all-check-box mode and dig-in follow the box. The
				// renderer field is the one captured when the tree built its cell renderer in
				// getCheckBoxTreeByJTree.
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTristate);
				tree.setDigIn(isTristate);
				// updateUI makes the tree repaint with the new renderer and dig-in settings.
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
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the search dialog over the current dialog, searching this check-box tree.
				new FindInTreeDialog(WindowUtil.getCurrentDialog(), tree, null);
			}
		});
		titlePanel.add(btnSearch, BorderLayout.EAST);

		panel.add(titlePanel, BorderLayout.NORTH);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		return panel;
	}

	@Override
	public ButtonPanel createButtonPanel() {
		ButtonPanel btnPanel = new ButtonPanel();

		JButton btnOK = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("ok")) {

			private static final long serialVersionUID = -239080989005l;

			@Override
			public void actionPerformed(ActionEvent e) {

				// Only board, ONT, port and ONT-port nodes count toward the limit; ticked NE or
				// other parent nodes are not counted.
				int selectedCnt = 0;

				// getSelectionPaths() is called twice; the null test guards the loop when nothing
				// is ticked.
				if (tree.getCheckBoxTreeSelectionModel().getSelectionPaths() != null) {
					for (TreePath path : tree.getCheckBoxTreeSelectionModel()
							.getSelectionPaths()) {
						if (path.getLastPathComponent() instanceof DefaultDualTreeNode) {
							DefaultDualTreeNode node = (DefaultDualTreeNode) path
									.getLastPathComponent();
							if (node instanceof BoardNode
									|| node instanceof OntNode
									|| node instanceof PortNode
									|| node instanceof OntPortNode) {
								selectedCnt++;
							}
						}
					}
				}

				// A limit of 0 or less disables the check. Example: with maxLeafNode 3 and four
				// ticked port nodes, the message shows 3 in place of {count}, and the dialog stays
				// open with its ticks unchanged.
				if (maxLeafNode > 0 && selectedCnt > maxLeafNode) {
					JideOptionPaneFactory.createMessageDialog(bundle.getString(
							"tooManySelectItems").replace("{count}",
							String.valueOf(maxLeafNode)),
							NmSelectExpandObjectCheckBoxTreeDiaolg.this);
					return;
				}

				// The flag is set before closing so that showDialog() reports OK; the Cancel
				// action leaves it false.
				isClickedOKButton = true;

				closeDialog();
			}

		});
		JButton btnCancel = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("cancel")) {

			private static final long serialVersionUID = -223455665434l;

			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}

		});

		btnPanel.add(btnOK, "AFFIRMATIVE");
		btnPanel.add(btnCancel, "CANCEL");

		// Registers Cancel and OK as the dialog's cancel and default actions, and makes OK the
		// root pane's default button.
		this.setDefaultCancelAction(btnCancel.getAction());
		this.setDefaultAction(btnOK.getAction());
		getRootPane().setDefaultButton(btnOK);

		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		return btnPanel;
	}

	/**
	 * 显示对话框.
	 * 
	 * @return 是否点击OK按钮关闭的对话框
	 */
	public boolean showDialog() {
		// The dialog is centred on the screen because its location is set relative to null.
		this.pack();

		this.setLocationRelativeTo(null);
		this.setVisible(true);
		// For a modal dialog, setVisible(true) returns only after closeDialog hides it, so the
		// flag then tells which button closed the dialog.
		return isClickedOKButton;
	}

	/**
	 * 取得已选择的项.
	 * 
	 * @return 已选择的对象容器
	 */
	public Map<Long, Vector<CollectQueryObjectBean>> getMembers() {
		// The walk is breadth-first, so shallower ticked nodes come earlier in the result vector.
		Map<Long, Vector<CollectQueryObjectBean>> resualtMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
		Enumeration<?> e = ((DefaultDualTreeNode) tree.getModel().getRoot())
				.breadthFirstEnumeration();

		Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();
		while (e.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) e.nextElement();

			if (PmCodeTreeUtils.checkNodeIsSelected(tree, node)) {
				CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
				// The node id packs two ints: the low half becomes the object id and, for port and
				// ONT-port nodes, the high half becomes the port number.
				collectQueryObjectBean.setObjectId(MiscUtils
						.getLowIntFromLong(node.getId()));

				if (node instanceof PortNode || node instanceof OntPortNode) {
					collectQueryObjectBean.setPortNo(MiscUtils
							.getHighIntFromLong(node.getId()));
				}

				collectQueryObjectBean.setObjectName(node.getUserObject()
						.toString());
				collectQueryObjectBean.setObjectType(node.getType());
				queryVector.add(collectQueryObjectBean);
			}
		}
		// Every bean goes under the single key -1; with nothing ticked, the returned map is empty.
		if (queryVector.size() > 0) {
			// 都用网元代替
			resualtMap.put(-1l, queryVector);
		}

		return resualtMap;
	}

	/**
	 * 关闭对话框.
	 */
	private void closeDialog() {
		// CLOSED_OPTION is recorded for both buttons, so OK can be told apart only by
		// isClickedOKButton.
		this.setDialogResult(JOptionPane.CLOSED_OPTION);
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * 用已的jtree，生成checkboxtree.
	 * 
	 * @param jtree
	 *            待选择的树
	 * @param ids
	 *            已选择项
	 * @param isTriState
	 *            是否使用三层复选框的CheckBox
	 * @return checkboxtree
	 */
	private CheckBoxTree getCheckBoxTreeByJTree(JTree jtree, long[] ids,
			boolean isTriState) {

		// The new tree shares the source tree's model, so its nodes are the same objects as in the
		// source tree. createCellRenderer is overridden to keep the PmObj renderer in a field,
		// which the tristate check box later needs.
		CheckBoxTree tree = new CheckBoxTree(jtree.getModel()) {
			@Override
			protected CheckBoxTreeCellRenderer createCellRenderer(
					TreeCellRenderer paramTreeCellRenderer) {
				// The base call's result is discarded; the wrapper built below is what the tree
				// uses.
				super.createCellRenderer(paramTreeCellRenderer);
				localCheckBoxTreeCellRenderer = new PmObjCheckBoxTreeCellRenderer(
						paramTreeCellRenderer, this.getCheckBox());
				localCheckBoxTreeCellRenderer.setShowAllCheckBox(isTriState);
				return localCheckBoxTreeCellRenderer;
			}
		};
		tree.setDigIn(isTriState);
		// The selection is cleared first, so only nodes matched against ids end up ticked.
		tree.getCheckBoxTreeSelectionModel().clearSelection();
		// 根节点

		Enumeration<?> en = ((DefaultDualTreeNode) tree.getModel().getRoot())
				.depthFirstEnumeration();
		// The depth-first walk reaches every node under the root, children before their parents.
		while (en.hasMoreElements()) {
			DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();

			// 非虚拟网元节点默认都不需要点开手动加载
			if (node instanceof NENode
					&& !SelectObjectUtil.isVirtualNe(MiscUtils
							.getLowIntFromLong(node.getId()))) {
				((NENode) node).setHasChild(true);
			}

			// A node is ticked by adding its full path to the check-box model when its exact id is
			// in ids.
			if (ArrayUtils.isInArray(ids, node.getId())) {
				tree.getCheckBoxTreeSelectionModel().addSelectionPath(
						new TreePath(node.getPath()));
				setNodeAndAncestorsSelected(node, true);
			} else {
				setNodeAndAncestorsSelected(node, false);
			}
		}

		return tree;
	}

	/**
	 * 树节点选择监听.
	 */
	class MyTreeSelectionListener implements TreeSelectionListener {
		/**
		 * Runs on every change to the check-box model; e.getPath() is the first path the event
		 * reports as changed.
		 */
		public void valueChanged(TreeSelectionEvent e) {
			TreePath path = e.getPath();

			// These are the rows highlighted in the plain selection model, not the ticked ones.
			TreePath[] selectedPaths = tree.getSelectionModel()
					.getSelectionPaths();

			// A null result becomes an empty array, so the loop below runs zero times instead of
			// failing.
			if (selectedPaths == null) {
				selectedPaths = new TreePath[0];
			}

			if (path != null) {
				// When the changed path is also highlighted, its new state is copied to every
				// highlighted row. Ticking one of three highlighted rows ticks all three, and
				// unticking one unticks all three.
				if (tree.getSelectionModel().isPathSelected(path)) {

					// The listener detaches itself because the add and remove calls below fire new
					// events that would re-enter this method. It is attached again after the loop.
					tree.getCheckBoxTreeSelectionModel()
							.removeTreeSelectionListener(this);

					if (tree.getCheckBoxTreeSelectionModel()
							.isPathSelected(path)) {
						tree.getCheckBoxTreeSelectionModel()
								.addSelectionPaths(selectedPaths);
					} else {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPaths(selectedPaths);
					}

					// Each highlighted row that is not a board, ONT or port node is then unticked
					// again.
					for (TreePath p : selectedPaths) {
						DefaultDualTreeNode node = (DefaultDualTreeNode) p
								.getLastPathComponent();

						// 如果选择的不是BOARD，ONT，PORT节点，那么就取消其选择
						if (!(node instanceof BoardNode)
								&& !(node instanceof OntNode)
								&& !(node instanceof PortNode)) {
							tree.getCheckBoxTreeSelectionModel()
									.removeSelectionPath(
											new TreePath(node.getPath()));
						} else {
							setNodeAndAncestorsSelected(
									node,
									tree
											.getCheckBoxTreeSelectionModel()
											.isPathSelected(path));
						}
					}
					tree.getCheckBoxTreeSelectionModel()
							.addTreeSelectionListener(this);
				} else {
					// A changed path that is not highlighted is checked alone against the same
					// node-type rule.
					DefaultDualTreeNode node = (DefaultDualTreeNode) path
							.getLastPathComponent();

					// 如果选择的不是BOARD，ONT，PORT节点，那么就取消其选择
					if (!(node instanceof BoardNode)
							&& !(node instanceof OntNode)
							&& !(node instanceof PortNode)) {
						tree.getCheckBoxTreeSelectionModel()
								.removeSelectionPath(
										new TreePath(node.getPath()));
					} else {
						setNodeAndAncestorsSelected(node, tree
								.getCheckBoxTreeSelectionModel()
								.isPathSelected(path));
					}
				}
				// updateUI repaints the tree after the model changes above.
				tree.updateUI();
			}
		}
	}

	/**
	 * 设置节点的选择状态，当前不做任何处理.
	 * 
	 * @param node
	 *            节点
	 * @param isSelected
	 *            是否选择
	 */
	private void setNodeAndAncestorsSelected(DefaultDualTreeNode node,
			boolean isSelected) {
	}

	/**
	 * 取得正确的选择状态.
	 * 
	 * @param node
	 *            node
	 * @param isSelected
	 *            是否选择
	 * @return 选择状态（0：未选，1：选中）
	 */
	private int checkSelectedState(DefaultDualTreeNode node, boolean isSelected) {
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

		if (totalChildrenCount == 0) {
			return isSelected ? 1 : 0;
		} else if (fullSelectedCount == totalChildrenCount) {
			return 1;
		} else if (halfSelectedCount + fullSelectedCount > 0) {
			return 1;
		} else {
			return 0;
		}

	}

}
