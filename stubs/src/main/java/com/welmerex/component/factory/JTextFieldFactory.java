// Stand-in for the maker's client library: text field factory.
package com.welmerex.component.factory;

import com.welmerex.component.text.CheckingFilter;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public final class JTextFieldFactory {

    /** Longest name the name fields accept. */
    private static final int NAME_LENGTH = 64;
    /** Longest text the description fields accept. */
    private static final int DESCRIPTION_LENGTH = 255;

    private JTextFieldFactory() {
    }

    public static JTextField createNameTextField() {
        return createLimitedTextField(NAME_LENGTH);
    }

    public static JTextField createDescriptionTextField() {
        return createLimitedTextField(DESCRIPTION_LENGTH);
    }

    /** A read-only field: callers fill it from a chooser. */
    public static JTextField createDisabledTextField() {
        JTextField field = new JTextField();
        field.setEditable(false);
        return field;
    }

    /**
     * A field that takes only whole numbers up to max and shows defaultValue at first; a number
     * below min is raised to min when the field loses focus. It may be left empty. The third,
     * fourth and sixth arguments (0, 0 and 1 or 2 at every call) are not used: their meaning
     * cannot be read from the callers.
     */
    public static JTextField createNumberRangeTextField(final long min, final long max, long unused1, long unused2,
            long defaultValue, int unused3) {
        final JTextField field = new JTextField(String.valueOf(defaultValue));
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new CheckingFilter() {
            @Override
            protected boolean accept(String text) {
                return acceptsNumber(text, min, max);
            }

            @Override
            protected void refused() {
                // quietly
            }
        });
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String text = field.getText();
                if (!text.isEmpty() && Long.parseLong(text) < min) {
                    field.setText(String.valueOf(min));
                }
            }
        });
        return field;
    }

    /**
     * Empty text, or digits without a leading zero whose value is at most max. A value below min
     * passes only while it still has fewer digits than min (it may be the start of a valid one).
     */
    private static boolean acceptsNumber(String text, long min, long max) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches("[0-9]+") || (text.length() > 1 && text.charAt(0) == '0')) {
            return false;
        }
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            return false;
        }
        return value <= max && (value >= min || text.length() < String.valueOf(min).length());
    }

    private static JTextField createLimitedTextField(final int maxLength) {
        JTextField field = new JTextField();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                int room = maxLength - (fb.getDocument().getLength() - length);
                if (text != null && text.length() > room) {
                    text = text.substring(0, Math.max(room, 0));
                }
                fb.replace(offset, length, text, attrs);
            }
        });
        return field;
    }
}
