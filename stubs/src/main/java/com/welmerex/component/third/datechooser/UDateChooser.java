// Stand-in for the maker's client library: an editable date, date-time or time-of-day field.
package com.welmerex.component.third.datechooser;

import com.jidesoft.spinner.DateSpinner;
import com.welmerex.component.text.TextFieldFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A spinner field over a date; the arrows change the date field under the caret. It starts at
 * the current time. Text is typed freely and taken only when it is committed (Enter, leaving the
 * field, an arrow or getDate()) and is the whole text of a valid date; otherwise the last valid
 * date stays.
 */
public class UDateChooser extends DateSpinner {

    /** Style for a time of day shown as hours and minutes. */
    private static final byte STYLE_HOUR_MINUTE = 6;

    private final String pattern;

    /** A date and time field. */
    public UDateChooser() {
        this(true, true);
    }

    /** A field showing the date, the time of day, or both. */
    public UDateChooser(boolean showDate, boolean showTime) {
        this(showDate && showTime ? "yyyy-MM-dd HH:mm:ss" : showDate ? "yyyy-MM-dd" : "HH:mm:ss");
    }

    /** A field in one of the maker's styles; only style 6, hours and minutes ("HH:mm"), is known. */
    public UDateChooser(byte style) {
        this(patternOf(style));
    }

    private UDateChooser(String pattern) {
        super(pattern, new Date());
        this.pattern = pattern;
        ((JSpinner.DefaultEditor) getEditor()).getTextField().setFormatterFactory(
                new DefaultFormatterFactory(TextFieldFactory.createWholeDateFormatter(pattern)));
    }

    private static String patternOf(byte style) {
        if (style == STYLE_HOUR_MINUTE) {
            return "HH:mm";
        }
        throw new IllegalArgumentException("Unknown date chooser style " + style);
    }

    /** The date shown, taking in any text typed but not yet committed when it parses. */
    public Date getDate() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            // The field keeps the last valid date.
        }
        return (Date) getValue();
    }

    /** Shows the date; null leaves the field as it is. */
    public void setDate(Date date) {
        if (date != null) {
            setValue(date);
        }
    }

    /** The date as shown in the field's pattern. */
    public String getText() {
        return new SimpleDateFormat(pattern).format(getDate());
    }

    @Override
    public boolean requestFocusInWindow() {
        return ((JSpinner.DefaultEditor) getEditor()).getTextField().requestFocusInWindow();
    }
}
