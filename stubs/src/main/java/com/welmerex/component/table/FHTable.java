// Stand-in for the maker's client library: the PM data table.
package com.welmerex.component.table;

import com.welmerex.component.table.rowhandler.RowFilter;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A JTable on a NormalTableModel (getModel() returns it unwrapped). Sorting and filtering go
 * through the table's row sorter.
 */
public class FHTable extends JTable {

    private static final long serialVersionUID = 1L;

    /** RowFilter.getColumn() value that asks for the whole row. */
    private static final int WHOLE_ROW = 10000;

    private RowFilter rowFilter;

    public FHTable(NormalTableModel model) {
        super(model);
    }

    /** The model row shown at the view row. */
    public int getRealRow(int viewRow) {
        return convertRowIndexToModel(viewRow);
    }

    /**
     * Shows only the rows the filter accepts (null shows all). The filter stays on the table: a
     * row sorter made later (e.g. on a structure change) gets it too.
     */
    public void doFilter(RowFilter filter) {
        rowFilter = filter;
        if (getRowSorter() == null) {
            setRowSorter(new TableRowSorter<TableModel>(getModel()));
        } else {
            applyRowFilter();
        }
    }

    @Override
    public void setRowSorter(RowSorter<? extends TableModel> sorter) {
        super.setRowSorter(sorter);
        if (rowFilter != null) {
            applyRowFilter();
        }
    }

    @SuppressWarnings("unchecked")
    private void applyRowFilter() {
        if (!(getRowSorter() instanceof DefaultRowSorter)) {
            return;
        }
        DefaultRowSorter<TableModel, Integer> sorter = (DefaultRowSorter<TableModel, Integer>) getRowSorter();
        final RowFilter filter = rowFilter;
        if (filter == null) {
            sorter.setRowFilter(null);
            return;
        }
        sorter.setRowFilter(new javax.swing.RowFilter<TableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                if (filter.getColumn() != WHOLE_ROW) {
                    return filter.accept(new Object[] {entry.getValue(filter.getColumn())});
                }
                Object[] values = new Object[entry.getValueCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = entry.getValue(i);
                }
                return filter.accept(values);
            }
        });
    }
}
