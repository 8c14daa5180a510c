// Stand-in for the maker's client library: a table cell editor for a time of day held as text.
package com.welmerex.component.celleditors;

import com.jidesoft.spinner.DateSpinner;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

/** Edits "HH:mm" text (or "HH:mm:ss" when showSeconds) with a time spinner. */
public class TimeSpinnerCellEditor extends AbstractSpinnerCellEditor {

    private final SimpleDateFormat format;

    public TimeSpinnerCellEditor(boolean showSeconds) {
        this(showSeconds ? "HH:mm:ss" : "HH:mm");
    }

    private TimeSpinnerCellEditor(String pattern) {
        super(new DateSpinner(pattern));
        format = new SimpleDateFormat(pattern);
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
}
