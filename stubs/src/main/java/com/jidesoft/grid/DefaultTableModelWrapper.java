// Stand-in for JIDE Grids (commercial, not in jide-oss): a wrapper that passes its model through, row for row.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** Subclasses that show other rows override getActualRowAt, getRowCount and actualModelChanged. */
public class DefaultTableModelWrapper extends AbstractTableModel implements TableModelWrapper {

    private static final long serialVersionUID = 1L;

    private final TableModel actualModel;

    public DefaultTableModelWrapper(TableModel actualModel) {
        this.actualModel = actualModel;
        actualModel.addTableModelListener(this::actualModelChanged);
    }

    /** Passes the event on as this model's own. */
    protected void actualModelChanged(TableModelEvent e) {
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
    }

    /** The row of the actual model shown at row. */
    public int getActualRowAt(int row) {
        return row;
    }

    @Override
    public TableModel getActualModel() {
        return actualModel;
    }

    @Override
    public int getRowCount() {
        return actualModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return actualModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return actualModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return actualModel.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return actualModel.getValueAt(getActualRowAt(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return actualModel.isCellEditable(getActualRowAt(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        actualModel.setValueAt(value, getActualRowAt(row), column);
    }
}
