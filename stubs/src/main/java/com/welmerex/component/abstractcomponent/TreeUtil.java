// Stand-in for the maker's client library: expanding a JTree below a path.
package com.welmerex.component.abstractcomponent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeUtil {

    private TreeUtil() {
    }

    /** Expands the node at path and every node below it. */
    public static void expandAllNode(JTree tree, TreePath path) {
        TreeModel model = tree.getModel();
        Object node = path.getLastPathComponent();
        if (model.isLeaf(node)) {
            return;
        }
        tree.expandPath(path);
        for (int i = 0; i < model.getChildCount(node); i++) {
            expandAllNode(tree, path.pathByAddingChild(model.getChild(node, i)));
        }
    }
}
