// Stand-in for the maker's client library: radio button factory.
package com.welmerex.component.factory;

import javax.swing.JRadioButton;

import org.openide.awt.Mnemonics;

public final class JRadioButtonFactory {

    private JRadioButtonFactory() {
    }

    public static JRadioButton createRadioButton(String text) {
        return createRadioButton(text, false);
    }

    public static JRadioButton createRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton();
        Mnemonics.setLocalizedText(button, text);
        button.setSelected(selected);
        return button;
    }
}
