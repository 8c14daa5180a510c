// Stand-in for the maker's client library: owner windows for dialogs.
package com.welmerex.component.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import org.openide.windows.WindowManager;

public final class WindowUtil {

    private WindowUtil() {
    }

    /** The platform's main window. */
    public static Frame getCurrentFrame() {
        return getMainFrame();
    }

    /** The platform's main window. */
    public static Frame getMainFrame() {
        return WindowManager.getDefault().getMainWindow();
    }

    /** The active dialog, or null when the active window is not a dialog. */
    public static Dialog getCurrentDialog() {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        return active instanceof Dialog ? (Dialog) active : null;
    }
}
