// Stand-in for the maker's client library: a document filter that refuses edits leading to unfit text.
package com.welmerex.component.text;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** Lets an edit through only when the text it leads to is accepted; by default a refusal beeps. */
public abstract class CheckingFilter extends DocumentFilter {

    /** Off while the program sets the text (see TextFieldFactory). */
    boolean enabled = true;

    protected abstract boolean accept(String text);

    protected void refused() {
        UIManager.getLookAndFeel().provideErrorFeedback(null);
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
        replace(fb, offset, 0, string, attr);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        replace(fb, offset, length, "", null);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        String old = fb.getDocument().getText(0, fb.getDocument().getLength());
        String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
        if (!enabled || accept(result)) {
            fb.replace(offset, length, text, attrs);
        } else {
            refused();
        }
    }
}
