/*
 * Tree node that lists all PM limit sets in a table of id, name, NE type and remark, taken from
 * the tree's CollectTaskDataProvider each time the model is built. Column 0 holds the bean id,
 * which getObjectIdByRow parses back from text to identify the chosen row. The add button follows
 * the current user's permission, and the delete button is disabled whenever the buttons are
 * fetched.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.treetopcomponent.AbstractTableNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.NbBundle;

public class PmLimitSetRootNode extends AbstractTableNode
{
	public static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/limitset_root.png");
	
	/**
	 * This node's id, also returned by CollectRootNode for its limit-set summary row.
	 */
	public static final int NODE_TYPE = -4;
	
	/**
	 * Shares CollectRootNode's bundle, so the column and node labels come from the same package
	 * resources.
	 */
	private ResourceBundle bundle = NbBundle.getBundle(CollectRootNode.class);
	private String[] columnNames = new String[]{bundle.getString("index"),
			bundle.getString("limitSetName"),
			bundle.getString("neType"),
			bundle.getString("remark")};
	private ResourceBundle bundleAction = NbBundle.getBundle(AddCollectTaskAction.class);
	private JButton btnAdd = JButtonFactory.createButton(bundleAction.getString("addPmLimitSet"));
	private JButton btnDelete = JButtonFactory.createButton(bundleAction.getString("delete"));
	
	public PmLimitSetRootNode()
	{
		setUserObject(bundle.getString("node.pmlimitSetRoot"));
	}

	@Override
	public String getTableMenuPath()
	{
		return "Popup/Pm/PmLimitSetTable";
	}

	@Override
	public AbstractTreeTcTableModel getTableModel()
	{
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)this.getDataProvider();
		 AbstractTreeTcTableModel dm = new AbstractTreeTcTableModel(convertToArr(dataProvider.getAllPmLimitSets()),columnNames)
		 {
			 @Override
	         public int getObjectIdByRow(int row)
			 {
	        	 // For example, Integer 8 in column 0 becomes "8" and parses back to 8; column 0
	        	 // must therefore hold the id.
	        	 return Integer.valueOf(getValueAt(row, 0) + "");
			 }
		 };
		 return dm;
	}
	
	private Object[][] convertToArr(List<PmLimitSetBean> lstPmLimitSets)
	{
		// There is one row per limit set and one cell per column name, so the four cells filled
		// below must follow the order of columnNames.
		Object[][] data = new Object[lstPmLimitSets.size()][columnNames.length];
		int i = 0;
		for(PmLimitSetBean setBean : lstPmLimitSets)
		{
			data[i][0] = setBean.getId();
			data[i][1] = setBean.getName();
			// Unlike the code-set root, this makes no special case for NE type 0: every value is
			// passed to PmStaticData as it is.
			data[i][2] = PmStaticData.getNETypeById(setBean.getNeType());
			data[i][3] = setBean.getRemark();
			i++;
		}
		return data;
	}
	
	public int[] getColumnWidth()
	{
		return new int[]{50, 120, 120, 300};
	}

	@Override
	public JButton[] getButtons()
	{
		btnAdd.setEnabled(CurrentUser.isHasPermission(660007));
		// Delete is disabled each time the buttons are fetched, whatever the user's permissions.
		btnDelete.setEnabled(false);
		return new JButton[]{btnAdd,btnDelete};
	}

	@Override
	public Icon getIcon()
	{
		return ICON;
	}

	@Override
	public String getPopupMenuPath()
	{
		return "Popup/Pm/PmLimitSetRootNode";
	}
	
	public int getId()
	{
		// Same value as NODE_TYPE, -4.
		return NODE_TYPE;
	}
}
