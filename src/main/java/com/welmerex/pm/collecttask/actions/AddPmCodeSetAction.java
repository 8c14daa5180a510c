/*
 * Action that opens the add-code-set dialog. It is enabled by the same permission code that
 * PmCodeSetCache.addPmCodeSet checks before calling the server, and it offers no help context.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.pm.collecttask.dialogs.AddPmCodeSetDialog;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * 添加性能码集动作类。
 */
public class AddPmCodeSetAction extends CallableSystemAction {

	@Override
	public boolean isEnabled() {
		return CurrentUser.isHasPermission(660004);
	}
	
	@Override
	public void performAction() {
		new AddPmCodeSetDialog();
	}
	
	@Override
	public String getName() {
		return NbBundle.getMessage(getClass(), "addPmCodeSet");
	}
	
	@Override
	public HelpCtx getHelpCtx() {
		return null;
	}
	
}
