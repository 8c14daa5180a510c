// Stand-in for the maker's client library: menu factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JMenu;

public final class JMenuFactory {

    private JMenuFactory() {
    }

    /** An empty submenu named by the action; the caller adds the items. */
    public static JMenu createMenu(Action action) {
        return JButtonFactory.withActionName(new JMenu(action), action);
    }
}
