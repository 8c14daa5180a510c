// Stand-in for the maker's client library: error-code checks and messages.
package com.welmerex.component.util;

import com.welmerex.interfaces.bean.ErrorCode;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.SwingUtilities;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Code 0 is success. The texts are "error.TYPE.CODE" keys of this package's Bundle.properties;
 * an error without a text shows its numbers.
 */
public final class ErrorCodeUtil {

    private ErrorCodeUtil() {
    }

    /** False for null. */
    public static boolean isSuccess(ErrorCode errorCode) {
        return errorCode != null && errorCode.getCode() == 0;
    }

    public static String getErrorMsg(ErrorCode errorCode) {
        ResourceBundle bundle = NbBundle.getBundle(ErrorCodeUtil.class);
        if (errorCode == null) {
            return bundle.getString("error.noResult");
        }
        try {
            return bundle.getString("error." + errorCode.getType() + "." + errorCode.getCode());
        } catch (MissingResourceException e) {
            return NbBundle.getMessage(ErrorCodeUtil.class, "error.unknown",
                    String.valueOf(errorCode.getType()), String.valueOf(errorCode.getCode()));
        }
    }

    /** A modal message on the event thread for a failure (null included); nothing on success. */
    public static void showAlertMsg(ErrorCode errorCode) {
        if (isSuccess(errorCode)) {
            return;
        }
        NotifyDescriptor message = new NotifyDescriptor.Message(getErrorMsg(errorCode),
                NotifyDescriptor.ERROR_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            DialogDisplayer.getDefault().notify(message);
        } else {
            DialogDisplayer.getDefault().notifyLater(message);
        }
    }

    /** showAlertMsg, later on the event thread. */
    public static void showAlerMsgLater(final ErrorCode errorCode) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showAlertMsg(errorCode);
            }
        });
    }
}
