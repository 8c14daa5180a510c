// Stand-in for the maker's client library: the delete action of a tree window's nodes and table rows.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Registered in a node's or a table's menu folder. Its context instance holds the JTable or the
 * AbstractTabNode of the lookup in arg; after confirmation it deletes the objects of the selected
 * rows (or the node) through deleteObjects and removes their nodes from the tree.
 */
public abstract class AbstractDeleteAction extends AbstractAction implements ContextAwareAction {

    /** The JTable or the AbstractTabNode the action works on. */
    protected Object arg;

    public AbstractDeleteAction() {
        putValue(Action.NAME, CommonBundle.getString("delete"));
    }

    public abstract ErrorCode deleteObjects(int[] objIds);

    /** True when arg is a tab node or a table with selected rows. */
    public boolean isEnabledByObject() {
        return AbstractTreeTopComponent.getSelectedIds(arg).length > 0;
    }

    /** The tree window of arg. */
    protected AbstractTreeTopComponent getTc() {
        return AbstractTreeTopComponent.findTc(arg);
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        AbstractDeleteAction action;
        try {
            action = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Exceptions.printStackTrace(e);
            return this;
        }
        action.arg = AbstractTreeTopComponent.findContextObject(actionContext);
        action.setEnabled(action.isEnabledByObject());
        return action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] ids = AbstractTreeTopComponent.getSelectedIds(arg);
        AbstractTreeTopComponent tc = getTc();
        if (ids.length == 0 || tc == null) {
            return;
        }
        String question = arg instanceof JTable
                ? NbBundle.getMessage(AbstractDeleteAction.class, "confirmDeleteRows", ids.length)
                : NbBundle.getMessage(AbstractDeleteAction.class, "confirmDeleteNode", String.valueOf(arg));
        if (JideOptionPaneFactory.createConfirmDialog(question) != JOptionPane.OK_OPTION) {
            return;
        }
        ErrorCode errorCode = deleteObjects(ids);
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            tc.removeNodes(arg, ids);
        } else {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }
}
