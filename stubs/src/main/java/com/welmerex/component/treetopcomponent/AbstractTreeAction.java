// Stand-in for the maker's client library: the common part of a tree window's node and row actions.
package com.welmerex.component.treetopcomponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Registered in a node's or a table's menu folder. Its context instance, a new object of the same
 * class, works on the JTable or the AbstractTabNode of the lookup.
 */
abstract class AbstractTreeAction extends AbstractAction implements ContextAwareAction {

    /** The JTable or the AbstractTabNode the action works on. */
    protected Object arg;

    /** Sets up a context instance for its arg: tc is null and ids empty when arg has none. */
    abstract void initContext(AbstractTreeTopComponent tc, int[] ids);

    /** Runs on the selected ids of arg, when there are some and arg is in a tree window. */
    abstract void perform(AbstractTreeTopComponent tc, int[] ids);

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        AbstractTreeAction action;
        try {
            action = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Exceptions.printStackTrace(e);
            return this;
        }
        action.arg = AbstractTreeTopComponent.findContextObject(actionContext);
        action.initContext(AbstractTreeTopComponent.findTc(action.arg),
                AbstractTreeTopComponent.getSelectedIds(action.arg));
        return action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] ids = AbstractTreeTopComponent.getSelectedIds(arg);
        AbstractTreeTopComponent tc = AbstractTreeTopComponent.findTc(arg);
        if (ids.length > 0 && tc != null) {
            perform(tc, ids);
        }
    }
}
