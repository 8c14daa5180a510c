// Stand-in for the maker's client library: the table of a VisualTableModel.
package com.welmerex.component.vt;

import javax.swing.JTable;

/** getModel() returns the VisualTableModel itself; clicking a header sorts by that column. */
public class VisualTable extends JTable {

    private static final long serialVersionUID = 1L;

    public VisualTable(VisualTableModel<?> model) {
        super(model);
        setAutoCreateRowSorter(true);
    }
}
