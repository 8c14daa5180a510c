// Stand-in for the maker's client library: a modal dialog for choosing days of the week.
package com.welmerex.component.groupcheckbox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class WeekDayCheckBoxDialog extends AbstractDayCheckBoxDialog<WeekDayCheckBoxPanel> {

    public WeekDayCheckBoxDialog(Frame owner) {
        this((Window) owner);
    }

    public WeekDayCheckBoxDialog(Dialog owner) {
        this((Window) owner);
    }

    private WeekDayCheckBoxDialog(Window owner) {
        super(owner, "Days of the Week", WeekDayCheckBoxPanel::new, WeekDayCheckBoxPanel::convertValueToText);
    }
}
