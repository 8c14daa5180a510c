/*
 * Menu action that opens the add-collect-task dialog. It is enabled only while the current user
 * holds the permission tested in isEnabled, and it runs synchronously on the calling thread
 * because asynchronous returns false.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.pm.collecttask.dialogs.AddCollectTaskDialog;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * 添加性能采集任务动作类。
 */
public class AddCollectTaskAction extends CallableSystemAction{

	@Override
	public boolean isEnabled() {
		return CurrentUser.isHasPermission(660001);
	}
	
	@Override
	public void performAction() {
		new AddCollectTaskDialog();
	}
	
	@Override
	public String getName() {
		return NbBundle.getMessage(getClass(), "addCollectTask");
	}
	
	@Override
	public HelpCtx getHelpCtx() {
		return null;
	}

	@Override
	protected boolean asynchronous() {
		return false;
	}
}
