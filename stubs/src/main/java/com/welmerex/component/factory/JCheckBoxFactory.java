// Stand-in for the maker's client library: check box factory.
package com.welmerex.component.factory;

import javax.swing.JCheckBox;

import org.openide.awt.Mnemonics;

public final class JCheckBoxFactory {

    private JCheckBoxFactory() {
    }

    public static JCheckBox createCheckBox(String text) {
        return createCheckBox(text, false);
    }

    public static JCheckBox createCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox();
        Mnemonics.setLocalizedText(box, text);
        box.setSelected(selected);
        return box;
    }
}
