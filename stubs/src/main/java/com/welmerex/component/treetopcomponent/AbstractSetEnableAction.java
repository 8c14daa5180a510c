// Stand-in for the maker's client library: the enable / disable action of a tree window's nodes and table rows.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Registered in a node's or a table's menu folder. Its context instance works on the JTable or
 * the AbstractTabNode of the lookup: named Disable when the first selected object is enabled,
 * Enable otherwise, and it switches all selected objects to the opposite of that state.
 */
public abstract class AbstractSetEnableAction extends AbstractAction implements ContextAwareAction {

    /** The JTable or the AbstractTabNode the action works on. */
    protected Object arg;

    public AbstractSetEnableAction() {
        putValue(Action.NAME, NbBundle.getMessage(AbstractSetEnableAction.class, "enable"));
    }

    protected abstract ErrorCode setEnabled(AbstractDataProvider provider, int[] ids, boolean isEnabled);

    protected abstract boolean isHasPermission();

    protected abstract boolean isCurrentEnabled(AbstractDataProvider provider, int objId);

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        AbstractSetEnableAction action;
        try {
            action = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Exceptions.printStackTrace(e);
            return this;
        }
        action.arg = AbstractTreeTopComponent.findContextObject(actionContext);
        int[] ids = AbstractTreeTopComponent.getSelectedIds(action.arg);
        AbstractTreeTopComponent tc = AbstractTreeTopComponent.findTc(action.arg);
        boolean usable = ids.length > 0 && tc != null;
        if (usable && action.isCurrentEnabled(tc.getDataProvider(), ids[0])) {
            action.putValue(Action.NAME, NbBundle.getMessage(AbstractSetEnableAction.class, "disable"));
        }
        action.setEnabled(usable && action.isHasPermission());
        return action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] ids = AbstractTreeTopComponent.getSelectedIds(arg);
        AbstractTreeTopComponent tc = AbstractTreeTopComponent.findTc(arg);
        if (ids.length == 0 || tc == null) {
            return;
        }
        AbstractDataProvider provider = tc.getDataProvider();
        ErrorCode errorCode = setEnabled(provider, ids, !isCurrentEnabled(provider, ids[0]));
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            tc.getTree().repaint();
            tc.refreshShownNode();
        } else {
            ErrorCodeUtil.showAlertMsg(errorCode);
        }
    }
}
