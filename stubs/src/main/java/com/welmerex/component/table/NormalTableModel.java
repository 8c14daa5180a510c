// Stand-in for the maker's client library: the plain table model of FHTable.
package com.welmerex.component.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class NormalTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    /** Appends the rows, each sized to the column count, with one insert event. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addRows(Vector<Vector<?>> rows) {
        if (rows.isEmpty()) {
            return;
        }
        int first = getRowCount();
        for (Vector<?> row : rows) {
            Vector copy = new Vector(row);
            copy.setSize(getColumnCount());
            dataVector.add(copy);
        }
        fireTableRowsInserted(first, getRowCount() - 1);
    }

    public void removeAllRows() {
        setRowCount(0);
    }
}
