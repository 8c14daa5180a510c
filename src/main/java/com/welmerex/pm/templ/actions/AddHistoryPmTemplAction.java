/*
 * Opens the add-template dialog for history templates: each trigger builds a new PmTemplTabPane
 * and passes it to an AddPmTemplDialog with a localized title and the flag 0.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.pm.templ.AddPmTemplDialog;
import com.welmerex.pm.templ.PmTemplTabPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;

public class AddHistoryPmTemplAction extends AbstractAction {
    public AddHistoryPmTemplAction() {
        // The label comes from the bundle key add.historyTempl, which HistoryTemplRootNode also
        // uses for its add button.
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "add.historyTempl"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String title = NbBundle.getMessage(getClass(), "add.historyTemplTitle");
        final PmTemplTabPane pane = new PmTemplTabPane(0, 0);
        // The value 0 is the same value HistoryTemplRootNode.getQueryType returns for history
        // templates.
        AddPmTemplDialog dialog = new AddPmTemplDialog(pane, title, 0);
        dialog.openDialog();
    }
}
