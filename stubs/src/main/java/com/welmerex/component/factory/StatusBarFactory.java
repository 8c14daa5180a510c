// Stand-in for the maker's client library: row-count status line under a table.
package com.welmerex.component.factory;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.welmerex.component.controls.TableButtonSelectionListener;
import com.welmerex.component.manager.ResourceManager;

public final class StatusBarFactory {

    private StatusBarFactory() {
    }

    /**
     * A borderless status line: the title (if any) and the table's row count, or its selection,
     * on the left; the button panel (may be null) on the right. The texts are the table texts
     * "tableRows" and "tableSelectedInfo" of the controls bundle.
     */
    public static JPanel createEmptyBorderStatusBar(String title, JPanel buttonPanel, final JTable table) {
        final Map<String, String> texts = ResourceManager.getResourceMap(TableButtonSelectionListener.class);
        final String prefix = title == null ? "" : title + "  ";
        final JLabel label = new JLabel();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                int total = table.getRowCount();
                int first = table.getSelectedRow();
                String text;
                if (first < 0 || first >= total) {
                    text = texts.get("tableRows").replace("{TOTAL}", String.valueOf(total));
                } else {
                    text = texts.get("tableSelectedInfo")
                            .replace("{SELECTCOUNT}", String.valueOf(table.getSelectedRowCount()))
                            .replace("{FIRSTSELECTEDROW}", String.valueOf(first + 1))
                            .replace("{TOTAL}", String.valueOf(total));
                }
                label.setText(prefix + text);
            }
        };
        // Later, so that the table (and its sorter) has taken the change first.
        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                SwingUtilities.invokeLater(update);
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                update.run();
            }
        });
        update.run();

        JPanel bar = new JPanel(new BorderLayout());
        bar.setBorder(BorderFactory.createEmptyBorder());
        bar.add(label, BorderLayout.WEST);
        if (buttonPanel != null) {
            bar.add(buttonPanel, BorderLayout.EAST);
        }
        return bar;
    }
}
