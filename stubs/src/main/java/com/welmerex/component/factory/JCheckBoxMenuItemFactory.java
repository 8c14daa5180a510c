// Stand-in for the maker's client library: check box menu item factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import org.openide.awt.Mnemonics;

public final class JCheckBoxMenuItemFactory {

    private JCheckBoxMenuItemFactory() {
    }

    /** A check box menu item that runs the action and is named by it. */
    public static JCheckBoxMenuItem createMenuItem(Action action) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
        Object name = action.getValue(Action.NAME);
        if (name != null) {
            Mnemonics.setLocalizedText(item, name.toString());
        }
        return item;
    }
}
