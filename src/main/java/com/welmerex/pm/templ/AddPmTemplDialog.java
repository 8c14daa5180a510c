/*
 * Adds performance templates through a select dialog and places them in the template tree.
 * createSelectObjDialog opens a template picker for the dialog's query type, addObject sends each
 * chosen bean to the current tree top component's data provider, and createNodeFromObject builds
 * its tree node. The query type given at construction also decides whether nodes go under the
 * current or the history root.
 */
package com.welmerex.pm.templ;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractAddDialog;
import com.welmerex.component.treetopcomponent.AbstractDetailComponent;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.templ.nodes.CurrentTemplRootNode;
import com.welmerex.pm.templ.nodes.HistoryTemplRootNode;
import com.welmerex.pm.templ.nodes.TemplNode;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 添加性能模板对话框。
 * 
 */
public class AddPmTemplDialog extends AbstractAddDialog<PmQueryTmplBean>
		implements IHelperAction {
	private int queryType;

	public AddPmTemplDialog(AbstractDetailComponent detailComponent,
			String title, int queryType) {
		super(detailComponent, title);
		this.queryType = queryType;
	}

	@Override
	public void openDialog() {
		setPreferredSize(new Dimension(730, 450));
		// Pack after setting the preferred size so the window takes 730x450, then fix that as the
		// minimum so it cannot be shrunk below it.
		pack();
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(null);
		setVisible(true);
		requestFocusInWindow();
	}

	@Override
	public ErrorCode addObject(PmQueryTmplBean templ) {
		AbstractTreeTopComponent tc = this.getCurrentTC();

		// The current top component's provider must be a PmTemplDataProvider, otherwise this cast
		// throws.
		PmTemplDataProvider dataProvider = (PmTemplDataProvider) tc
				.getDataProvider();
		return dataProvider.addPmTempl(templ);
	}

	@Override
	public void onAddFailed(ErrorCode errorCode) {

	}

	@Override
	public Class getObjectRootNodeClass() {
		// Any type other than 1 (current), such as 0, goes under the history root.
		if (this.queryType == PmTemplCacheForQuery.PMQUERYCLASS_CURRENT) {
			return CurrentTemplRootNode.class;
		}

		return HistoryTemplRootNode.class;
	}

	@Override
	public DefaultMutableTreeNode createNodeFromObject(PmQueryTmplBean obj) {
		return new TemplNode(obj.getId(), obj.getName());
	}

	@Override
	public DefaultBaseSelectDialog createSelectObjDialog() {
		DefaultBaseSelectDialog dialog = new PmTemplateSelectDialog(this,
				new Integer[] { 0 }, this.queryType);
		return dialog;
	}

	@Override
	public String getHelp() {
		return "AddPmTempl";
	}
}
