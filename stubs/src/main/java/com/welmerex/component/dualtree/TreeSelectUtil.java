// Stand-in for the maker's client library: removing the selected rows from a PM-code selection tree.
package com.welmerex.component.dualtree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeSelectUtil {

    private TreeSelectUtil() {
    }

    /**
     * Removes the nodes selected in the tree (with their subtrees), then every ancestor left
     * without children. The root stays.
     */
    public static void deleteSelectNodesFromPmcodeTrees(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return;
        }
        TreeModel model = tree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        for (TreePath path : paths) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            // Skips the root and nodes already gone with an ancestor removed before.
            if (node == root || !node.isNodeAncestor(root)) {
                continue;
            }
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            remove(model, node);
            while (parent != root && parent.getChildCount() == 0) {
                DefaultMutableTreeNode up = (DefaultMutableTreeNode) parent.getParent();
                remove(model, parent);
                parent = up;
            }
        }
    }

    private static void remove(TreeModel model, DefaultMutableTreeNode node) {
        if (model instanceof DefaultTreeModel) {
            ((DefaultTreeModel) model).removeNodeFromParent(node);
        } else {
            node.removeFromParent();
        }
    }
}
