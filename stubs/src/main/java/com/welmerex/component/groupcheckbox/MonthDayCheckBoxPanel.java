// Stand-in for the maker's client library: check boxes for the days of the month.
package com.welmerex.component.groupcheckbox;

import com.welmerex.component.controls.AbstractCheckPanel;
import com.welmerex.interfaces.bean.NameValue;

import java.util.Vector;

/** Values and texts are the day numbers 1 to 31. */
public class MonthDayCheckBoxPanel extends AbstractCheckPanel {

    public MonthDayCheckBoxPanel() {
        super(null, 7);
    }

    @Override
    public Vector<NameValue> getDataSource() {
        Vector<NameValue> days = new Vector<NameValue>();
        for (int day = 1; day <= 31; day++) {
            days.add(new NameValue(String.valueOf(day), String.valueOf(day)));
        }
        return days;
    }

    /** Turns a comma-separated list of day values into display text: the day numbers, comma-separated. */
    public static String convertValueToText(String values) {
        return AbstractDayCheckBoxDialog.valuesToText(values, String::valueOf);
    }
}
