// Stand-in for the maker's client library: texts shared by all dialogs (ok, cancel, query, ...).
package com.welmerex.component.util;

import org.openide.util.NbBundle;

public final class CommonBundle {

    private CommonBundle() {
    }

    /** Reads this package's Bundle.properties. */
    public static String getString(String key) {
        return NbBundle.getBundle(CommonBundle.class).getString(key);
    }
}
