// Stand-in for the maker's client library: a branch of a tree window, shown as a table of its children.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.factory.TableFactory;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * When the node is selected the window shows the table of getTableModel() with the buttons of
 * getButtons() below it. A double-click on a row selects the child whose getId() equals the row's
 * getObjectIdByRow.
 */
public abstract class AbstractTableNode extends AbstractTreeNode {

    /**
     * Layer folder of the table's right-click menu (context: the JTable). A button runs the
     * action of this folder whose name equals the button's text.
     */
    public abstract String getTableMenuPath();

    /** Built anew each time the node is shown. */
    public abstract AbstractTreeTcTableModel getTableModel();

    public abstract JButton[] getButtons();

    /** Preferred widths of the first columns; null keeps the defaults. */
    public abstract int[] getColumnWidth();

    /** The table that shows the model: sortable and not editable. */
    protected JTable createNodeTable(AbstractTreeTcTableModel nodeTableModel) {
        return TableFactory.createTable(nodeTableModel);
    }
}
