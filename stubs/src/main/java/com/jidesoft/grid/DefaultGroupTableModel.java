// Stand-in for JIDE Grids (commercial, not in jide-oss): the grouping wrapper; nothing groups, so rows pass through.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class DefaultGroupTableModel extends DefaultTableModelWrapper {

    private static final long serialVersionUID = 1L;

    public DefaultGroupTableModel(TableModel actualModel) {
        super(actualModel);
    }
}
