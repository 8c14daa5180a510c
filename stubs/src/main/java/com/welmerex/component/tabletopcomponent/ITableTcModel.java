// Stand-in for the maker's client library: the table model of a table window (AbstractTableTC).
package com.welmerex.component.tabletopcomponent;

import java.util.Collection;
import java.util.Vector;

import javax.swing.table.TableModel;

public interface ITableTcModel<T> extends TableModel {

    /** Default width of each model column, in column order; 0 marks a column that is never shown. */
    Collection<Integer> getColWidth();

    /** Model columns hidden at first that the user may show. */
    int[] getDefaultHiddenColumns();

    /** Model columns that are not shown (width 0). */
    int[] getHiddenColumns();

    /** Replaces the rows with one row per object. */
    void initData(Vector<T> vecObj);
}
