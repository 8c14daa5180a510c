/*
 * Switches the current-performance view to accumulated data by setting the 15-minute task's time
 * mark to 19. createContextAwareInstance binds the context JTable and, when that table sits inside
 * an NmCurrentPmTopComponentNew, enables or disables and hides the returned action by permission
 * and device class. actionPerformed finds that top component again from the bound table. It then
 * rewrites the query condition and refreshes the view only when the mark actually changes.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.pm.current.NmCurrentPmTopComponentNew;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class AccumulateAction extends AbstractNmAction{
    
    private NmCurrentPmTopComponentNew tc;

    /**
     * TIMEINDEX_COULT默认查询的时间点，19为累计性能
     */
    private static final int TIMEINDEX_COULT = 19;

    private JTable table;

    public AccumulateAction() {
        setName(NbBundle.getBundle(AccumulateAction.class).getString("accumulate"));
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        AccumulateAction action = (AccumulateAction)super.createContextAwareInstance(context);
        // Without a context JTable the action keeps whatever enabled state the superclass gave it,
        // and its table stays null.
        if (context == null || context.lookup(JTable.class) == null) {
            return action;
        }
        JTable contextTable = context.lookup(JTable.class);
        action.setTable(contextTable);
        // tc is stored on the prototype this method runs on, not on the returned action, which is
        // why actionPerformed looks it up again from its own table.
        tc = (NmCurrentPmTopComponentNew)MiscUtils.lookupParent(contextTable, NmCurrentPmTopComponentNew.class);
        if (tc != null) {
            if (!CurrentUser.isHasPermission(660050)) {
                // 没有权限时禁用按钮
                action.setEnabled(false);
            } else {
                if (PMDeviceClassEnum.PMDEVICECLASS_ANM.equals(tc.getDeviceClass())) {
                    // ANM设备类型不支持累计性能，禁用并隐藏
                    action.setEnabled(false);
                    // A non-null "shouldHidden" value marks the action as hidden, and null clears
                    // the mark.
                    action.putValue("shouldHidden", "");
                } else {
                    action.setEnabled(true);
                    action.putValue("shouldHidden", null);
                }
            }
        }
        return action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tc = (NmCurrentPmTopComponentNew)MiscUtils.lookupParent(getTable(), NmCurrentPmTopComponentNew.class);
        if (tc == null) {
            return;
        }
        CollectTaskBean condition = tc.getQueryCondition();
        // Only the first mark is read, so the array must be non-empty; e.g. marks {3,5} give old
        // 3, are replaced by {19} and the view refreshes, while marks already starting with 19
        // cause no query.
        int old = condition.getPm15mTaskInfo().getTimeMarks()[0];
        if (old != TIMEINDEX_COULT) {
            condition.getPm15mTaskInfo().setTimeMarks(new int[] { TIMEINDEX_COULT });
            tc.setQueryCondition(condition);
            tc.refreshTc();
        }
    }

    public JTable getTable() {
        return table;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

}
