// Stand-in for the maker's client library: a table cell editor that edits a number with a spinner.
package com.welmerex.component.celleditors;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/** Edits a Number cell within [min, max] in steps of step; the edited value is a Double. */
public class SpinnerTableEditor extends AbstractCellEditor implements TableCellEditor {

    private final double min;

    private final double max;

    private final JSpinner spinner;

    public SpinnerTableEditor(double min, double max, double step) {
        this.min = min;
        this.max = max;
        spinner = new JSpinner(new SpinnerNumberModel(Math.max(min, Math.min(max, 0.0)), min, max, step));
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.##########"));
        spinner.setBorder(null);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        double number = value instanceof Number ? ((Number) value).doubleValue() : 0.0;
        spinner.setValue(Math.max(min, Math.min(max, number)));
        return spinner;
    }

    @Override
    public Object getCellEditorValue() {
        return Double.valueOf(((Number) spinner.getValue()).doubleValue());
    }

    /** Keeps editing while the typed text is not a number in range. */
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
