// Stand-in for JIDE Grids (commercial, not in jide-oss): a table model whose rows pass filters.
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

public interface IFilterableTableModel extends TableModelWrapper {

    /** Column value of addFilter for a filter that looks at every column of a row. */
    int ALL_COLUMNS = -1;

    /** Adds a filter on the model column; it takes effect with setFiltersApplied(true). */
    void addFilter(int column, Filter<?> filter);

    /** True: a row shows only if no filter hides it; false: if at least one filter keeps it. */
    void setAndMode(boolean andMode);
}
