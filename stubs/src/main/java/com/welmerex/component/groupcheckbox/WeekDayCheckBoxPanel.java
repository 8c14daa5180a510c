// Stand-in for the maker's client library: check boxes for the days of the week.
package com.welmerex.component.groupcheckbox;

import com.welmerex.component.controls.AbstractCheckPanel;
import com.welmerex.interfaces.bean.NameValue;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Vector;

/** Values are 1 (Monday) to 7 (Sunday); the texts are the locale's short day names. */
public class WeekDayCheckBoxPanel extends AbstractCheckPanel {

    public WeekDayCheckBoxPanel() {
        super(null, 4);
    }

    @Override
    public Vector<NameValue> getDataSource() {
        Vector<NameValue> days = new Vector<NameValue>();
        for (DayOfWeek day : DayOfWeek.values()) {
            days.add(new NameValue(dayName(day), String.valueOf(day.getValue())));
        }
        return days;
    }

    /** Turns a comma-separated list of day values into the day names, comma-separated. */
    public static String convertValueToText(String values) {
        return AbstractDayCheckBoxDialog.valuesToText(values, day -> dayName(DayOfWeek.of(day)));
    }

    private static String dayName(DayOfWeek day) {
        return day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
