// Stand-in for the maker's client library: JTree expansion and node search.
package com.welmerex.component.util;

import java.util.Enumeration;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {

    private TreeUtil() {
    }

    /** Expands (or collapses) every node of the tree. */
    public static void expandAll(JTree tree, boolean expand) {
        expandToLevel(tree, expand, Integer.MAX_VALUE);
    }

    /**
     * Expands (or collapses) every node whose depth is below level (the root is at depth 0), so
     * level 2 shows the root's grandchildren.
     */
    public static void expandToLevel(JTree tree, boolean expand, int level) {
        Object root = tree.getModel().getRoot();
        if (root != null) {
            apply(tree, new TreePath(root), expand, level);
        }
    }

    private static void apply(JTree tree, TreePath path, boolean expand, int level) {
        if (path.getPathCount() > level) {
            return;
        }
        TreeModel model = tree.getModel();
        Object node = path.getLastPathComponent();
        if (model.isLeaf(node)) {
            return;
        }
        if (expand) {
            tree.expandPath(path);
        }
        // Children are read after expanding, so nodes that load their children on expansion work.
        for (int i = 0; i < model.getChildCount(node); i++) {
            apply(tree, path.pathByAddingChild(model.getChild(node, i)), expand, level);
        }
        if (!expand) {
            tree.collapsePath(path);
        }
    }

    /** The first node (root included, depth first) that is an instance of clazz, or null. */
    public static <T> T findNodeByClass(Class<T> clazz, TreeNode root) {
        if (root == null) {
            return null;
        }
        if (clazz.isInstance(root)) {
            return clazz.cast(root);
        }
        for (Enumeration<? extends TreeNode> children = root.children(); children.hasMoreElements();) {
            T found = findNodeByClass(clazz, children.nextElement());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
