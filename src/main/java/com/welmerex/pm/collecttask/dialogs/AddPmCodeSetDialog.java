/*
 * Adds a PM code set through a dialog built around a PmCodeSetTabpane, sized to 650 by 450,
 * centred and shown by the constructor. addObject sends the bean to the static PmCodeSetCache, not
 * to a tree component's data provider. The remaining overrides give the base dialog the
 * PmCodeSetRootNode class, a PmCodeSetNode built from a bean's id and name, a
 * SelectPmCodeSetDialog and the help key.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractAddDialog;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.nodes.PmCodeSetNode;
import com.welmerex.pm.collecttask.nodes.PmCodeSetRootNode;
import com.welmerex.pm.collecttask.tabpanes.PmCodeSetTabpane;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddPmCodeSetDialog extends AbstractAddDialog<PmCodeSetBean> implements
		IHelperAction {

	public AddPmCodeSetDialog() {
		super(new PmCodeSetTabpane(0));
		
		this.setPreferredSize(new Dimension(650, 450));
		pack();				
		// The minimum is fixed at the same 650 by 450 as the preferred size, so the window cannot
		// shrink below its opening size.
		this.setMinimumSize(new Dimension(650, 450));
		this.setLocationRelativeTo(null);
		this.setVisible(true);
		this.requestFocusInWindow();
	}

	public ErrorCode addObject(PmCodeSetBean aPmCodeSetBean) {
		// Unlike the collect task dialog, no creator id is set; the cache's ErrorCode is returned
		// unchanged.
		return PmCodeSetCache.addPmCodeSet(aPmCodeSetBean);
	}

	@Override
	public void onAddFailed(ErrorCode errorCode) {
	}

	@Override
	public Class getObjectRootNodeClass() {
		return PmCodeSetRootNode.class;
	}

	@Override
	public DefaultMutableTreeNode createNodeFromObject(PmCodeSetBean obj) {
		return new PmCodeSetNode(obj.getId(), obj.getName());
	}

	@Override
	public DefaultBaseSelectDialog createSelectObjDialog() {
		DefaultBaseSelectDialog selectDialog = new SelectPmCodeSetDialog(this,null,0);
		
		return selectDialog;
	}

	@Override
	public String getHelp() {
		return "AddPmCodeSet";
	}
	
}
