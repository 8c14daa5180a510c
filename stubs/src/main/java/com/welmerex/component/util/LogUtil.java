// Stand-in for the maker's client library: error logging.
package com.welmerex.component.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogUtil {

    private static final Logger LOG = Logger.getLogger(LogUtil.class.getName());

    private LogUtil() {
    }

    /** Writes the throwable and its stack trace to the application log. */
    public static void error(Throwable t) {
        LOG.log(Level.WARNING, t.getMessage(), t);
    }
}
