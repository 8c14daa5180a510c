/*
 * Tree node for a single PM limit set, shown as a tabbed detail view. It loads and saves its bean
 * by id through the tree's CollectTaskDataProvider.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PmLimitSetNode extends AbstractTabNode<PmLimitSetBean>
{
	public static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/limitset.png");
	
	public PmLimitSetNode(int id, String name)
	{
		super(id, name);
	}

	@Override
	public ErrorCode saveBean(PmLimitSetBean obj)
	{
		// The cast requires the tree's data provider to be a CollectTaskDataProvider, so this node
		// only works under such a component.
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)this.getDataProvider();
		return dataProvider.editPmLimitSet(obj);
	}

	@Override
	public void setObjectId(PmLimitSetBean obj, int id)
	{
		obj.setId(id);
	}

	@Override
	public String getObjectName(PmLimitSetBean obj)
	{
		return obj.getName();
	}

	@Override
	public Icon getIcon()
	{
		return ICON;
	}

	@Override
	public String getPopupMenuPath()
	{
		return "Popup/Pm/PmLimitSetNode";
	}

	@Override
	public PmLimitSetBean getObjectById(int objectId)
	{
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)this.getDataProvider();
		// The bean is looked up by id on each call rather than held by the node, so the view shows
		// the provider's current data.
		return dataProvider.getPmLimitSetById(objectId);
	}
	
}
