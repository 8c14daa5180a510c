// Stand-in for the maker's client library: base of the actions in a table's popup menu.
package com.welmerex.component.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * createContextAwareInstance keeps the context's table on this action (subclasses read getTable()
 * after calling super) and returns a new instance of the runtime class holding it too.
 */
public abstract class AbstractFHTableAction extends AbstractAction implements ContextAwareAction {

    private static final long serialVersionUID = 1L;

    private JTable table;

    public JTable getTable() {
        return table;
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        table = context.lookup(JTable.class);
        AbstractFHTableAction copy;
        try {
            copy = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            // No usable no-argument constructor: this action serves the context itself.
            return this;
        }
        copy.table = table;
        return copy;
    }
}
