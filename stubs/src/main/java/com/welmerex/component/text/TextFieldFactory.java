// Stand-in for the maker's client library: text fields that refuse unfit input.
package com.welmerex.component.text;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DateFormatter;

public final class TextFieldFactory {

    private TextFieldFactory() {
    }

    /**
     * A field for a time or date in pattern (e.g. "HH:mm"). focusLostBehavior is one of the
     * JFormattedTextField constants (2 = REVERT: leaving the field undoes text that is not valid).
     * Valid text, typed or set by setText, is taken as the field's value at once; text is valid
     * only when it is the whole text of a value (a part such as "09:7" is not).
     */
    public static JTextField createDateField(String pattern, int focusLostBehavior) {
        DateFormatter formatter = createWholeDateFormatter(pattern);
        formatter.setCommitsOnValidEdit(true);
        JFormattedTextField field = new JFormattedTextField(formatter) {
            @Override
            public void setText(String text) {
                super.setText(text);
                if (getFormatter() != null) {
                    try {
                        commitEdit();
                    } catch (ParseException e) {
                        // not a valid value: the text stays, the value does not change
                    }
                }
            }
        };
        field.setFocusLostBehavior(focusLostBehavior);
        field.setColumns(pattern.length());
        return field;
    }

    /**
     * A formatter of dates in pattern that takes a text only when it is the whole text of a valid
     * date (not "09:7" nor "25:00"); typing is free and is not committed as it goes.
     */
    public static DateFormatter createWholeDateFormatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return new DateFormatter(format) {
            @Override
            public Object stringToValue(String text) throws ParseException {
                Object value = super.stringToValue(text);
                if (value != null && !valueToString(value).equals(text)) {
                    throw new ParseException(text, 0);
                }
                return value;
            }
        };
    }

    /**
     * A field whose whole text must match regex (the empty text allowed); typing that would break
     * the match is refused. toolTip is shown on the field, invalidTip (if not null) when typing is
     * refused.
     */
    public static JTextField createCanNullLimitField(String regex, final String toolTip, final String invalidTip) {
        final Pattern pattern = Pattern.compile(regex);
        final JTextField field = new JTextField();
        field.setToolTipText(toolTip);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new CheckingFilter() {
            @Override
            protected boolean accept(String text) {
                return text.isEmpty() || pattern.matcher(text).matches();
            }

            @Override
            protected void refused() {
                super.refused();
                if (invalidTip != null) {
                    field.setToolTipText(invalidTip);
                }
            }
        });
        return field;
    }

    /**
     * A field for a number in [min, max] with at most `decimals` digits after the point; typing
     * anything else is refused. Text set by the program is taken as it is.
     */
    public static JTextField createNumberRangeTextField(final int min, final int max, final int decimals) {
        final Pattern partial = Pattern.compile(decimals > 0
                ? "-?\\d*(\\.\\d{0," + decimals + "})?" : "-?\\d*");
        final CheckingFilter filter = new CheckingFilter() {
            @Override
            protected boolean accept(String text) {
                if (!partial.matcher(text).matches()) {
                    return false;
                }
                if (text.startsWith("-") && min >= 0) {
                    return false;
                }
                String digits = text.replace("-", "");
                if (digits.isEmpty() || digits.equals(".")) {
                    return true; // still being typed
                }
                BigDecimal value = new BigDecimal(text.endsWith(".") ? text + "0" : text);
                return value.compareTo(BigDecimal.valueOf(max)) <= 0
                        && (value.compareTo(BigDecimal.valueOf(min)) >= 0 || value.signum() > 0);
            }
        };
        JTextField field = new JTextField() {
            @Override
            public void setText(String text) {
                filter.enabled = false;
                try {
                    super.setText(text);
                } finally {
                    filter.enabled = true;
                }
            }
        };
        ((AbstractDocument) field.getDocument()).setDocumentFilter(filter);
        return field;
    }
}
