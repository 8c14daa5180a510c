package com.welmerex.pm;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/**
 * Finds the first component of a type (and, for buttons, with a text) below a container.
 */
public final class SwingFinder {

    private SwingFinder() {
    }

    public static <T extends Component> T find(Container root, Class<T> type) {
        return find(root, type, null);
    }

    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
