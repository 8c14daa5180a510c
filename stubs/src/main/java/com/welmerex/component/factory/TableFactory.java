// Stand-in for the maker's client library: table factory.
package com.welmerex.component.factory;

import com.welmerex.component.dialog.TableColumnChooserUtil;
import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TableFactory {

    /** The common look: row height, and the table fills the scroll pane's height. */
    public static void initialTableSetting(JTable table) {
        table.setRowHeight(22);
        table.setFillsViewportHeight(true);
    }

    /** A right-click on the header offers the column chooser (the header's component popup menu). */
    public static void initTableHeaderPopupMenu(final JTable table) {
        final JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Choose Columns...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                TableColumnChooserUtil.showColumnChooserDialog(table);
            }
        });
        table.getTableHeader().setComponentPopupMenu(menu);
    }

    public static SortableTable createSortableTable(TableModel model) {
        SortableTable table = new SortableTable(model);
        initialTableSetting(table);
        return table;
    }

    public static SortableTable createSortalble() {
        SortableTable table = new SortableTable();
        initialTableSetting(table);
        return table;
    }

    /** A table that sorts by header click. */
    public static JTable createTable(TableModel model) {
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        initialTableSetting(table);
        return table;
    }
}
