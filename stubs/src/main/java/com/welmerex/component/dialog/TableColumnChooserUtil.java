// Stand-in for the maker's client library: the dialog that picks a table's visible columns.
package com.welmerex.component.dialog;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.swing.CheckBoxList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TableColumnChooserUtil {

    /**
     * A check box per model column, checked while it is shown; on OK the checked columns are
     * shown and the others hidden. At least one column must stay checked.
     */
    public static void showColumnChooserDialog(JTable table) {
        TableModel model = table.getModel();
        String[] names = new String[model.getColumnCount()];
        List<Integer> visible = new ArrayList<Integer>();
        for (int i = 0; i < names.length; i++) {
            names[i] = model.getColumnName(i);
            if (table.convertColumnIndexToView(i) >= 0) {
                visible.add(i);
            }
        }
        CheckBoxList list = new CheckBoxList(names);
        list.setCheckBoxListSelectedIndices(visible.stream().mapToInt(Integer::intValue).toArray());
        int answer = JOptionPane.showConfirmDialog(table, new JScrollPane(list), "Choose Columns",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        int[] checked = list.getCheckBoxListSelectedIndices();
        if (answer != JOptionPane.OK_OPTION || checked.length == 0) {
            return;
        }
        List<Integer> unchecked = new ArrayList<Integer>();
        for (int i = 0; i < names.length; i++) {
            unchecked.add(i);
        }
        for (int index : checked) {
            unchecked.remove(Integer.valueOf(index));
        }
        TableColumnChooser.showColumns(table, checked);
        TableColumnChooser.hideColumns(table, unchecked.stream().mapToInt(Integer::intValue).toArray());
    }
}
