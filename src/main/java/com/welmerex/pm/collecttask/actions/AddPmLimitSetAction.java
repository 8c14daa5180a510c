/*
 * Action that opens the add-limit-set dialog when the current user holds its permission. Its label
 * comes from the bundle key addPmLimitSet, and it offers no help context.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.pm.collecttask.dialogs.AddPmLimitSetDialog;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * 添加性能约束集动作类。
 */
public class AddPmLimitSetAction extends CallableSystemAction{

	@Override
	public boolean isEnabled() {
		return CurrentUser.isHasPermission(660007);
	}
	
	@Override
	public void performAction() {
		new AddPmLimitSetDialog();
	}
	
	@Override
	public String getName() {
		return NbBundle.getMessage(getClass(), "addPmLimitSet");
	}
	
	@Override
	public HelpCtx getHelpCtx() {
		return null;
	}


}
