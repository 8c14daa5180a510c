// Stand-in for the maker's client library: a modal dialog for choosing days of the month.
package com.welmerex.component.groupcheckbox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class MonthDayCheckBoxDialog extends AbstractDayCheckBoxDialog<MonthDayCheckBoxPanel> {

    public MonthDayCheckBoxDialog(Frame owner) {
        this((Window) owner);
    }

    public MonthDayCheckBoxDialog(Dialog owner) {
        this((Window) owner);
    }

    private MonthDayCheckBoxDialog(Window owner) {
        super(owner, "Days of the Month", MonthDayCheckBoxPanel::new, MonthDayCheckBoxPanel::convertValueToText);
    }
}
