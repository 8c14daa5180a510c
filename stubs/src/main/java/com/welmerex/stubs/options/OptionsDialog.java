// Stand-in for the host client's options dialog: the registered option pages in a tree.
package com.welmerex.stubs.options;

import com.welmerex.component.util.TreeUtil;
import com.welmerex.core.options.AbstractOptionTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import org.openide.util.Lookup;

/**
 * Modal dialog with the option pages registered in the default Lookup, arranged by id and parent
 * id. The selected page is shown on the right; Apply and Restore Defaults run that page's
 * actions. Pages the user has no permission for are shown greyed and without content.
 */
final class OptionsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final List<AbstractOptionTreeNode> nodes;
    private final JTree tree;
    private final JPanel page = new JPanel(new BorderLayout());
    private final JButton applyButton = new JButton();
    private final JButton restoreButton = new JButton();

    OptionsDialog(Frame owner) {
        super(owner, "Options", true);
        nodes = new ArrayList<AbstractOptionTreeNode>(
                Lookup.getDefault().lookupAll(AbstractOptionTreeNode.class));
        nodes.sort(Comparator.comparingInt(AbstractOptionTreeNode::getId));

        tree = new JTree(buildTree());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                AbstractOptionTreeNode node = nodeOf(value);
                if (node != null) {
                    setText(node.getName());
                    setEnabled(node.isEnabled());
                }
                return this;
            }
        });
        TreeUtil.expandAll(tree, true);
        tree.addTreeSelectionListener(e -> showPage(nodeOf(tree.getLastSelectedPathComponent())));

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(e -> close());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(applyButton);
        buttons.add(restoreButton);
        buttons.add(closeButton);

        page.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), page);
        split.setDividerLocation(200);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        showPage(null);
        if (tree.getRowCount() > 0) {
            tree.setSelectionRow(0);
        }
        setSize(720, 480);
        setLocationRelativeTo(owner);
    }

    private DefaultMutableTreeNode buildTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        Map<Integer, DefaultMutableTreeNode> treeNodes = new HashMap<Integer, DefaultMutableTreeNode>();
        for (AbstractOptionTreeNode node : nodes) {
            treeNodes.put(node.getId(), new DefaultMutableTreeNode(node));
        }
        for (AbstractOptionTreeNode node : nodes) {
            // A page whose parent id is 0 or not registered goes to the top level.
            DefaultMutableTreeNode parent = node.getParentId() == 0 ? null : treeNodes.get(node.getParentId());
            (parent != null ? parent : root).add(treeNodes.get(node.getId()));
        }
        return root;
    }

    private static AbstractOptionTreeNode nodeOf(Object treeNode) {
        if (treeNode instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) treeNode).getUserObject();
            if (userObject instanceof AbstractOptionTreeNode) {
                return (AbstractOptionTreeNode) userObject;
            }
        }
        return null;
    }

    private void showPage(AbstractOptionTreeNode node) {
        page.removeAll();
        AbstractAction apply = null;
        AbstractAction restore = null;
        if (node != null && node.isEnabled()) {
            // Building the content may start the page's load, which disables its actions.
            page.add(node.getContent(), BorderLayout.CENTER);
            apply = node.getPageApplyAction();
            restore = node.getPageRestoreAction();
        }
        else if (node != null) {
            page.add(new JLabel("You have no permission for this page."), BorderLayout.NORTH);
        }
        bind(applyButton, apply, "Apply");
        bind(restoreButton, restore, "Restore Defaults");
        page.revalidate();
        page.repaint();
    }

    /** The button runs the action and follows its enabled state; without an action it is disabled. */
    private static void bind(JButton button, AbstractAction action, String text) {
        button.setAction(action);
        button.setText(text);
        button.setEnabled(action != null && action.isEnabled());
    }

    private void close() {
        List<String> changed = new ArrayList<String>();
        for (AbstractOptionTreeNode node : nodes) {
            if (node.isValueChanged()) {
                changed.add(node.getName());
            }
        }
        if (!changed.isEmpty() && JOptionPane.showConfirmDialog(this,
                "Changes on " + String.join(", ", changed) + " are not applied. Close anyway?",
                getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        dispose();
    }
}
