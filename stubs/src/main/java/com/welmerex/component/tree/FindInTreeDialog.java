// Stand-in for the maker's client library: a small non-modal find box that selects the next tree node whose text contains the search text.
package com.welmerex.component.tree;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Opens itself on construction. Each Find moves to the next match after the selection, wrapping round. */
public class FindInTreeDialog extends JDialog {

    private final JTree tree;

    private final JTextField txtFind = new JTextField(20);

    public FindInTreeDialog(Dialog owner, JTree tree, String text) {
        super(owner, CommonBundle.getString("find"), false);
        this.tree = tree;
        if (text != null) {
            txtFind.setText(text);
        }
        JButton btnFind = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("find")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                findNext();
            }
        });
        JButton btnClose = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("close")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel fields = new JPanel(new BorderLayout(6, 0));
        fields.add(new JLabel("Text:"), BorderLayout.WEST);
        fields.add(txtFind);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnFind);
        buttons.add(btnClose);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        content.add(fields, BorderLayout.NORTH);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(btnFind);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    private void findNext() {
        String text = txtFind.getText().trim().toLowerCase();
        if (text.isEmpty()) {
            return;
        }
        List<TreePath> paths = new ArrayList<TreePath>();
        TreeModel model = tree.getModel();
        if (model.getRoot() != null) {
            collectPaths(model, new TreePath(model.getRoot()), paths);
        }
        int start = paths.indexOf(tree.getSelectionPath());
        for (int i = 1; i <= paths.size(); i++) {
            TreePath path = paths.get((start + i + paths.size()) % paths.size());
            if (String.valueOf(path.getLastPathComponent()).toLowerCase().contains(text)) {
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
        JOptionPane.showMessageDialog(this, "\"" + txtFind.getText().trim() + "\" was not found.");
    }

    /** All paths under parent, depth first, parent first. */
    private static void collectPaths(TreeModel model, TreePath parent, List<TreePath> paths) {
        paths.add(parent);
        Object node = parent.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            collectPaths(model, parent.pathByAddingChild(model.getChild(node, i)), paths);
        }
    }
}
