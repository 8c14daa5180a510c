/*
 * Tree node that lists all PM code sets in a table of id, name, NE type and remark, read from
 * PmCodeSetCache each time the model is built. Column 0 holds the bean id, which getObjectIdByRow
 * parses back to identify the set in a row. The add button follows the current user's permission,
 * and the delete button is disabled whenever the buttons are fetched.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.treetopcomponent.AbstractTableNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.NbBundle;

public class PmCodeSetRootNode extends AbstractTableNode
{
	public static final ImageIcon ICON = IconFactory.getImageIcon("com/welmerex/pm/icons/codeset_root.png");
	
	/**
	 * This node's id, also returned by CollectRootNode for its code-set summary row.
	 */
	public static final int NODE_TYPE = -3;
	
	private ResourceBundle bundle = NbBundle.getBundle(CollectRootNode.class);
	private String[] columnNames = new String[]{bundle.getString("index"),
											    bundle.getString("codeSetName"),
											    bundle.getString("neType"),
											    bundle.getString("remark")};
	private ResourceBundle bundleAction = NbBundle.getBundle(AddCollectTaskAction.class);
	private JButton btnAdd = JButtonFactory.createButton(bundleAction.getString("addPmCodeSet"));
	private JButton btnDelete = JButtonFactory.createButton(bundleAction.getString("delete"));
	
	public PmCodeSetRootNode()
	{
		setUserObject(bundle.getString("node.pmCodeSetRoot"));
	}

	@Override
	public String getTableMenuPath()
	{
		return "Popup/Pm/PmCodeSetTable";
	}

	@Override
	public AbstractTreeTcTableModel getTableModel()
	{
		 AbstractTreeTcTableModel dm = new AbstractTreeTcTableModel(convertToArr(PmCodeSetCache.getAllPmCodeSets()),columnNames)
		 {
			 @Override
	         public int getObjectIdByRow(int row)
			 {
	        	 // The id is read from column 0 through its text: Integer 12 becomes "12" and then
	        	 // 12. Column 0 must therefore hold the id.
	        	 return Integer.valueOf(getValueAt(row, 0) + "");
			 }
		 };
		 return dm;
	}
	
	private Object[][] convertToArr(List<PmCodeSetBean> lstPmCodeSets)
	{
		// There is one row per set and one cell per column name, so the four cells filled below
		// must match the order of columnNames.
		Object[][] data = new Object[lstPmCodeSets.size()][columnNames.length];
		int i = 0;
		for(PmCodeSetBean setBean : lstPmCodeSets)
		{
			data[i][0] = setBean.getId();
			data[i][1] = setBean.getName();
			// NE type 0 is shown as an empty cell instead of being looked up.
			if(setBean.getNeType() == 0)
				data[i][2] = "";
			else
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
		btnAdd.setEnabled(CurrentUser.isHasPermission(660004));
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
		return "Popup/Pm/PmCodeSetRootNode";
	}
	
	public int getId()
	{
		// Same value as NODE_TYPE, -3.
		return NODE_TYPE;
	}
}
