// Stand-in for the maker's client library: a modal "please wait" dialog that stays until it is told the work is done.
package com.welmerex.component.exportfile;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialog extends JDialog {

    /** Set on the event thread once closeDialog ran; a later showDialog then returns at once. */
    private boolean finished;

    public ProgressDialog(Window owner) {
        super(owner, "Exporting", ModalityType.APPLICATION_MODAL);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel("The server is writing the file. Please wait..."), BorderLayout.NORTH);
        content.add(progressBar, BorderLayout.CENTER);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** Shows the dialog until closeDialog is called (or the user closes it). */
    public void showDialog() {
        if (finished) {
            return;
        }
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /** Closes the dialog; may be called from any thread. */
    public void closeDialog() {
        SwingUtilities.invokeLater(() -> {
            finished = true;
            dispose();
        });
    }
}
