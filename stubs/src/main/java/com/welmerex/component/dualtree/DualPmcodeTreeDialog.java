// Stand-in for the maker's client library: the dual-tree dialog for PM codes, whose limit counts distinct codes.
package com.welmerex.component.dualtree;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A code may sit both under a code set and under its group; it counts once toward the limit.
 */
public class DualPmcodeTreeDialog extends DualTreeDialogEx {

    private static final long serialVersionUID = 1L;

    public DualPmcodeTreeDialog(Dialog owner, String title, String leftTitle, String rightTitle,
            JTree sourceTree, JTree selectedTree, int limit) {
        super(owner, title, leftTitle, rightTitle, sourceTree, selectedTree, limit);
    }

    public DualPmcodeTreeDialog(Frame owner, String title, String leftTitle, String rightTitle,
            JTree sourceTree, JTree selectedTree, int limit) {
        super(owner, title, leftTitle, rightTitle, sourceTree, selectedTree, limit);
    }

    @Override
    protected Object getLeafKey(DefaultMutableTreeNode leaf) {
        return leaf instanceof DefaultDualTreeNode ? (Object) ((DefaultDualTreeNode) leaf).getId() : leaf;
    }
}
