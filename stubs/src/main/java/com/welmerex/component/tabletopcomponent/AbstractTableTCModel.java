// Stand-in for the maker's client library: base table model of a table window, one row per object.
package com.welmerex.component.tabletopcomponent;

import com.welmerex.component.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Columns come from getColNameAndWidth() (the subclass calls initialCols()), rows from
 * convertObjToArr of each object given to initData.
 */
public abstract class AbstractTableTCModel<T> extends AbstractTableModel implements ITableTcModel<T> {

    private static final long serialVersionUID = 1L;

    private final List<String> colNames = new ArrayList<String>();

    private final List<Integer> colWidths = new ArrayList<Integer>();

    private final List<Vector<?>> rows = new ArrayList<Vector<?>>();

    /** Column name to default width, in column order. */
    protected abstract LinkedHashMap<String, Integer> getColNameAndWidth();

    /** The cells of the object's row, in column order. */
    protected abstract Vector<?> convertObjToArr(T obj);

    public abstract T getObjectByRow(int row);

    protected void initialCols() {
        colNames.clear();
        colWidths.clear();
        for (Map.Entry<String, Integer> column : getColNameAndWidth().entrySet()) {
            colNames.add(column.getKey());
            colWidths.add(column.getValue());
        }
        fireTableStructureChanged();
    }

    @Override
    public void initData(Vector<T> vecObj) {
        rows.clear();
        for (T obj : vecObj) {
            rows.add(convertObjToArr(obj));
        }
        fireTableDataChanged();
    }

    @Override
    public Collection<Integer> getColWidth() {
        return Collections.unmodifiableList(colWidths);
    }

    @Override
    public int[] getDefaultHiddenColumns() {
        return new int[0];
    }

    @Override
    public int[] getHiddenColumns() {
        List<Integer> hidden = new ArrayList<Integer>();
        for (int i = 0; i < colWidths.size(); i++) {
            if (colWidths.get(i) == 0) {
                hidden.add(i);
            }
        }
        return ArrayUtils.lstToArray(hidden);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return colNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return colNames.get(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Vector<?> cells = rows.get(row);
        return column < cells.size() ? cells.get(column) : null;
    }
}
