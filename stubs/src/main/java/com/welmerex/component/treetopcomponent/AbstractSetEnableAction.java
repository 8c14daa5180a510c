// Stand-in for the maker's client library: the enable / disable action of a tree window's nodes and table rows.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;

import javax.swing.Action;

import org.openide.util.NbBundle;

/**
 * Named Disable when the first selected object is enabled, Enable otherwise; it switches all
 * selected objects to the opposite of that state.
 */
public abstract class AbstractSetEnableAction extends AbstractTreeAction {

    public AbstractSetEnableAction() {
        putValue(Action.NAME, NbBundle.getMessage(AbstractSetEnableAction.class, "enable"));
    }

    protected abstract ErrorCode setEnabled(AbstractDataProvider provider, int[] ids, boolean isEnabled);

    protected abstract boolean isHasPermission();

    protected abstract boolean isCurrentEnabled(AbstractDataProvider provider, int objId);

    @Override
    void initContext(AbstractTreeTopComponent tc, int[] ids) {
        boolean usable = ids.length > 0 && tc != null;
        if (usable && isCurrentEnabled(tc.getDataProvider(), ids[0])) {
            putValue(Action.NAME, NbBundle.getMessage(AbstractSetEnableAction.class, "disable"));
        }
        setEnabled(usable && isHasPermission());
    }

    @Override
    void perform(AbstractTreeTopComponent tc, int[] ids) {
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
