// Stand-in for the maker's client library: modal message and confirm boxes.
package com.welmerex.component.factory;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class JideOptionPaneFactory {

    private JideOptionPaneFactory() {
    }

    /** Asks OK/Cancel over the active window; returns JOptionPane.OK_OPTION (0) for OK. */
    public static int createConfirmDialog(String message) {
        return JOptionPane.showConfirmDialog(activeWindow(), message, UIManager.getString("OptionPane.titleText"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /** Shows the message over the active window and waits until it is closed. */
    public static void createDetailsDialog(String message) {
        createDetailsDialog(message, null, activeWindow());
    }

    /** Shows the message, followed by the details when there are any, over owner. */
    public static void createDetailsDialog(String message, String details, Window owner) {
        String text = details == null || details.isEmpty() ? message : message + "\n\n" + details;
        JOptionPane.showMessageDialog(owner, text, UIManager.getString("OptionPane.messageDialogTitle"),
                JOptionPane.WARNING_MESSAGE);
    }

    /** Shows the message over parent (any component, or null for the active window). */
    public static void createMessageDialog(String message, Component parent) {
        JOptionPane.showMessageDialog(parent != null ? parent : activeWindow(), message,
                UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.WARNING_MESSAGE);
    }

    private static Window activeWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
