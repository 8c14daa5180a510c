// Stand-in for the maker's client library: a class's package Bundle.properties.
package com.welmerex.component.manager;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import org.openide.util.NbBundle;

public final class ResourceManager {

    private ResourceManager() {
    }

    /** The Bundle.properties of clazz's package. */
    public static ResourceBundle getBundle(Class<?> clazz) {
        return NbBundle.getBundle(clazz);
    }

    /** The text of key; with args it is a MessageFormat pattern filled with them. */
    public static String getMessage(Class<?> clazz, String key, Object... args) {
        String text = getBundle(clazz).getString(key);
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /** Every key of the bundle with its text. */
    public static Map<String, String> getResourceMap(Class<?> clazz) {
        ResourceBundle bundle = getBundle(clazz);
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            map.put(key, bundle.getString(key));
        }
        return map;
    }
}
