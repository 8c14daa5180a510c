/*
 * Adds a collect task through a dialog built around a CollectTaskTabpane, which the constructor
 * sizes, centres and shows. addObject sets the current user's id as the creator, then hands the
 * bean to the CollectTaskDataProvider of the active tree component. The other overrides supply the
 * TaskRootNode class and a TaskNode built from a saved bean's id and name. The select dialog they
 * open is limited to the task type chosen in the tabpane's combo box.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractAddDialog;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.nodes.TaskNode;
import com.welmerex.pm.collecttask.nodes.TaskRootNode;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddCollectTaskDialog extends AbstractAddDialog<CollectTaskBean> implements
		IHelperAction {

	public AddCollectTaskDialog() {
		super(new CollectTaskTabpane(0));

		this.setPreferredSize(new Dimension(650, 450));
		pack();
		// The minimum size is copied from the preferred size after pack, so the window cannot be
		// shrunk below 650 by 450.
		this.setMinimumSize(this.getPreferredSize());
		// Passing null centres the dialog on the screen.
		this.setLocationRelativeTo(null);
		this.setVisible(true);		
		this.requestFocusInWindow();
	}

	public ErrorCode addObject(CollectTaskBean taskBean) {
		AbstractTreeTopComponent tc = this.getCurrentTC();
		
		// The cast needs the active tree component's provider to be a CollectTaskDataProvider; any
		// other provider type throws ClassCastException here.
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)tc.getDataProvider();
		// The creator id is written into the caller's bean before the add, so the bean stays
		// changed even when the returned ErrorCode reports a failure.
		taskBean.setCreatorId(CurrentUser.getCurrentUserInfo().getUserInfo().getUserId());
		return dataProvider.addCollectTask(taskBean);
	}

	@Override
	public void onAddFailed(ErrorCode errorCode) {

	}

	
	@Override
	public Class getObjectRootNodeClass() {
		return TaskRootNode.class;
	}

	@Override
	public DefaultMutableTreeNode createNodeFromObject(CollectTaskBean obj) {
		return new TaskNode(obj.getId(), obj.getName());
	}

	@Override
	public DefaultBaseSelectDialog createSelectObjDialog() {
		CollectTaskTabpane taskTabpane = (CollectTaskTabpane)this.getDetailComponent();
		
		// The selected combo box value is parsed as an int; a non-numeric selection throws
		// NumberFormatException before any select dialog is built.
		int taskType = Integer.valueOf(MiscUtils.getComboBoxSelectedValue(taskTabpane.getCbTaskType()));
		DefaultBaseSelectDialog selectDialog = new SelectCollectTaskDialog(this,null,taskType,0);
		
		return selectDialog;
	}

	@Override
	public String getHelp() {
		return "AddCollectTask";
	}
	
}
