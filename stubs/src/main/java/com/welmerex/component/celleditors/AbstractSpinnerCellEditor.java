// Stand-in for the maker's client library: the common part of the spinner cell editors.
package com.welmerex.component.celleditors;

import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.table.TableCellEditor;

/** Edits a cell with a borderless spinner; editing goes on while the typed text does not parse. */
abstract class AbstractSpinnerCellEditor extends AbstractCellEditor implements TableCellEditor {

    final JSpinner spinner;

    AbstractSpinnerCellEditor(JSpinner spinner) {
        this.spinner = spinner;
        spinner.setBorder(null);
    }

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
