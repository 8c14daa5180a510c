// Stand-in for JIDE Grids (commercial, not in jide-oss): a table model that wraps another.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface TableModelWrapper extends TableModel {

    /** The wrapped model. */
    TableModel getActualModel();
}
