// Stand-in for the maker's client library: a modal dialog for choosing days of the month.
package com.welmerex.component.groupcheckbox;

import com.welmerex.component.dialog.StandardDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;

public class MonthDayCheckBoxDialog extends StandardDialog {

    private static final String TITLE = "Days of the Month";

    private MonthDayCheckBoxPanel checkBoxPanel;

    public MonthDayCheckBoxDialog(Frame owner) {
        this((Window) owner);
    }

    public MonthDayCheckBoxDialog(Dialog owner) {
        this((Window) owner);
    }

    private MonthDayCheckBoxDialog(Window owner) {
        super(owner, TITLE);
        init();
    }

    @Override
    protected JComponent createContentPanel() {
        checkBoxPanel = new MonthDayCheckBoxPanel();
        return checkBoxPanel;
    }

    public MonthDayCheckBoxPanel getCheckBoxPanel() {
        return checkBoxPanel;
    }

    /** The chosen days as display text. */
    public String getSelectedText() {
        return MonthDayCheckBoxPanel.convertValueToText(checkBoxPanel.getSelectedValues());
    }
}
