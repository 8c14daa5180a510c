/*
 * Tree node for a single PM code set, shown as a tabbed detail view. It loads and saves its bean
 * through PmCodeSetCache by id. When the detail panel is checked, editing is switched off or on
 * depending on whether the node's name equals one of the two PmCodeSetBean default-set names.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.treetopcomponent.AbstractDetailComponent;
import com.welmerex.component.treetopcomponent.AbstractTabNode;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.tabpanes.PmCodeSetTabpane;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.MultilineLabel;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

public class PmCodeSetNode extends AbstractTabNode<PmCodeSetBean>
{
	public static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/codeset.png");
	
	public PmCodeSetNode(int id, String name)
	{
		super(id, name);
	}

	@Override
	public ErrorCode saveBean(PmCodeSetBean obj)
	{
		// Edits go straight to PmCodeSetCache rather than through the tree's data provider.
		return PmCodeSetCache.editPmCodeSet(obj);
	}

	@Override
	public void setObjectId(PmCodeSetBean obj, int id)
	{
		obj.setId(id);
	}

	@Override
	public String getObjectName(PmCodeSetBean obj)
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
		return "Popup/Pm/PmCodeSetNode";
	}

	@Override
	public PmCodeSetBean getObjectById(int objectId)
	{
		return PmCodeSetCache.getPmCodeSetById(objectId);
	}
	/**
	 * PmCodeSetNode如果选择系统默认的，
	 * 则设置所有属性都不可编辑
	 * 否则可以编辑
	 */
	protected void checkCanModify(AbstractDetailComponent component)
	{
		// The component must be a PmCodeSetTabpane, because any other detail component fails this
		// cast.
		PmCodeSetTabpane panel = (PmCodeSetTabpane)component;
		JideTabbedPane tabbedPane = panel.getTabbedPane();
		// The check uses the node's user object as text, which is the name the node was built
		// with, not the bean's id.
		String name = this.getUserObject().toString();
		
		//若为系统默认
		if(name.equals(PmCodeSetBean.PON_NORTH_PM_SET) || name.equals(PmCodeSetBean.PON_PM_SET))
		{
			for(int i=0; i<tabbedPane.getTabCount(); i++)
			{
				// Labels, tab panes, multiline labels and trees stay enabled, so tabs can still be
				// switched and read while the inputs are disabled.
				MiscUtils.setContainerEnableExceptClazz((Container)tabbedPane.getComponentAt(i), false,
						new Class[]{JLabel.class, JideTabbedPane.class,JTabbedPane.class, MultilineLabel.class, JTree.class});
			}
			
			// The decision is recorded on the component as the text "false" or "true", where other
			// code reading the component can find it.
			component.putClientProperty("pmCodeSetCanModify", "false");
			// The NE type combo box is disabled in both branches.
			panel.getNeTypeComboBox().setEnabled(false);
		}
		else
		{
			
			for(int i=0; i<tabbedPane.getTabCount(); i++)
			{
				MiscUtils.setContainerEnableExceptTabAndLabel((Container)tabbedPane.getComponentAt(i), true);
			}
			
			component.putClientProperty("pmCodeSetCanModify", "true");
			panel.getNeTypeComboBox().setEnabled(false);
		}
	}
	
}
