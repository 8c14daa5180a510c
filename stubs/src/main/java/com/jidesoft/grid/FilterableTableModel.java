// Stand-in for JIDE Grids (commercial, not in jide-oss): a wrapper that shows the rows its filters keep.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FilterableTableModel extends AbstractTableModel implements IFilterableTableModel {

    private static final long serialVersionUID = 1L;

    private final TableModel actualModel;

    private final Map<Integer, List<Filter<?>>> filters = new LinkedHashMap<Integer, List<Filter<?>>>();

    private boolean andMode = true;

    private boolean filtersApplied;

    /** Actual rows shown, in order; null while nothing is filtered. */
    private int[] rows;

    public FilterableTableModel(TableModel actualModel) {
        this.actualModel = actualModel;
        actualModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    refilter();
                    fireTableStructureChanged();
                } else if (!isFiltering()) {
                    fireTableChanged(new TableModelEvent(FilterableTableModel.this, e.getFirstRow(),
                            e.getLastRow(), e.getColumn(), e.getType()));
                } else {
                    refilter();
                    fireTableDataChanged();
                }
            }
        });
    }

    @Override
    public TableModel getActualModel() {
        return actualModel;
    }

    @Override
    public void addFilter(int column, Filter<?> filter) {
        List<Filter<?>> list = filters.get(column);
        if (list == null) {
            list = new ArrayList<Filter<?>>();
            filters.put(column, list);
        }
        list.add(filter);
    }

    @Override
    public void setAndMode(boolean andMode) {
        this.andMode = andMode;
    }

    /** Switches the filters on or off; either way they run again over all rows. */
    public void setFiltersApplied(boolean applied) {
        filtersApplied = applied;
        refilter();
        fireTableDataChanged();
    }

    private boolean isFiltering() {
        return filtersApplied && !filters.isEmpty();
    }

    private void refilter() {
        if (!isFiltering()) {
            rows = null;
            return;
        }
        int count = actualModel.getRowCount();
        int[] kept = new int[count];
        int n = 0;
        for (int row = 0; row < count; row++) {
            if (isRowKept(row)) {
                kept[n++] = row;
            }
        }
        rows = Arrays.copyOf(kept, n);
    }

    private boolean isRowKept(int row) {
        boolean allKeep = true;
        boolean anyKeeps = false;
        for (Map.Entry<Integer, List<Filter<?>>> entry : filters.entrySet()) {
            for (Filter<?> filter : entry.getValue()) {
                boolean hidden = entry.getKey() == ALL_COLUMNS
                        ? isHiddenInEveryColumn(filter, row)
                        : isHidden(filter, actualModel.getValueAt(row, entry.getKey()));
                allKeep &= !hidden;
                anyKeeps |= !hidden;
            }
        }
        return andMode ? allKeep : anyKeeps;
    }

    private boolean isHiddenInEveryColumn(Filter<?> filter, int row) {
        for (int column = 0; column < actualModel.getColumnCount(); column++) {
            if (!isHidden(filter, actualModel.getValueAt(row, column))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean isHidden(Filter<?> filter, Object value) {
        return ((Filter<Object>) filter).isValueFiltered(value);
    }

    private int actualRow(int row) {
        return rows == null ? row : rows[row];
    }

    @Override
    public int getRowCount() {
        return rows == null ? actualModel.getRowCount() : rows.length;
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
        return actualModel.getValueAt(actualRow(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return actualModel.isCellEditable(actualRow(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        actualModel.setValueAt(value, actualRow(row), column);
    }
}
