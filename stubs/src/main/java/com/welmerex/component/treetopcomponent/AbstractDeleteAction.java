// Stand-in for the maker's client library: the delete action of a tree window's nodes and table rows.
package com.welmerex.component.treetopcomponent;

import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.openide.util.NbBundle;

/**
 * After confirmation it deletes the objects of the selected rows (or the node) through
 * deleteObjects and removes their nodes from the tree.
 */
public abstract class AbstractDeleteAction extends AbstractTreeAction {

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
    void initContext(AbstractTreeTopComponent tc, int[] ids) {
        setEnabled(isEnabledByObject());
    }

    @Override
    void perform(AbstractTreeTopComponent tc, int[] ids) {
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
