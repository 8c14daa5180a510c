// Stand-in for the maker's client library: a table cell editor that edits a number with a spinner.
package com.welmerex.component.celleditors;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;

/** Edits a Number cell within [min, max] in steps of step; the edited value is a Double. */
public class SpinnerTableEditor extends AbstractSpinnerCellEditor {

    private final double min;

    private final double max;

    public SpinnerTableEditor(double min, double max, double step) {
        super(new JSpinner(new SpinnerNumberModel(Math.max(min, Math.min(max, 0.0)), min, max, step)));
        this.min = min;
        this.max = max;
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.##########"));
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
}
