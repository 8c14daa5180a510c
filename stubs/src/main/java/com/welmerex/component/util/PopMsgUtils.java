// Stand-in for the maker's client library: non-modal notices to the user.
package com.welmerex.component.util;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.openide.util.NbBundle;

public final class PopMsgUtils {

    private PopMsgUtils() {
    }

    /** Shows msg in a non-modal notice over the main window; callable from any thread. */
    public static void popupMsg(final String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JOptionPane pane = new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog = pane.createDialog(WindowUtil.getMainFrame(),
                        NbBundle.getMessage(PopMsgUtils.class, "popupMsg.title"));
                dialog.setModal(false);
                dialog.setVisible(true);
            }
        });
    }
}
