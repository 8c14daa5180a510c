// Stand-in for the maker's client library: finding opened windows of the platform.
package com.welmerex.component.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.openide.windows.TopComponent;

public final class NetBeansUtil {

    private static final String CUSTOM_KEY = "custom_key";

    private NetBeansUtil() {
    }

    /** The opened TopComponent whose preferredID() equals preferredId, or null. */
    public static TopComponent findTopComponent(String preferredId) {
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (preferredId.equals(preferredIdOf(tc))) {
                return tc;
            }
        }
        return null;
    }

    /** The opened TopComponent whose client property "custom_key" equals key, or null. */
    public static TopComponent findTopComponentByKey(String key) {
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (key.equals(tc.getClientProperty(CUSTOM_KEY))) {
                return tc;
            }
        }
        return null;
    }

    /** preferredID() is protected in TopComponent, so it is called reflectively. */
    private static String preferredIdOf(TopComponent tc) {
        try {
            Method m = TopComponent.class.getDeclaredMethod("preferredID");
            m.setAccessible(true);
            return (String) m.invoke(tc);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot read the preferred ID of " + tc, e);
        }
    }
}
