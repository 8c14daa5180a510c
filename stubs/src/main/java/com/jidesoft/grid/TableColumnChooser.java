// Stand-in for JIDE Grids (commercial, not in jide-oss): hiding and showing table columns.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Columns are named by model index. A hidden column leaves the column model (so view indexes
 * shift); a structure change of the model brings every column back.
 */
public class TableColumnChooser {

    private static final String HIDDEN_COLUMNS = "TableColumnChooser.hiddenColumns";

    public static void hideColumns(JTable table, int[] modelIndexes) {
        TableColumnModel columns = table.getColumnModel();
        for (int modelIndex : modelIndexes) {
            int view = table.convertColumnIndexToView(modelIndex);
            if (view >= 0) {
                TableColumn column = columns.getColumn(view);
                hiddenColumns(table).put(modelIndex, column);
                columns.removeColumn(column);
            }
        }
    }

    /** Shows the hidden columns again, each after the visible columns of lower model index. */
    public static void showColumns(JTable table, int[] modelIndexes) {
        TableColumnModel columns = table.getColumnModel();
        for (int modelIndex : modelIndexes) {
            if (modelIndex >= table.getModel().getColumnCount() || table.convertColumnIndexToView(modelIndex) >= 0) {
                continue;
            }
            TableColumn column = hiddenColumns(table).remove(modelIndex);
            if (column == null) {
                column = new TableColumn(modelIndex);
            }
            column.setHeaderValue(table.getModel().getColumnName(modelIndex));
            int target = 0;
            for (int view = 0; view < columns.getColumnCount(); view++) {
                if (columns.getColumn(view).getModelIndex() < modelIndex) {
                    target++;
                }
            }
            columns.addColumn(column);
            columns.moveColumn(columns.getColumnCount() - 1, target);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, TableColumn> hiddenColumns(JTable table) {
        Object hidden = table.getClientProperty(HIDDEN_COLUMNS);
        if (hidden == null) {
            hidden = new HashMap<Integer, TableColumn>();
            table.putClientProperty(HIDDEN_COLUMNS, hidden);
        }
        return (Map<Integer, TableColumn>) hidden;
    }
}
