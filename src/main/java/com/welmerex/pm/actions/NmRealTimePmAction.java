/*
 * Decides whether the real-time performance entry applies to a selected bean. When run, it either
 * focuses the real-time chart tab already open for that bean or asks for a collection condition
 * and opens a new chart tab. In accept, network elements and shelves are rejected, and boards and
 * ports go through the inherited checks plus permission 660015. Any other bean is accepted. Both
 * pm-code hooks count a bean as supported only when PmUtils returns a non-empty real-time code
 * list. Tabs are found by a title built from the action name and the current object.
 */
package com.welmerex.pm.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ShelfBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.realtime.NmRealTimePmChartTopComponent;
import com.welmerex.pm.realtime.querydialog.NmRealTimePmQueryDailog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

import org.openide.util.NbBundle;

public class NmRealTimePmAction extends AbstractPmAction {

	private static final long serialVersionUID = 288221688185035861L;

	/**
	 * The display name comes from the bundle key "NmRealTimePmAction" and also prefixes each tab
	 * title built in actionPerformed.
	 */
	public NmRealTimePmAction() {
       putValue(Action.NAME, NbBundle.getMessage(getClass(), "NmRealTimePmAction"));
   }

   private int getOperationId(){
       return 660015;
   }

   @Override
   public Boolean accept(AbstractBean bean) {
       if (bean instanceof NEBean || bean instanceof ShelfBean) {
               return false;
       } else if (bean instanceof BoardBean){
    	   final BoardBean boardBean = (BoardBean) bean;
    	   final int boardType = boardBean.getBoardType();
    	   // Board type 1050 is rejected before any inherited or permission check runs.
    	   if (boardType == 1050) {
				return false;
			}

           // All three must hold. Because of short-circuiting, the device-support check (argument
           // 2) and then the permission check run only when the earlier ones pass.
           return super.accept(bean)
                   && !super.deviceNotSupport(boardBean.getBoardType(), 2)
                   && CurrentUser.isHasPermission(getOperationId());
       } else if (bean instanceof PortBean){
           // Ports get no device-support check, only the inherited acceptance and the permission.
           return super.accept(bean) && CurrentUser.isHasPermission(getOperationId());
       }
       // A bean of any other type is accepted without a permission check.
       return true;
   }

   @Override
   protected boolean hasBoardPmCode(AbstractBean bean) {
       // 判断单板是否有实时性能代码
       List<Integer> codes = PmUtils.createRealTimePmCodes(bean);
       // A null list and an empty list both mean the board has no real-time codes, so either gives
       // false.
       return !MiscUtils.isNullOrEmpty(codes);
   }

   @Override
   protected boolean hasPortPmCode(AbstractBean bean) {
       // 判断端口是否有实时性能代码
       List<Integer> codes = PmUtils.createRealTimePmCodes(bean);
       // Same rule as the board hook, through the same PmUtils call.
       return !MiscUtils.isNullOrEmpty(codes);
   }

	@Override
	public void actionPerformed(ActionEvent e) {

        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(getNeId());
        String title = TabbConUtil.createBeanPrefix(getName(), getObject());
        // -1 means no tab with this title is open in the element's frame.
        int index = frame.getTabIndexByTitle(title);
        if (index == -1) {
            NmRealTimePmQueryDailog dailog = new NmRealTimePmQueryDailog(getNeId(), getObject());
            // If the dialog is cancelled, nothing is opened and the frame is left as it was.
            if (dailog.showDialog()) {
                final CollectTaskBean condition = dailog.getQueryCondition();
                final PMDeviceClassEnum deviceClass = PmUtils.getPMDeviceType(getNeId());
                final NmRealTimePmChartTopComponent topComponent = new NmRealTimePmChartTopComponent(condition, getNeId(), getObject(), deviceClass);
                // The tab is named before it is opened and rebuilt only after openTab, so the
                // chart's first load uses the condition returned by the dialog.
                topComponent.setName(title);
                frame.openTab(title, topComponent);
                topComponent.rebuild(condition);
            }
		} else {
			// An existing tab is reused, so the dialog is not shown a second time for the same
			// bean.
			frame.selectTabByIndex(index);
		}
	}
}
