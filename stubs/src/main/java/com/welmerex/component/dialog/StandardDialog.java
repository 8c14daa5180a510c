// Stand-in for the maker's client library: the modal OK/Cancel dialog base with a validation hook.
package com.welmerex.component.dialog;

import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.jidesoft.dialog.ButtonPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.openide.util.NbBundle;

/**
 * Subclasses give the content in createContentPanel and call init() from their constructor;
 * showDialog() is modal and returns true when OK was pressed and onValidate() accepted it.
 */
public abstract class StandardDialog extends JDialog {

    /** The bundle of the subclass's package, or null when that package has none. */
    protected ResourceBundle bundle;

    private boolean confirmed;

    public StandardDialog(Window owner, String title) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        try {
            bundle = NbBundle.getBundle(getClass());
        } catch (MissingResourceException ex) {
            bundle = null;
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    protected abstract JComponent createContentPanel();

    /** Builds the content and the OK / Cancel buttons. */
    protected void init() {
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        content.add(createContentPanel());

        AbstractAction okAction = new AbstractAction(CommonBundle.getString("ok")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (onValidate()) {
                    confirmed = true;
                    dispose();
                }
            }
        };
        AbstractAction cancelAction = new AbstractAction(CommonBundle.getString("cancel")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        JButton btnOk = JButtonFactory.createButton(okAction);
        JButton btnCancel = JButtonFactory.createButton(cancelAction);
        ButtonPanel buttonPanel = new ButtonPanel();
        buttonPanel.addButton(btnOk, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(btnCancel, ButtonPanel.CANCEL_BUTTON);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOk);
        getRootPane().registerKeyboardAction(cancelAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** Called when OK is pressed; the dialog closes only when this returns true. */
    protected boolean onValidate() {
        return true;
    }

    public boolean showDialog() {
        confirmed = false;
        // Content laid out in growing rows of no preferred height (the traffic condition panel)
        // still gets room for its object and code trees: pack() gives at least this minimum.
        setMinimumSize(new Dimension(640, 520));
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return confirmed;
    }
}
