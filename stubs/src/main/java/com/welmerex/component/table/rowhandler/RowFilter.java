// Stand-in for the maker's client library: a row filter for FHTable.doFilter.
package com.welmerex.component.table.rowhandler;

/**
 * Decides which rows an FHTable shows. getColumn() names the model column whose value is passed
 * to accept; 10000 means the whole row, i.e. every value of the row in model column order.
 */
public abstract class RowFilter {

    /** True to keep the row. */
    public abstract boolean accept(Object... rowValues);

    public abstract int getColumn();
}
