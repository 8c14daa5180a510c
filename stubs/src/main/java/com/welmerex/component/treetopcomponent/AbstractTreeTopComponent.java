// Stand-in for the maker's client library: a window with a tree on the left and the selected node's table or detail pane on the right.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.controls.PopupTriggerAdapter;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.awt.StatusDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * On open (and on refreshData) the window makes a fresh tree with initalTreeModel(), loads the
 * data provider and lets buildTreeModel() fill the tree. Selecting an AbstractTableNode shows its
 * table and buttons; selecting an AbstractTabNode shows the pane that getTabNode2TabPaneMap()
 * gives for its class (made with a public (int displayMode) constructor, mode 1) with a Save
 * button. The tree model must be a DefaultTreeModel of AbstractTreeNodes under an
 * AbstractRootNode.
 */
public abstract class AbstractTreeTopComponent extends TopComponent {

    /** Client property of a node's table: the node. */
    private static final String TABLE_NODE = "treeTcTableNode";

    private AbstractDataProvider dataProvider;

    private final JTree tree;

    private final JPanel detailPanel;

    private JToolBar cmdBar;

    public AbstractTreeTopComponent() {
        tree = new JTree(new DefaultTreeModel(null));
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new NodeRenderer());
        tree.addTreeSelectionListener(e -> showNode(tree.getLastSelectedPathComponent()));
        tree.addMouseListener(new TreePopupListener());

        detailPanel = new JPanel(new BorderLayout());
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), detailPanel);
        splitPane.setDividerLocation(240);
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    public abstract String getTitle();

    public abstract String getToolTip();

    public abstract AbstractDataProvider createDataProvider();

    /** A new model with the root node (made with this window) and its empty branches. */
    public abstract TreeModel initalTreeModel();

    /** Adds the loaded objects to the model that initalTreeModel() made last. */
    public abstract void buildTreeModel();

    /** Layer folder of the actions shown in the tool bar (context: this window). */
    public abstract String getCmdBarMenuPath();

    /** Node class to the class of the detail pane that shows it. */
    public abstract Map<Class, Class> getTabNode2TabPaneMap();

    public AbstractDataProvider getDataProvider() {
        return dataProvider;
    }

    public JTree getTree() {
        return tree;
    }

    /** Reloads all data and rebuilds the tree, keeping the selected node where it still exists. */
    public void refreshData() {
        if (dataProvider == null) {
            return;
        }
        List<Object[]> selection = getSelectionKey();
        dataProvider.clearData();
        loadTree(selection);
    }

    @Override
    protected void componentOpened() {
        super.componentOpened();
        if (dataProvider == null) {
            dataProvider = createDataProvider();
        }
        setName(getTitle());
        setDisplayName(getTitle());
        setToolTipText(getToolTip());
        if (cmdBar == null) {
            cmdBar = createCmdBar();
            add(cmdBar, BorderLayout.NORTH);
        }
        loadTree(null);
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        tree.setModel(new DefaultTreeModel(null));
        dataProvider.clearData();
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    private void loadTree(List<Object[]> selection) {
        Cursor cursor = getCursor();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ErrorCode errorCode;
        try {
            TreeModel model = initalTreeModel();
            errorCode = dataProvider.loadAllData();
            buildTreeModel();
            tree.setModel(model);
        } finally {
            setCursor(cursor);
        }
        TreeUtil.expandToLevel(tree, true, 2);
        selectNode(findByKey((DefaultMutableTreeNode) tree.getModel().getRoot(), selection));
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }

    private JToolBar createCmdBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        for (Action action : TreeTableMouseAdapter.createContextActions(getCmdBarMenuPath(), Lookups.fixed(this))) {
            if (action == null) {
                bar.addSeparator();
            } else {
                bar.add(JButtonFactory.createButton(action));
            }
        }
        return bar;
    }

    private void showNode(Object node) {
        detailPanel.removeAll();
        if (node instanceof AbstractTableNode) {
            detailPanel.add(createTableView((AbstractTableNode) node), BorderLayout.CENTER);
        } else if (node instanceof AbstractTabNode) {
            showTabNode((AbstractTabNode) node);
        }
        detailPanel.revalidate();
        detailPanel.repaint();
    }

    private JPanel createTableView(final AbstractTableNode node) {
        final AbstractTreeTcTableModel model = node.getTableModel();
        final JTable table = node.createNodeTable(model);
        table.putClientProperty(TABLE_NODE, node);
        int[] widths = node.getColumnWidth();
        if (widths != null) {
            for (int i = 0; i < Math.min(widths.length, table.getColumnCount()); i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
        }
        String menuPath = node.getTableMenuPath();
        JScrollPane scrollPane = TreeTableMouseAdapter.createScrollPane(table, menuPath);
        // A double-click on a row selects the child node of that row.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && row >= 0) {
                    selectNode(findChild(node, null, model.getObjectIdByRow(table.convertRowIndexToModel(row))));
                }
            }
        });

        JPanel view = new JPanel(new BorderLayout());
        view.add(scrollPane, BorderLayout.CENTER);
        JButton[] buttons = node.getButtons();
        if (buttons != null && buttons.length > 0) {
            TreeTableMouseAdapter.bindButtons(table, menuPath, buttons);
            JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            for (JButton button : buttons) {
                if (button != null) {
                    buttonBar.add(button);
                }
            }
            view.add(buttonBar, BorderLayout.SOUTH);
        }
        return view;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void showTabNode(final AbstractTabNode node) {
        Class paneClass = getTabNode2TabPaneMap().get(node.getClass());
        if (paneClass == null) {
            return;
        }
        final AbstractDetailComponent pane;
        try {
            pane = (AbstractDetailComponent) paneClass.getConstructor(int.class).newInstance(1);
        } catch (ReflectiveOperationException e) {
            Exceptions.printStackTrace(e);
            return;
        }
        if (pane instanceof AbstractDetailTabbedPane) {
            ((AbstractDetailTabbedPane) pane).setCurrentObjectId(node.getId());
        }
        JButton btnSave = JButtonFactory.createButton(NbBundle.getMessage(AbstractTreeTopComponent.class, "save"));
        btnSave.addActionListener(e -> save(node, pane));
        JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonBar.add(btnSave);
        detailPanel.add(pane, BorderLayout.CENTER);
        detailPanel.add(buttonBar, BorderLayout.SOUTH);
        pane.setComponentValue(node.getObjectById(node.getId()));
        node.checkCanModify(pane);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void save(AbstractTabNode node, AbstractDetailComponent pane) {
        if (!pane.checkValidation()) {
            return;
        }
        Object obj = pane.getObject();
        node.setObjectId(obj, node.getId());
        ErrorCode errorCode = node.saveBean(obj);
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            node.setUserObject(node.getObjectName(obj));
            ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
            StatusDisplayer.getDefault().setStatusText(
                    NbBundle.getMessage(AbstractTreeTopComponent.class, "saved", String.valueOf(node)));
        } else {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }

    /** Shows the selected node again, e.g. after its objects changed. */
    void refreshShownNode() {
        showNode(tree.getLastSelectedPathComponent());
    }

    /** Adds node under the first node of class parentClass and selects it. */
    void addNode(Class<?> parentClass, DefaultMutableTreeNode node) {
        DefaultMutableTreeNode parent = findNode(parentClass);
        if (parent == null) {
            return;
        }
        ((DefaultTreeModel) tree.getModel()).insertNodeInto(node, parent, parent.getChildCount());
        selectNode(node);
    }

    /** The first node of class nodeClass, breadth first, or null. */
    DefaultMutableTreeNode findNode(Class<?> nodeClass) {
        Object root = tree.getModel().getRoot();
        if (root instanceof DefaultMutableTreeNode) {
            Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) root).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                TreeNode node = nodes.nextElement();
                if (nodeClass.isInstance(node)) {
                    return (DefaultMutableTreeNode) node;
                }
            }
        }
        return null;
    }

    /**
     * Removes the tab nodes with the given ids, after they were deleted through arg: only those
     * under the table's node (arg a JTable) or the node's parent (arg a tab node), as ids of
     * different branches may be the same.
     */
    void removeNodes(Object arg, int[] ids) {
        DefaultMutableTreeNode branch = null;
        if (arg instanceof JTable) {
            branch = (DefaultMutableTreeNode) ((JTable) arg).getClientProperty(TABLE_NODE);
        } else if (arg instanceof AbstractTabNode) {
            branch = (DefaultMutableTreeNode) ((AbstractTabNode<?>) arg).getParent();
        }
        if (branch == null) {
            return;
        }
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        for (int i = branch.getChildCount() - 1; i >= 0; i--) {
            TreeNode child = branch.getChildAt(i);
            if (child instanceof AbstractTabNode && ArrayUtils.isInArray(ids, ((AbstractTabNode<?>) child).getId())) {
                model.removeNodeFromParent((DefaultMutableTreeNode) child);
            }
        }
        if (tree.getSelectionPath() == null) {
            selectNode(branch);
        } else {
            refreshShownNode();
        }
    }

    private void selectNode(DefaultMutableTreeNode node) {
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    /** The child of parent with that id (and that class, unless null), or null. */
    private static DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, Class<?> nodeClass, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TreeNode child = parent.getChildAt(i);
            if (child instanceof AbstractTreeNode && ((AbstractTreeNode) child).getId() == id
                    && (nodeClass == null || child.getClass() == nodeClass)) {
                return (DefaultMutableTreeNode) child;
            }
        }
        return null;
    }

    /** Class and id of each node on the selected path. */
    private List<Object[]> getSelectionKey() {
        List<Object[]> key = new ArrayList<Object[]>();
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            for (Object node : path.getPath()) {
                if (node instanceof AbstractTreeNode) {
                    key.add(new Object[] {node.getClass(), ((AbstractTreeNode) node).getId()});
                }
            }
        }
        return key;
    }

    /** The deepest node of the new tree on the path of key; the root when key is null or empty. */
    private static DefaultMutableTreeNode findByKey(DefaultMutableTreeNode root, List<Object[]> key) {
        DefaultMutableTreeNode node = root;
        for (int i = 1; key != null && i < key.size(); i++) {
            DefaultMutableTreeNode child = findChild(node, (Class<?>) key.get(i)[0], (Integer) key.get(i)[1]);
            if (child == null) {
                break;
            }
            node = child;
        }
        return node;
    }

    /** What the actions of a node or table menu work on: the JTable, else the AbstractTabNode. */
    static Object findContextObject(Lookup context) {
        JTable table = context.lookup(JTable.class);
        return table != null ? table : context.lookup(AbstractTabNode.class);
    }

    /** The window of a node table or a tab node, or null. */
    static AbstractTreeTopComponent findTc(Object arg) {
        if (arg instanceof JTable) {
            return (AbstractTreeTopComponent) SwingUtilities.getAncestorOfClass(AbstractTreeTopComponent.class, (JTable) arg);
        }
        if (arg instanceof AbstractTabNode) {
            TreeNode root = ((AbstractTabNode<?>) arg).getRoot();
            return root instanceof AbstractRootNode ? ((AbstractRootNode) root).getTc() : null;
        }
        return null;
    }

    /** The ids of a tab node or of the selected rows of a node table; empty for anything else. */
    static int[] getSelectedIds(Object arg) {
        if (arg instanceof AbstractTabNode) {
            return new int[] {((AbstractTabNode<?>) arg).getId()};
        }
        if (arg instanceof JTable) {
            JTable table = (JTable) arg;
            TableModel model = TableModelWrapperUtils.getActualTableModel(table.getModel());
            if (model instanceof AbstractTreeTcTableModel) {
                int[] rows = table.getSelectedRows();
                int[] ids = new int[rows.length];
                for (int i = 0; i < rows.length; i++) {
                    ids[i] = ((AbstractTreeTcTableModel) model).getObjectIdByRow(table.convertRowIndexToModel(rows[i]));
                }
                return ids;
            }
        }
        return new int[0];
    }

    /** A right-click selects the node under the mouse and shows its menu (context: node, tree, window). */
    private class TreePopupListener extends PopupTriggerAdapter {

        @Override
        protected void showPopup(MouseEvent e) {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path == null || !(path.getLastPathComponent() instanceof AbstractTreeNode)) {
                return;
            }
            tree.setSelectionPath(path);
            AbstractTreeNode node = (AbstractTreeNode) path.getLastPathComponent();
            TreeTableMouseAdapter.showPopupMenu(e, node.getPopupMenuPath(),
                    Lookups.fixed(node, tree, AbstractTreeTopComponent.this));
        }
    }

    /** Shows each node's own icon. */
    private static class NodeRenderer extends DefaultTreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            if (value instanceof AbstractTreeNode) {
                Icon icon = ((AbstractTreeNode) value).getIcon();
                if (icon != null) {
                    setIcon(icon);
                }
            }
            return this;
        }
    }
}
