// Stand-in for the maker's client library: table row helpers.
package com.welmerex.component.util;

import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class TableUtil {

    /**
     * Keeps the model at most at the table row limit of the local settings: rows beyond it are
     * dropped from the end, on the event thread, after the change that added them.
     */
    public static void keepMaxRowForTable(final DefaultTableModel model) {
        final Runnable trim = () -> {
            int limit = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
            if (model.getRowCount() > limit) {
                model.setRowCount(limit);
            }
        };
        model.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getType() != TableModelEvent.DELETE
                        && model.getRowCount() > GlobalLocalSettingMgr.getSetting().getTableRowLimit()) {
                    SwingUtilities.invokeLater(trim);
                }
            }
        });
    }

    /** Removes the selected rows from the table's model (a DefaultTableModel). */
    public static void deleteSelectedRows(JTable table) {
        if (!(table.getModel() instanceof DefaultTableModel)) {
            return;
        }
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = table.convertRowIndexToModel(rows[i]);
        }
        Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--) {
            model.removeRow(rows[i]);
        }
    }
}
