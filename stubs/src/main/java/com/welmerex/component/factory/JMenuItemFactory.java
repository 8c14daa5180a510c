// Stand-in for the maker's client library: menu item factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import org.openide.awt.Mnemonics;

public final class JMenuItemFactory {

    private JMenuItemFactory() {
    }

    /** A menu item that runs the action and is named by it. */
    public static JMenuItem createMenuItem(Action action) {
        return JButtonFactory.withActionName(new JMenuItem(action), action);
    }

    /** A menu item with its own text and icon (may be null) that runs the action. */
    public static JMenuItem createMenuItem(String text, Icon icon, Action action) {
        JMenuItem item = new JMenuItem(action);
        Mnemonics.setLocalizedText(item, text);
        item.setIcon(icon);
        return item;
    }
}
