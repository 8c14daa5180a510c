// Stand-in for the maker's client library: menu factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JMenu;

import org.openide.awt.Mnemonics;

public final class JMenuFactory {

    private JMenuFactory() {
    }

    /** An empty submenu named by the action; the caller adds the items. */
    public static JMenu createMenu(Action action) {
        JMenu menu = new JMenu(action);
        Object name = action.getValue(Action.NAME);
        if (name != null) {
            Mnemonics.setLocalizedText(menu, name.toString());
        }
        return menu;
    }
}
