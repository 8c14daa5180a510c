package com.welmerex.pm;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

/**
 * Helpers of the tests that drive windows: find a component below a container (the first of a
 * type and, for buttons, with a text) and wait for a condition.
 */
public final class TestUi {

    private TestUi() {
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

    /** Polls condition every 100 ms until it holds or millis have passed; returns its last value. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.call();
    }
}
