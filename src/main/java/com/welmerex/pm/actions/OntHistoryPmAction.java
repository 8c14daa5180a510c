/*
 * Opens a history performance chart tab for one ONT selected in a table. The dialog is pre-filled
 * by createConditionBean with the ONT's collect objects, a code range with both bounds in use, the
 * last week of data and a show-zero value of 1. The condition read back from the dialog's query
 * tab pane then drives the chart. createContextAwareInstance enables the instance for a single
 * selected OntBean with permission 660011 and device support, and marks it hidden when running as
 * LCT.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.lct.LCTMgr;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.history.NmHistoryPmChartTopComponent;
import com.welmerex.pm.history.querydialog.NmPmQueryDailog;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class OntHistoryPmAction extends AbstractNmAction {
    private static final long serialVersionUID = -4435139004673420558L;
    private OntBean ontBean;

    public OntHistoryPmAction() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "OntHistoryPmAction"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The ONT must have been set before the action runs; its element id selects the frame.
        final int neId = getOntBean().getNeId();
        final AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        String title = TabbConUtil.createBeanPrefix(this.getName(), getOntBean());
        // -1 means no tab with this title is open yet.
        int index = frame.getTabIndexByTitle(title);
        if (index == -1) {
            final OntBean ont = this.getOntBean();
            final NmPmQueryDailog dailog = new NmPmQueryDailog(neId, ont);
            // The defaults are set before showDialog, so the dialog opens already filled in for
            // this ONT.
            dailog.setQueryCondition(createConditionBean(ont));
            if (dailog.showDialog()) {
                // The condition is read from the dialog's query tab pane, so whatever the user
                // edited there is what the chart uses.
                final PmQueryConditionBean condition = dailog.getQueryTabPane()
                        .getQueryCondition();
                
                final NmHistoryPmChartTopComponent topComponent = new NmHistoryPmChartTopComponent(
                        condition, neId, getOntBean());
                topComponent.setName(title);
                // The tooltip repeats the full title, since the tab text alone may not show all of
                // it.
                topComponent.setToolTipText(title);
                frame.openTab(title, topComponent);
                // Rebuilt only after openTab, so the first load runs once the tab is in the frame.
                topComponent.rebuild(condition);
            }
        } else {
            // An open tab for the same ONT is selected instead of opening another.
            frame.selectTabByIndex(index);
        }
    }

    private int getOperationId(){
        return 660011;
    }

    /**
     * 根据表格中选中的ONT创建动作实例
     */
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // A null context yields null rather than a disabled instance.
        if (actionContext != null) {
            OntHistoryPmAction instance = new OntHistoryPmAction();
            final JTable table = actionContext.lookup(JTable.class);
            final int[] row = table.getSelectedRows();
            boolean enable = false;
            if(row.length == 1){
                // Reads view column 0 at the view row, so the value follows the table's current
                // sort and column order.
                final Object obj = table.getValueAt(row[0], 0);
                if (obj != null && obj instanceof OntBean) {
                    final OntBean ontBean = (OntBean) obj;
                    instance.setOntBean(ontBean);
                    enable = CurrentUser.isHasPermission(getOperationId());
                    // The ONT type must also pass the device-support check, called with argument
                    // 1.
                    enable = enable && !deviceNotSupport(((OntBean) obj).getType(),
                            1);
                }else{
                    enable = false;
                }
            }else{
                enable = false;
            }
            instance.setEnabled(enable);
            // This shared action's own enabled state is also set to match the most recent context.
            this.setEnabled(enable);
            // In LCT mode the instance is marked "shouldHidden" regardless of the enabled state
            // set above.
            if(LCTMgr.getDefault().isLCT()){
            	instance.putValue("shouldHidden", "");
            }
            return instance;
        }
        return null;
    }

    public OntBean getOntBean() {
        return ontBean;
    }

    public void setOntBean(OntBean ontBean) {
        this.ontBean = ontBean;
    }
    
    /**
     * Only the fields set here are filled; all others keep the bean's own defaults.
     */
    private PmQueryConditionBean createConditionBean(OntBean ont){
        final PmQueryConditionBean condition = new PmQueryConditionBean();
        condition.setMapCollectObjs(PmUtils.createCollectQueryObjectBeanMap(ont));
        PmCodeRangeBean codeRangeBean = new PmCodeRangeBean();
        // Both the maximum and minimum bounds of the code range are marked as used.
        codeRangeBean.setUseMaxValue(true);
        codeRangeBean.setUseMinValue(true); 
        codeRangeBean.setArPmCode(new int[] {});
        condition.setPmCodeCondition(codeRangeBean);
        // 最近一周的分钟数
        condition.setLateastInMinutes(10080);
        condition.setShowZero(1);
        return condition;
    }
}
