// Stand-in for the maker's client library: label factory.
package com.welmerex.component.factory;

import java.awt.Color;

import javax.swing.JLabel;

public final class JLabelFactory {

    private JLabelFactory() {
    }

    public static JLabel createLabel() {
        return new JLabel();
    }

    public static JLabel createLabel(String text) {
        return new JLabel(text);
    }

    /** The red "*" placed beside a field that must be filled in. */
    public static JLabel createRequiredLabel() {
        JLabel label = new JLabel("*");
        label.setForeground(Color.RED);
        return label;
    }
}
