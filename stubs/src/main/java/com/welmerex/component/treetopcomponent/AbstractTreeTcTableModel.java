// Stand-in for the maker's client library: the table model of a branch of a tree window.
package com.welmerex.component.treetopcomponent;

import javax.swing.table.DefaultTableModel;

/** Read-only; a column's class is the common class of its values (Boolean shows as a check box). */
public abstract class AbstractTreeTcTableModel extends DefaultTableModel {

    public AbstractTreeTcTableModel(Object[][] data, String[] columnNames) {
        super(data, columnNames);
    }

    /** The id of the object in the given model row. */
    public abstract int getObjectIdByRow(int row);

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        Class<?> common = null;
        for (int row = 0; row < getRowCount(); row++) {
            Object value = getValueAt(row, column);
            if (value == null) {
                continue;
            }
            if (common == null) {
                common = value.getClass();
            } else if (common != value.getClass()) {
                return Object.class;
            }
        }
        return common == null ? Object.class : common;
    }
}
