// Stand-in for the maker's client library: button factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.openide.awt.Mnemonics;

public final class JButtonFactory {

    private JButtonFactory() {
    }

    /** A button with the given text; an '&' marks the mnemonic. */
    public static JButton createButton(String text) {
        JButton button = new JButton();
        Mnemonics.setLocalizedText(button, text);
        return button;
    }

    /** A button that runs the action and takes its name, icon and enabled state. */
    public static JButton createButton(Action action) {
        JButton button = new JButton(action);
        Object name = action.getValue(Action.NAME);
        if (name != null) {
            Mnemonics.setLocalizedText(button, name.toString());
        }
        return button;
    }

    public static JRadioButton createRadioButton(String text) {
        JRadioButton button = new JRadioButton();
        Mnemonics.setLocalizedText(button, text);
        return button;
    }
}
