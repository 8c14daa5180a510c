/*
 * Deletes collect tasks by id through the tree top component's CollectTaskDataProvider, and
 * enables only when the inherited checks pass and the user holds permission 660003.
 */
package com.welmerex.pm.collecttask.actions;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.treetopcomponent.AbstractDeleteAction;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;

/**
 * 删除采集任务操作
 */
public class DeleteCollectTaskAction extends AbstractDeleteAction {
	
	public ErrorCode deleteObjects(int[] objIds) {
		AbstractTreeTopComponent tc = getTc();
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider) tc.getDataProvider();
		// The provider's ErrorCode goes back to the caller unchanged.
		return dataProvider.deleteCollectTask(objIds);
	}

	@Override
	  public boolean isEnabledByObject(){
	    return  super.isEnabledByObject() &&CurrentUser.isHasPermission(660003);
	    
	  }
}
