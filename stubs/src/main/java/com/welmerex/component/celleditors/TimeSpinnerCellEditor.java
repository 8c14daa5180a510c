// Stand-in for the maker's client library: a table cell editor for a time of day held as text.
package com.welmerex.component.celleditors;

import com.jidesoft.spinner.DateSpinner;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Edits "HH:mm" text (or "HH:mm:ss" when showSeconds) with a time spinner. */
public class TimeSpinnerCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final SimpleDateFormat format;

    private final DateSpinner spinner;

    public TimeSpinnerCellEditor(boolean showSeconds) {
        String pattern = showSeconds ? "HH:mm:ss" : "HH:mm";
        format = new SimpleDateFormat(pattern);
        spinner = new DateSpinner(pattern);
        spinner.setBorder(null);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        try {
            spinner.setValue(format.parse(String.valueOf(value)));
        } catch (ParseException ex) {
            // Text that is not a time leaves the spinner at its last value.
        }
        return spinner;
    }

    @Override
    public Object getCellEditorValue() {
        return format.format((Date) spinner.getValue());
    }

    /** Keeps editing while the typed text is not a valid time. */
    @Override
    public boolean stopCellEditing() {
        try {
            spinner.commitEdit();
        } catch (ParseException ex) {
            return false;
        }
        return super.stopCellEditing();
    }
}
