// Stand-in for JIDE Grids (commercial, not in jide-oss): a wrapper that shows the rows its filters keep.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class FilterableTableModel extends DefaultTableModelWrapper implements IFilterableTableModel {

    private static final long serialVersionUID = 1L;

    private final Map<Integer, List<Filter<?>>> filters = new LinkedHashMap<Integer, List<Filter<?>>>();

    private boolean andMode = true;

    private boolean filtersApplied;

    /** Actual rows shown, in order; null while nothing is filtered. */
    private int[] rows;

    public FilterableTableModel(TableModel actualModel) {
        super(actualModel);
    }

    @Override
    protected void actualModelChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            refilter();
            fireTableStructureChanged();
        } else if (!isFiltering()) {
            super.actualModelChanged(e);
        } else {
            refilter();
            fireTableDataChanged();
        }
    }

    /**
     * Filters can only be added in this stub, with no removeFilter or removeAllFilters, unlike
     * JIDE's filterable model, which can also take filters away again.
     */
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
        int count = getActualModel().getRowCount();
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
                        : isHidden(filter, getActualModel().getValueAt(row, entry.getKey()));
                allKeep &= !hidden;
                anyKeeps |= !hidden;
            }
        }
        return andMode ? allKeep : anyKeeps;
    }

    private boolean isHiddenInEveryColumn(Filter<?> filter, int row) {
        for (int column = 0; column < getColumnCount(); column++) {
            if (!isHidden(filter, getActualModel().getValueAt(row, column))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean isHidden(Filter<?> filter, Object value) {
        return ((Filter<Object>) filter).isValueFiltered(value);
    }

    @Override
    public int getActualRowAt(int row) {
        return rows == null ? row : rows[row];
    }

    @Override
    public int getRowCount() {
        return rows == null ? super.getRowCount() : rows.length;
    }
}
