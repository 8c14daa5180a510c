// Stand-in for the maker's client library: button factory.
package com.welmerex.component.factory;

import javax.swing.AbstractButton;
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
        return withActionName(new JButton(action), action);
    }

    public static JRadioButton createRadioButton(String text) {
        return JRadioButtonFactory.createRadioButton(text);
    }

    /** Shows the action's name (if any) on the button or menu item, an '&' marking the mnemonic. */
    static <B extends AbstractButton> B withActionName(B button, Action action) {
        Object name = action.getValue(Action.NAME);
        if (name != null) {
            Mnemonics.setLocalizedText(button, name.toString());
        }
        return button;
    }
}
