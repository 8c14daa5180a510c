// Stand-in for the maker's client library: the panel of a PM table with its red tip line.
package com.welmerex.component.abstractcomponent;

import com.welmerex.component.controls.TreeTableMouseAdapter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableUtil {

    /**
     * The table in a scroll pane, with the red tip label and the buttons (if any) under it. The
     * table's right-click menu comes from the layer folder menuPath (none for null or ""), and
     * each button runs the folder action whose name is its text.
     */
    public static JPanel getTablePanelWithRedTip(JTable table, String menuPath, JLabel redTip, JButton... buttons) {
        JScrollPane scrollPane = TreeTableMouseAdapter.createScrollPane(table, menuPath);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(redTip, BorderLayout.CENTER);
        if (buttons != null && buttons.length > 0) {
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            for (JButton button : buttons) {
                if (button != null) {
                    buttonPanel.add(button);
                }
            }
            bottom.add(buttonPanel, BorderLayout.EAST);
            TreeTableMouseAdapter.bindButtons(table, menuPath, buttons);
        }

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.SOUTH);
        return panel;
    }
}
