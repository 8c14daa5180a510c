// Stand-in for the maker's client library: helpers for the trees of DefaultDualTreeNode.
package com.welmerex.component.dualtree;

import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public final class DualTreeUtils {

    private DualTreeUtils() {
    }

    /** Hides the root, shows expand handles and draws each DefaultDualTreeNode with its getIcon(). */
    public static void initialTree(JTree tree) {
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new DualTreeCellRenderer());
    }

    /** A tree holding only an empty DefaultDualTreeNode root in a DefaultTreeModel. */
    public static JTree createEmptyTree() {
        JTree tree = new JTree(new DefaultTreeModel(new DefaultDualTreeNode()));
        initialTree(tree);
        return tree;
    }

    /** True when the tree has no root or its root has no children. */
    public static boolean isEmptyTree(JTree tree) {
        TreeModel model = tree.getModel();
        Object root = model == null ? null : model.getRoot();
        return root == null || model.getChildCount(root) == 0;
    }

    public static void clearChildren(DefaultMutableTreeNode node) {
        node.removeAllChildren();
    }

    /** Expands the root and each of its children. */
    public static void expandFirstLevel(JTree tree) {
        TreeUtil.expandToLevel(tree, true, 2);
    }

    /**
     * The ids (low int) of the leaves below node, depth first, each listed once in the order first
     * met. A null node gives an empty array.
     */
    public static int[] getChildrenIds(TreeNode node) {
        if (node == null) {
            return new int[0];
        }
        List<Integer> ids = new ArrayList<Integer>();
        collectLeafIds(node, ids);
        return ArrayUtils.lstToArray(ids);
    }

    private static void collectLeafIds(TreeNode node, List<Integer> ids) {
        for (Enumeration<? extends TreeNode> children = node.children(); children.hasMoreElements();) {
            TreeNode child = children.nextElement();
            if (child.isLeaf()) {
                if (child instanceof DefaultDualTreeNode) {
                    int id = MiscUtils.getLowIntFromLong(((DefaultDualTreeNode) child).getId());
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            } else {
                collectLeafIds(child, ids);
            }
        }
    }

    private static class DualTreeCellRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            if (value instanceof DefaultDualTreeNode) {
                Icon icon = ((DefaultDualTreeNode) value).getIcon();
                if (icon != null) {
                    setIcon(icon);
                }
            }
            return this;
        }
    }
}
