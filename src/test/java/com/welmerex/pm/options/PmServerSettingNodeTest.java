package com.welmerex.pm.options;

import static org.junit.Assert.assertEquals;

import com.welmerex.pm.TestUi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The 24-hour collection time typed on the options page and applied without Enter. The mock
 * fails about one call in five (the page then shows an alert), so the time is applied again until
 * a newly loaded page shows it.
 */
public class PmServerSettingNodeTest {

    private PmServerSettingNode page;
    private JTextField field;
    private JButton apply;

    /** Shows a new page with its Apply button; the page's own loadValue fills the field. */
    private String load() throws Exception {
        page = new PmServerSettingNode();
        EventQueue.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            frame.add(page.getContent());
            apply = new JButton(page.getPageApplyAction());
            frame.add(apply, BorderLayout.SOUTH);
            frame.pack();
            frame.setVisible(true);
            field = TestUi.find(page.getContent(), JTextField.class);
        });
        settle();
        return field.getText();
    }

    /** Waits for the page's load or apply to end and closes the alert that a failure shows. */
    private void settle() throws Exception {
        TestUi.waitFor(() -> apply.isEnabled(), 10000);
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog) {
                    w.dispose();
                }
            }
        });
    }

    private void focus(Component c) throws Exception {
        EventQueue.invokeAndWait(() -> c.requestFocus());
        TestUi.waitFor(() -> c.isFocusOwner(), 5000);
    }

    /** Types text over the field's text, then moves the focus to the Apply button. */
    private void type(String text) throws Exception {
        focus(field);
        EventQueue.invokeAndWait(() -> {
            field.selectAll();
            for (char c : text.toCharArray()) {
                field.replaceSelection(String.valueOf(c));
            }
        });
        focus(apply);
    }

    @Test
    public void typedTimeIsAppliedAndLoadedAgain() throws Exception {
        for (int i = 0; i < 20 && !"05:15".equals(load()); i++) {
            // An invalid time falls back to the loaded one, not to a part of it ("09:7").
            String loaded = field.getText();
            type("09:75");
            assertEquals(loaded, field.getText());
            type("05:15");
            assertEquals("05:15", field.getText());
            EventQueue.invokeAndWait(() -> apply.doClick());
            settle();
        }
        assertEquals("05:15", field.getText());
    }
}
