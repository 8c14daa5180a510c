/*
 * Swing action that edits the member codes of a performance limit set shown in a SortableTable.
 * When the table sits in a PmLimitSetTabpane and a network element type is chosen, actionPerformed
 * offers that type's codes, minus those already used by other limit sets of the type, with the
 * pane's current codes preselected. On confirm, updateTableBySelectedTree rebuilds the table rows
 * from the leaves of the selected tree and refreshes the pane's cell editors.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeDialogEx;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.pm.PmLimitAlmBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.tabpanes.PmLimitSetTabpane;
import com.welmerex.pm.collecttask.tabpanes.tablemodel.PmLimitSetMembersTableModel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 选择性能指标
 * 
 */
public class SelectPmCodeForLimitSetAction extends AbstractAction implements ContextAwareAction {
    private ResourceBundle bundle = NbBundle.getBundle(SelectPmCodeForLimitSetAction.class);
    /**
     * The table whose member rows are rebuilt; it is also the starting point for finding the
     * enclosing PmLimitSetTabpane.
     */
    private SortableTable table;

    public SelectPmCodeForLimitSetAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "select"));
    }

    /**
     * The table is bound before isEnabledByObject runs, since enablement looks up the pane from
     * it.
     */
    public Action createContextAwareInstance(Lookup actionContext) {
        SelectPmCodeForLimitSetAction action = new SelectPmCodeForLimitSetAction();
        if (actionContext != null) {
            action.setArg(actionContext.lookup(SortableTable.class));
            action.setEnabled(action.isEnabledByObject());
        }
        return action;
    }

    private void setArg(SortableTable arg) {
        this.table = arg;
    }

    /**
     * 根据所选择的对象判断是否为可用状态
     * 
     * @return
     */
    private boolean isEnabledByObject() {
        if (this.table == null) {
            return false;
        }

        PmLimitSetTabpane tabPane = (PmLimitSetTabpane) MiscUtils.lookupParent(this.table,
                PmLimitSetTabpane.class);
        if (tabPane == null) {
            return false;
        }
        // 显示模式为1时需要修改权限
        if (tabPane.getDisplayMode() == 1) {
            if (CurrentUser.isHasPermission(660008)) {
                return true;
            } else {
                return false;
            }
        }
        // 其他模式
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.table == null) {
            return;
        }

        if (MiscUtils.lookupParent(this.table, PmLimitSetTabpane.class) != null) {
            PmLimitSetTabpane tabpane = (PmLimitSetTabpane) MiscUtils.lookupParent(this.table,
                    PmLimitSetTabpane.class);
            if (tabpane == null) {
                return;
            }
            // 网元类型未选择
            if (tabpane.getSelectedNeType() == 0) {
                JideOptionPaneFactory.createMessageDialog(bundle.getString("pleaseChooseNeType"), tabpane);
                return;
            }
            AbstractTreeTopComponent tc = tabpane.getTc();
            if (tc == null) {
                return;
            }

            // 获取网元类型所拥有的性能指标
            ArrayList<Integer> lstPmCodes = PmStaticData.getPmCodeByNeType(tabpane
                    .getSelectedNeType());

            // 需要排除掉其他组合里已有选择的指标
            int currentLimit = 0;
            // The current set id is read only in display mode 1, parsed from the string form of
            // getCurrentObjectId. In other modes it stays 0, so no set is spared below unless one
            // has id 0.
            if (tabpane.getDisplayMode() == 1) {
                // 已有组合时取当前组合ID
                currentLimit = Integer.valueOf(tabpane.getCurrentObjectId() + "");
            }
            for (PmLimitSetBean pmLimitSet : PmCodeSetCache.getPmLimitSetsByNeType(tabpane
                    .getSelectedNeType())) {
                if (pmLimitSet.getMembers() == null) {
                    continue;
                }
                // The current set's own codes are left in the source so they can be re-chosen.
                if (pmLimitSet.getId() == currentLimit) {
                    // 当前指标组合的所有指标全部显示
                    continue;
                }
                // 移除其他组合已经选择了的指标
                for (PmLimitAlmBean pmLimit : pmLimitSet.getMembers()) {
                    // Integer.valueOf makes List.remove drop the code by value rather than by
                    // index. For example, type codes [1, 2, 3], with code 2 in another set of this
                    // type, leave [1, 3] as the source.
                    lstPmCodes.remove(Integer.valueOf(pmLimit.getPmCode()));
                }
            }

            JTree sourceTree = PmCodeTreeUtils.getPmCodeTreeByIds(ArrayUtils
                    .lstToArray(lstPmCodes));
            // The selected side starts from the codes the pane currently holds.
            JTree selectedTree = PmCodeTreeUtils.getPmCodeTreeByIds(tabpane.getSelectedPmCodes());

            showDualTreeDialog(tabpane, sourceTree, selectedTree);
        }
    }

    /**
     * 在对话框形式显示树
     * 
     * @param tabpane
     * 
     * @param sourceTree
     */
    private void showDualTreeDialog(PmLimitSetTabpane tabpane, JTree sourceTree, JTree selectedTree) {
        DualTreeDialogEx dialog;
        // The dialog is parented to the current dialog if there is one, else to the current frame,
        // and is given a selection limit of 0.
        if (WindowUtil.getCurrentDialog() != null) {
            dialog = new DualTreeDialogEx(WindowUtil.getCurrentDialog(), 
            		bundle.getString("selectPmCodeTitle"),
                    bundle.getString("toSelectedCode"), 
                    bundle.getString("selectedCode"), 
                    sourceTree,
                    selectedTree,
                    0);
        } else {
            dialog = new DualTreeDialogEx(WindowUtil.getCurrentFrame(), 
            		bundle.getString("selectPmCodeTitle"),
                    bundle.getString("toSelectedCode"), 
                    bundle.getString("selectedCode"), 
                    sourceTree,
                    selectedTree,
                    0);
        }

        if (dialog.showDialog()) {
            JTree newTree = dialog.getSelectedTree();
            updateTableBySelectedTree(tabpane, newTree);
        }
    }

    /**
     * 根据所选树来更新表格内容
     * 
     * @param tabpane
     * 
     * @param tree
     */
    private void updateTableBySelectedTree(PmLimitSetTabpane tabpane, JTree tree) {

        // The model may be wrapped for sorting, so the underlying PmLimitSetMembersTableModel is
        // fetched. Its beans are captured before setVector replaces the rows and are then handed
        // to modifyBean.
        PmLimitSetMembersTableModel tableModel = (PmLimitSetMembersTableModel) TableModelWrapperUtils
                .getActualTableModel(this.table.getModel());
        PmLimitAlmBean[] pmLimitAlmBeans = tableModel.getPmLimitAlmBeans();

        // 根据树来生成表格
        Vector<PmLimitAlmBean> vector = new Vector<PmLimitAlmBean>();
        Enumeration<?> en = ((DefaultDualTreeNode) tree.getModel().getRoot())
                .breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
            // Only non-root leaves become rows, in breadth-first order. Each new bean gets just
            // its code, taken as the low int of the node id.
            if (!node.isRoot() && node.isLeaf()) {
                PmLimitAlmBean bean = new PmLimitAlmBean();
                bean.setPmCode(MiscUtils.getLowIntFromLong(node.getId()));
                vector.add(bean);
            }
        }
        tableModel.setVector(vector);
        tableModel.modifyBean(pmLimitAlmBeans);

        // 更新表格下拉框状态
        tabpane.setTableCellEditor();
    }
}
