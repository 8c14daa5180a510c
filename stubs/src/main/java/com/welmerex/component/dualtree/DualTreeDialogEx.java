// Stand-in for the maker's client library: the modal dual-tree dialog that moves nodes from a source tree into a selected tree.
package com.welmerex.component.dualtree;

import com.welmerex.component.dialog.StandardDialog;
import com.welmerex.component.util.TreeUtil;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

/**
 * The left tree is the caller's source tree; the right tree is a copy of the caller's selected
 * tree, so Cancel leaves the caller's tree as it was. Moving a node copies it (clone()) together
 * with its parent chain and its subtree; nodes are matched by class, id and name. Source nodes
 * show whether all (state 1) or some (state 2) of their leaves are in the selected tree.
 */
public class DualTreeDialogEx extends StandardDialog {

    private static final long serialVersionUID = 1L;

    private final String leftTitle;
    private final String rightTitle;
    private final JTree sourceTree;
    private final JTree selectedTree;
    /** Most leaves the selected tree may hold; 0 (or less) means no limit. */
    private final int limit;
    private JLabel countLabel;

    public DualTreeDialogEx(Dialog owner, String title, String leftTitle, String rightTitle,
            JTree sourceTree, JTree selectedTree, int limit) {
        this((Window) owner, title, leftTitle, rightTitle, sourceTree, selectedTree, limit);
    }

    public DualTreeDialogEx(Frame owner, String title, String leftTitle, String rightTitle,
            JTree sourceTree, JTree selectedTree, int limit) {
        this((Window) owner, title, leftTitle, rightTitle, sourceTree, selectedTree, limit);
    }

    private DualTreeDialogEx(Window owner, String title, String leftTitle, String rightTitle,
            JTree sourceTree, JTree selectedTree, int limit) {
        super(owner, title);
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.limit = limit;
        this.sourceTree = sourceTree;
        DefaultMutableTreeNode selectedRoot = (DefaultMutableTreeNode) selectedTree.getModel().getRoot();
        this.selectedTree = new JTree(new DefaultTreeModel(
                selectedRoot == null ? new DefaultDualTreeNode() : copyTree(selectedRoot)));
        DualTreeUtils.initialTree(this.sourceTree);
        DualTreeUtils.initialTree(this.selectedTree);
        init();
        TreeUtil.expandAll(this.selectedTree, true);
        selectionChanged();
    }

    /** The tree built in the dialog; after OK its root holds the chosen nodes. */
    public JTree getSelectedTree() {
        return selectedTree;
    }

    /**
     * What one leaf of the selected tree counts as for the limit: each leaf counts once here;
     * leaves with the same key count once together.
     */
    protected Object getLeafKey(DefaultMutableTreeNode leaf) {
        return leaf;
    }

    @Override
    protected JComponent createContentPanel() {
        JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 6));
        buttons.add(new JButton(new AbstractAction(text("add")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPaths(sourceTree.getSelectionPaths());
            }
        }));
        buttons.add(new JButton(new AbstractAction(text("addAll")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addPaths(new TreePath[] {new TreePath(sourceRoot())});
            }
        }));
        buttons.add(new JButton(new AbstractAction(text("remove")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                TreeSelectUtil.deleteSelectNodesFromPmcodeTrees(selectedTree);
                selectionChanged();
            }
        }));
        buttons.add(new JButton(new AbstractAction(text("removeAll")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                DualTreeUtils.clearChildren(selectedRoot());
                ((DefaultTreeModel) selectedTree.getModel()).reload();
                selectionChanged();
            }
        }));

        // A double click on a leaf moves it.
        onLeafDoubleClick(sourceTree, path -> addPaths(new TreePath[] {path}));
        onLeafDoubleClick(selectedTree, path -> {
            selectedTree.setSelectionPath(path);
            TreeSelectUtil.deleteSelectNodesFromPmcodeTrees(selectedTree);
            selectionChanged();
        });

        countLabel = new JLabel(" ");
        JPanel right = treePanel(rightTitle, selectedTree);
        right.add(countLabel, BorderLayout.SOUTH);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        panel.add(treePanel(leftTitle, sourceTree), c);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 8, 0, 8);
        panel.add(buttons, c);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(right, c);
        panel.setPreferredSize(new Dimension(640, 440));
        return panel;
    }

    private static void onLeafDoubleClick(final JTree tree, final Consumer<TreePath> handler) {
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null
                        && ((TreeNode) path.getLastPathComponent()).isLeaf()) {
                    handler.accept(path);
                }
            }
        });
    }

    private static JPanel treePanel(String title, JTree tree) {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(new JLabel(title), BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(260, 360));
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
    }

    private DefaultMutableTreeNode sourceRoot() {
        return (DefaultMutableTreeNode) sourceTree.getModel().getRoot();
    }

    private DefaultMutableTreeNode selectedRoot() {
        return (DefaultMutableTreeNode) selectedTree.getModel().getRoot();
    }

    /** Copies the chosen source nodes (the root stands for all its children) unless the limit would be passed. */
    private void addPaths(TreePath[] paths) {
        if (paths == null || sourceRoot() == null) {
            return;
        }
        if (limit > 0) {
            Set<Object> keys = selectedLeafKeys();
            for (TreePath path : paths) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                List<DefaultMutableTreeNode> leaves = node.isLeaf() && node != sourceRoot()
                        ? Arrays.asList(node) : leavesBelow(node);
                for (DefaultMutableTreeNode leaf : leaves) {
                    if (findMatch(leaf) == null) {
                        keys.add(getLeafKey(leaf));
                    }
                }
            }
            if (keys.size() > limit) {
                JOptionPane.showMessageDialog(this,
                        NbBundle.getMessage(DualTreeDialogEx.class, "limitExceeded", limit),
                        getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        for (TreePath path : paths) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node == sourceRoot()) {
                for (int i = 0; i < node.getChildCount(); i++) {
                    merge(selectedRoot(), (DefaultMutableTreeNode) node.getChildAt(i));
                }
            } else {
                DefaultMutableTreeNode target = selectedRoot();
                Object[] chain = path.getPath();
                for (int i = 1; i < chain.length - 1; i++) {
                    target = findOrAdd(target, (DefaultMutableTreeNode) chain[i]);
                }
                merge(target, node);
            }
        }
        ((DefaultTreeModel) selectedTree.getModel()).reload();
        TreeUtil.expandAll(selectedTree, true);
        selectionChanged();
    }

    /** Adds a copy of source (if missing) under targetParent, then its children under that copy. */
    private void merge(DefaultMutableTreeNode targetParent, DefaultMutableTreeNode source) {
        DefaultMutableTreeNode target = findOrAdd(targetParent, source);
        for (int i = 0; i < source.getChildCount(); i++) {
            merge(target, (DefaultMutableTreeNode) source.getChildAt(i));
        }
    }

    /** The child of targetParent matching source, or a new copy of source placed in source order. */
    private DefaultMutableTreeNode findOrAdd(DefaultMutableTreeNode targetParent, DefaultMutableTreeNode source) {
        int found = indexOfKey(targetParent, keyOf(source));
        if (found >= 0) {
            return (DefaultMutableTreeNode) targetParent.getChildAt(found);
        }
        DefaultMutableTreeNode copy = (DefaultMutableTreeNode) source.clone();
        TreeNode sourceParent = source.getParent();
        int sourceIndex = sourceParent.getIndex(source);
        int index = targetParent.getChildCount();
        for (int i = 0; i < targetParent.getChildCount(); i++) {
            if (indexOfKey(sourceParent, keyOf(targetParent.getChildAt(i))) > sourceIndex) {
                index = i;
                break;
            }
        }
        targetParent.insert(copy, index);
        return copy;
    }

    /** The node of the selected tree at the same key path as the source node, or null. */
    private DefaultMutableTreeNode findMatch(DefaultMutableTreeNode source) {
        DefaultMutableTreeNode target = selectedRoot();
        TreeNode[] chain = source.getPath();
        for (int i = 1; i < chain.length && target != null; i++) {
            int index = indexOfKey(target, keyOf(chain[i]));
            target = index < 0 ? null : (DefaultMutableTreeNode) target.getChildAt(index);
        }
        return target;
    }

    private static int indexOfKey(TreeNode parent, Object key) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (keyOf(parent.getChildAt(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private static Object keyOf(TreeNode node) {
        long id = node instanceof DefaultDualTreeNode ? ((DefaultDualTreeNode) node).getId() : 0L;
        return Arrays.asList(node.getClass(), id, String.valueOf(node));
    }

    /** The leaves strictly below node. */
    private static List<DefaultMutableTreeNode> leavesBelow(DefaultMutableTreeNode node) {
        List<DefaultMutableTreeNode> leaves = new ArrayList<DefaultMutableTreeNode>();
        for (Enumeration<TreeNode> e = node.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (n != node && n.isLeaf()) {
                leaves.add(n);
            }
        }
        return leaves;
    }

    private static DefaultMutableTreeNode copyTree(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode copy = (DefaultMutableTreeNode) node.clone();
        for (int i = 0; i < node.getChildCount(); i++) {
            copy.add(copyTree((DefaultMutableTreeNode) node.getChildAt(i)));
        }
        return copy;
    }

    /** Marks the source nodes from the selected tree and updates the count. */
    private void selectionChanged() {
        Set<List<Object>> present = new HashSet<List<Object>>();
        collectKeyPaths(selectedRoot(), new ArrayList<Object>(), present);
        if (sourceRoot() != null) {
            markState(sourceRoot(), new ArrayList<Object>(), present);
        }
        sourceTree.repaint();

        int count = selectedLeafKeys().size();
        countLabel.setText(limit > 0
                ? NbBundle.getMessage(DualTreeDialogEx.class, "countWithLimit", count, limit)
                : NbBundle.getMessage(DualTreeDialogEx.class, "count", count));
    }

    /** What the leaves of the selected tree count as toward the limit (getLeafKey of each). */
    private Set<Object> selectedLeafKeys() {
        Set<Object> keys = new HashSet<Object>();
        for (DefaultMutableTreeNode leaf : leavesBelow(selectedRoot())) {
            keys.add(getLeafKey(leaf));
        }
        return keys;
    }

    private static void collectKeyPaths(TreeNode node, List<Object> path, Set<List<Object>> paths) {
        for (int i = 0; i < node.getChildCount(); i++) {
            TreeNode child = node.getChildAt(i);
            List<Object> childPath = new ArrayList<Object>(path);
            childPath.add(keyOf(child));
            paths.add(childPath);
            collectKeyPaths(child, childPath, paths);
        }
    }

    /** Sets and returns the state of node: 1 all its leaves chosen, 2 some, 0 none. */
    private static int markState(TreeNode node, List<Object> path, Set<List<Object>> present) {
        int state;
        int count = node.getChildCount();
        if (count == 0) {
            state = !path.isEmpty() && present.contains(path) ? 1 : 0;
        } else {
            int full = 0;
            int some = 0;
            for (int i = 0; i < count; i++) {
                TreeNode child = node.getChildAt(i);
                List<Object> childPath = new ArrayList<Object>(path);
                childPath.add(keyOf(child));
                int childState = markState(child, childPath, present);
                if (childState == 1) {
                    full++;
                }
                if (childState != 0) {
                    some++;
                }
            }
            state = full == count ? 1 : some > 0 ? 2 : 0;
        }
        if (node instanceof DefaultDualTreeNode) {
            ((DefaultDualTreeNode) node).setSelectedState(state);
        }
        return state;
    }

    private static String text(String key) {
        return NbBundle.getMessage(DualTreeDialogEx.class, key);
    }
}
