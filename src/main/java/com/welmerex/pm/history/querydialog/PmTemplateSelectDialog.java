/*
 * Lists query templates from the template cache in a selection dialog built on the generic
 * select-dialog base, and maps between templates and their integer ids. The constructors without a
 * query class pass 0, so those dialogs list only class-0 templates, while a negative class lists
 * every cached template. getObject turns each template into a table row, and its cells must line
 * up with the column names after the first.
 */
package com.welmerex.pm.history.querydialog;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.pm.templ.PmTemplCacheForQuery;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

public class PmTemplateSelectDialog extends DefaultBaseSelectDialog<PmQueryTmplBean> {
	private int queryClass = -1;  //查询类别，小于0时显示全部模板
	public PmTemplateSelectDialog(Frame owner,Integer[] selectIds) {
		this(owner, selectIds, 0);
	}

	public PmTemplateSelectDialog(Dialog owner, Integer[] selectIds) {
		this(owner, selectIds, 0);
	}
	
	public PmTemplateSelectDialog(Frame owner,Integer[] selectIds, int queryClass) {
		super(owner, selectIds, 0, 0);
		this.queryClass = queryClass;
	}

	public PmTemplateSelectDialog(Dialog owner, Integer[] selectIds, int queryClass) {
		super(owner, selectIds, 0, 0);
		this.queryClass = queryClass;
	}
	
	@Override
	public String getDialogTitle() {
		return bundle.getString("selectTemplate");
	}

	@Override
	public String[] getColunmNames() {
			return new String[] {
			bundle.getString("title.select"),
			bundle.getString("seq"),
			bundle.getString("templateName"),
			bundle.getString("creator"),
			bundle.getString("remark") };
	}
	
	@Override
	public Vector<PmQueryTmplBean> getDataVector() {
		if (queryClass < 0) {
			return PmTemplCacheForQuery.getAllTemplates();
		}
		return PmTemplCacheForQuery.getAllTemplates(queryClass);
	}

	@Override
	public PmQueryTmplBean getObjectById(Number id) {
		// Ids of any other Number type, such as a Long, find nothing and yield null.
		if (id instanceof Integer) {
			return PmTemplCacheForQuery.getTemplateById((Integer)id);
		}
		return null;
	}

	@Override
	protected Object[] getObject(PmQueryTmplBean pmQueryTmplBean) {
		// Five column names give a four-cell row, because the selection column is not filled here,
		// so adding a column means adding a cell at the matching index.
		Object[] objects = new Object[getColunmNames().length - 1];
		objects[0] = pmQueryTmplBean.getId();
		objects[1] = pmQueryTmplBean.getName();
		objects[2] = pmQueryTmplBean.getCreator();
		objects[3] = pmQueryTmplBean.getRemark();
		return objects;
	}

	@Override
	public Integer getObjectId(PmQueryTmplBean obj) {
		return obj.getId();
	}
}
