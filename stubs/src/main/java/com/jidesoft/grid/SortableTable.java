// Stand-in for JIDE Grids (commercial, not in jide-oss): a table that sorts by header click.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** Clicking a header sorts by that column (a new row sorter is made for each new model). */
public class SortableTable extends JTable {

    private static final long serialVersionUID = 1L;

    public SortableTable() {
        setAutoCreateRowSorter(true);
    }

    public SortableTable(TableModel model) {
        super(model);
        setAutoCreateRowSorter(true);
    }
}
