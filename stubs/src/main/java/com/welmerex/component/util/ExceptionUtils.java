// Stand-in for the maker's client library: reports an exception to the log and to the user.
package com.welmerex.component.util;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public final class ExceptionUtils {

    private static final Logger LOG = Logger.getLogger(ExceptionUtils.class.getName());

    private ExceptionUtils() {
    }

    /** Logs the exception with its stack trace and shows its message in an error dialog. */
    public static void handleException(Exception e) {
        LOG.log(Level.INFO, null, e);
        String text = e.getLocalizedMessage();
        if (text == null || text.isEmpty()) {
            text = e.getClass().getSimpleName();
        }
        DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(
                NbBundle.getMessage(ExceptionUtils.class, "exception.message", text),
                NotifyDescriptor.ERROR_MESSAGE));
    }
}
