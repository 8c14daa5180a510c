/*
 * Supplies the collect-task hooks for AbstractSetEnableAction: writing the enabled flag for a
 * batch of ids, the permission check (660002), and reading a task's current state.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.treetopcomponent.AbstractDataProvider;
import com.welmerex.component.treetopcomponent.AbstractSetEnableAction;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;

/**
 * 启用/禁用采集任务操作
 */
public class EnableCollectTaskAction extends AbstractSetEnableAction {

	@Override
	protected ErrorCode setEnabled(AbstractDataProvider provider, int[] ids, boolean isEnabled) {
		// The provider is cast, so this action only works with a CollectTaskDataProvider.
		CollectTaskDataProvider p = (CollectTaskDataProvider) provider;
		return p.setCollectTaskEnabled(ids, isEnabled);
	}

	@Override
	protected boolean isHasPermission() {
		return CurrentUser.isHasPermission(660002);
	}

	@Override
	protected boolean isCurrentEnabled(AbstractDataProvider provider, int objId) {
		// An id the provider cannot resolve counts as disabled rather than failing.
		CollectTaskDataProvider p = (CollectTaskDataProvider) provider;
		CollectTaskBean task = p.getCollectTaskById(objId);
		if (task != null && task.isIsEnabled()) {
			return true;
		} else {
			return false;
		}
	}

}
