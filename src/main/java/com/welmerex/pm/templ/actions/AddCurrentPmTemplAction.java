/*
 * Opens the add-template dialog for current templates: each trigger builds a new PmTemplTabPane
 * and passes it to an AddPmTemplDialog with a localized title and the flag 1.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.pm.templ.AddPmTemplDialog;
import com.welmerex.pm.templ.PmTemplTabPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;

public class AddCurrentPmTemplAction extends AbstractAction {

    public AddCurrentPmTemplAction() {
        // The label comes from the bundle key add.currentTempl, which CurrentTemplRootNode also
        // uses for its add button.
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "add.currentTempl"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String title = NbBundle.getMessage(getClass(), "add.currentTemplTitle");
        final PmTemplTabPane pane = new PmTemplTabPane(0, 1);
        // The value 1 is the same value CurrentTemplRootNode.getQueryType returns for current
        // templates.
        AddPmTemplDialog dialog = new AddPmTemplDialog(pane, title, 1);
        dialog.openDialog();
    }
}
