/*
 * Swing action that opens a dialog listing the members of the code set or limit set selected in a
 * JTree. It is enabled only when the last component of the tree's selection path is a PmSetNode.
 * actionPerformed then loads the set from PmCodeSetCache by the node id and hands it to
 * ViewPmSetMemberDialog.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.dialogs.ViewPmSetMemberDialog;
import com.welmerex.pm.pmcodetree.PmSetNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 查看组合成员动作
 */
public class ViewPmSetMemberAction extends AbstractAction implements ContextAwareAction {
    private ResourceBundle bundle = NbBundle.getBundle(ViewPmSetMemberAction.class);
    private JTree tree;

    public ViewPmSetMemberAction() {
        putValue(Action.NAME, bundle.getString("viewPmCodeSetDetail"));
    }

    public Action createContextAwareInstance(Lookup actionContext) {
        ViewPmSetMemberAction action = new ViewPmSetMemberAction();
        if (actionContext != null) {
            action.setArg(actionContext.lookup(JTree.class));
            // The tree is bound first because the enablement check reads its current selection.
            action.setEnabled(action.isEnabledByBoject());
        }
        return action;
    }

    private boolean isEnabledByBoject() {
        if (tree == null) {
            return false;
        }
        TreePath selectedPath = this.tree.getSelectionPath();
        if (selectedPath == null) {
            return false;
        }
        Object compObject = selectedPath.getLastPathComponent();
        if (compObject != null && compObject instanceof PmSetNode) {
            return true;
        }
        return false;
    }

    private void setArg(JTree arg) {
        this.tree = arg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (tree == null) {
            return;
        }
        // The cast relies on the same selected PmSetNode that made the action enabled.
        PmSetNode setNode = (PmSetNode) tree.getSelectionPath().getLastPathComponent();

        // 获取组合成员
        Object objSet = null;
        // Code sets and limit sets are looked up separately, both keyed by the low int of the node
        // id.
        if (setNode.isIsCodeSet()) {
            // 若是指标组
            objSet = PmCodeSetCache
                    .getPmCodeSetById(MiscUtils.getLowIntFromLong(setNode.getId()));
        } else {
            // 若为门限组合
            objSet = PmCodeSetCache.getPmLimitSetById(MiscUtils.getLowIntFromLong(setNode.getId()));
        }

        // The dialog is built against the current dialog when one exists, otherwise against the
        // current frame; the new instance is not kept.
        if (WindowUtil.getCurrentDialog() != null) {
            new ViewPmSetMemberDialog(WindowUtil.getCurrentDialog(), objSet);
        } else {
            new ViewPmSetMemberDialog(WindowUtil.getCurrentFrame(), objSet);
        }
    }
}
