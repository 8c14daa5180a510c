// Stand-in for the maker's client library: check box menu item factory.
package com.welmerex.component.factory;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public final class JCheckBoxMenuItemFactory {

    private JCheckBoxMenuItemFactory() {
    }

    /** A check box menu item that runs the action and is named by it. */
    public static JCheckBoxMenuItem createMenuItem(Action action) {
        return JButtonFactory.withActionName(new JCheckBoxMenuItem(action), action);
    }
}
