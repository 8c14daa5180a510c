/*
 * Refreshes every open PmTemplTopComponent by walking the window registry's set of opened top
 * components and calling refreshData on each instance of that type, skipping all other components.
 */
package com.welmerex.pm.templ.actions;

import com.welmerex.pm.templ.PmTemplTopComponent;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class RefreshAction extends AbstractAction {

    public RefreshAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "refresh"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When no template window is open, the loop matches nothing and the action has no effect.
        Set<TopComponent> set = TopComponent.getRegistry().getOpened();
        Iterator<TopComponent> it = set.iterator();
        while (it.hasNext()) {
            final Object tc = it.next();
            if ((tc != null) && (tc instanceof PmTemplTopComponent)) {
                PmTemplTopComponent  pmTemplTopComponent = (PmTemplTopComponent)tc;
                pmTemplTopComponent.refreshData();
            }
        }

    }
}
