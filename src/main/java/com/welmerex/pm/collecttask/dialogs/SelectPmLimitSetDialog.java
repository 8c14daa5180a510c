/*
 * Lets the user pick PM limit sets from a table in a selection dialog built on
 * DefaultBaseSelectDialog. Rows come from the CollectTaskDataProvider of whichever tree window is
 * activated, so the dialog needs that window to be active. getDataVector supplies the beans and
 * getObject turns each one into a row of id, name, NE type and remark. getObjectId and
 * getObjectById convert between beans and the Integer ids passed in as selectIds.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.nodes.TaskRootNode;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class SelectPmLimitSetDialog extends DefaultBaseSelectDialog<PmLimitSetBean>
{
	public SelectPmLimitSetDialog(
		Frame owner, Integer[] selectIds,
		int selectType)
	{
		super(owner,selectIds,selectType);
	}
	
	public SelectPmLimitSetDialog(
		Dialog owner, Integer[] selectIds,
		int selectType)
	{
		super(owner,selectIds,selectType);
	}
	public String getDialogTitle()
	{
		return NbBundle.getMessage(SelectPmLimitSetDialog.class, "title.pmLimitSet");
	}


	public String[] getColunmNames()
	{
		// NbBundle.getBundle loads the bundle of TaskRootNode's package, so every column label
		// after the first is shared with that package's resources.
		ResourceBundle bundleColumn = NbBundle.getBundle(TaskRootNode.class);
		return new String[] {
				NbBundle.getMessage(SelectPmLimitSetDialog.class, "col.select"),
						bundleColumn.getString("index"),
						bundleColumn.getString("limitSetName"),
						bundleColumn.getString("neType"),
						bundleColumn.getString("remark") };
	}

	public Vector<PmLimitSetBean> getDataVector() {
		Vector<PmLimitSetBean> vecPmLimitSet = new Vector<PmLimitSetBean>();
		CollectTaskDataProvider provider = getDataProvider();
		// The provider's list is copied into a new Vector, so the caller gets its own list rather
		// than the provider's.
		Vector<PmLimitSetBean> vecAllTaskBeans = provider.getAllPmLimitSets();
		for(PmLimitSetBean setBean : vecAllTaskBeans)
			vecPmLimitSet.add(setBean);
		return vecPmLimitSet;
	}
	

	public PmLimitSetBean getObjectById(Number id) {
		CollectTaskDataProvider provider = getDataProvider();
		// Only Integer ids are looked up; any other Number, such as a Long, yields null.
		if(id instanceof Integer)
		{
			return provider.getPmLimitSetById((Integer)id);
		}
		return null;
	}

	@Override
	protected Object[] getObject(PmLimitSetBean pmLimitSetBean) {
		
		ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
		// The array is one shorter than the column names because the leading select column holds
		// no bean data: five names give four cells, for index, name, NE type and remark.
		Object[] objects = new Object[this.getColunmNames().length - 1];
		objects[0] = pmLimitSetBean.getId();
		objects[1] = pmLimitSetBean.getName();
		// The stored NE type id is turned into its display value through the ICmStaticDataProvider
		// found in the global Lookup.
		objects[2] = cmStaticDataProvider.getNETypeById(pmLimitSetBean.getNeType());
		objects[3] = pmLimitSetBean.getRemark();
		return objects;
	}

	private CollectTaskDataProvider getDataProvider()
	{
		// Uses whichever TopComponent is activated right now; if none is, or it is not an
		// AbstractTreeTopComponent, null is returned.
		TopComponent currentTc = TopComponent.getRegistry().getActivated();
		if(currentTc != null && currentTc instanceof AbstractTreeTopComponent)
		{
			AbstractTreeTopComponent tc = (AbstractTreeTopComponent) currentTc;
			return (CollectTaskDataProvider) tc.getDataProvider();
		}
		return null;
	}

	@Override
	public Integer getObjectId(PmLimitSetBean obj)
	{
		return obj.getId();
	}

}
