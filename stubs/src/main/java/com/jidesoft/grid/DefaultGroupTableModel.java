// Stand-in for JIDE Grids (commercial, not in jide-oss): the grouping wrapper; nothing groups, so rows pass through.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DefaultGroupTableModel extends AbstractTableModel implements TableModelWrapper {

    private static final long serialVersionUID = 1L;

    private final TableModel actualModel;

    public DefaultGroupTableModel(TableModel actualModel) {
        this.actualModel = actualModel;
        actualModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                fireTableChanged(new TableModelEvent(DefaultGroupTableModel.this, e.getFirstRow(), e.getLastRow(),
                        e.getColumn(), e.getType()));
            }
        });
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
        return actualModel.getValueAt(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return actualModel.isCellEditable(row, column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        actualModel.setValueAt(value, row, column);
    }
}
