/*
 * Adds a PM limit set through a dialog built around a PmLimitSetTabpane, which the constructor
 * sizes to 650 by 450, centres and shows. addObject hands the bean to the CollectTaskDataProvider
 * of the active tree component and returns that provider's ErrorCode without setting a creator id.
 * The other overrides supply the PmLimitSetRootNode class, a PmLimitSetNode from a bean's id and
 * name, a SelectPmLimitSetDialog and the help key. Among the add dialogs here, only this one
 * overrides isCopyEnabled, returning false.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractAddDialog;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.nodes.PmLimitSetNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetRootNode;
import com.welmerex.pm.collecttask.tabpanes.PmLimitSetTabpane;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddPmLimitSetDialog extends AbstractAddDialog<PmLimitSetBean> implements
		IHelperAction {

	public AddPmLimitSetDialog() {
		super(new PmLimitSetTabpane(0));
		
		this.setPreferredSize(new Dimension(650, 450));
		pack();
		this.setMinimumSize(new Dimension(650, 450));
		this.setLocationRelativeTo(null);
		this.setVisible(true);
		this.requestFocusInWindow();
	}

	public ErrorCode addObject(PmLimitSetBean aPmLimitSetBean) {
		AbstractTreeTopComponent tc = this.getCurrentTC();
		
		// The cast needs the active tree component's provider to be a CollectTaskDataProvider; any
		// other provider type throws ClassCastException.
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)tc.getDataProvider();
		return dataProvider.addPmLimitSet(aPmLimitSetBean);
	}

	@Override
	public void onAddFailed(ErrorCode errorCode) {
	}

	@Override
	public Class getObjectRootNodeClass() {
		return PmLimitSetRootNode.class;
	}

	@Override
	public DefaultMutableTreeNode createNodeFromObject(PmLimitSetBean obj) {
		// The node keeps only the bean's id and name, not the bean itself.
		return new PmLimitSetNode(obj.getId(), obj.getName());
	}

	@Override
	public DefaultBaseSelectDialog createSelectObjDialog() {
		DefaultBaseSelectDialog selectDialog = new SelectPmLimitSetDialog(this,null,0);
		
		return selectDialog;
	}
	
	@Override
	protected boolean isCopyEnabled() {
		return false;
	}

	@Override
	public String getHelp() {
		return "AddPmLimitSet";
	}
	
}
