// Stand-in for the maker's client library: a modal dialog for choosing days of the week.
package com.welmerex.component.groupcheckbox;

import com.welmerex.component.dialog.StandardDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;

public class WeekDayCheckBoxDialog extends StandardDialog {

    private static final String TITLE = "Days of the Week";

    private WeekDayCheckBoxPanel checkBoxPanel;

    public WeekDayCheckBoxDialog(Frame owner) {
        this((Window) owner);
    }

    public WeekDayCheckBoxDialog(Dialog owner) {
        this((Window) owner);
    }

    private WeekDayCheckBoxDialog(Window owner) {
        super(owner, TITLE);
        init();
    }

    @Override
    protected JComponent createContentPanel() {
        checkBoxPanel = new WeekDayCheckBoxPanel();
        return checkBoxPanel;
    }

    public WeekDayCheckBoxPanel getCheckBoxPanel() {
        return checkBoxPanel;
    }

    /** The chosen days as display text. */
    public String getSelectedText() {
        return WeekDayCheckBoxPanel.convertValueToText(checkBoxPanel.getSelectedValues());
    }
}
