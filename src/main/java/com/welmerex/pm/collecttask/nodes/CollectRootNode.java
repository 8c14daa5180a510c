/*
 * Root node of the collect-task tree, whose table summarises three kinds of objects: collect
 * tasks, PM code sets and PM limit sets. getTableModel counts each kind when it is called. Tasks
 * and limit sets are counted through the tree component's CollectTaskDataProvider and code sets
 * through PmCodeSetCache. Each summary row is mapped to an id. getButtons returns three add
 * buttons and recomputes their enabled state from the current user's permissions on every call.
 */
package com.welmerex.pm.collecttask.nodes;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.treetopcomponent.AbstractRootNode;
import com.welmerex.component.treetopcomponent.AbstractTreeTcTableModel;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;

import org.openide.util.NbBundle;

public class CollectRootNode extends AbstractRootNode
{
	/**
	 * Node, column and row labels come from this package's bundle, while button captions come from
	 * the bundle of the actions package.
	 */
	private ResourceBundle bundle = NbBundle.getBundle(CollectRootNode.class);
	private ResourceBundle bundleAction = NbBundle.getBundle(AddCollectTaskAction.class);
	
	private JButton btnAddTask = JButtonFactory.createButton(bundleAction.getString("addCollectTask"));
	private JButton btnAddPmCodeSet = JButtonFactory.createButton(bundleAction.getString("addPmCodeSet"));
	private JButton btnAddPmLimitSet = JButtonFactory.createButton(bundleAction.getString("addPmLimitSet"));
	
	public CollectRootNode(AbstractTreeTopComponent tc)
	{
		super(tc);
		setUserObject(bundle.getString("node.root"));
	}

	@Override
	public String getTableMenuPath()
	{
		return "Popup/Pm/CollectRootTable";
	}

	@Override
	public AbstractTreeTcTableModel getTableModel()
	{
		// Counts are read anew each time the model is built, so reopening the node shows additions
		// and deletions.
		CollectTaskDataProvider dataProvider = (CollectTaskDataProvider)this.getTc().getDataProvider();
		int taskSize = dataProvider.getAllTasks().size();
		int pmCodeSetSize = PmCodeSetCache.getAllPmCodeSets().size();
		int pmLimitSetSize = dataProvider.getAllPmLimitSets().size();
		
		String[] columnNames = new String[3];
        columnNames[0] = bundle.getString("type");
        columnNames[1] = bundle.getString("total");
        columnNames[2] = bundle.getString("desc");
        
        // There is one row per object kind in a fixed order (tasks, code sets, limit sets), and
        // getObjectIdByRow depends on that order.
        Object[][] data = { { bundle.getString("node.taskRoot"), taskSize, bundle.getString("taskDes")}, 
                { bundle.getString("node.pmCodeSetRoot"), pmCodeSetSize, bundle.getString("pmCodeSetDes")},
                { bundle.getString("node.pmlimitSetRoot"), pmLimitSetSize, bundle.getString("pmLimitSetDes")}};
		
        AbstractTreeTcTableModel dm = new AbstractTreeTcTableModel(data, columnNames)
        {
			@Override
        	public int getObjectIdByRow(int row)
        	{
        		// Rows map by position: row 0 gives -2, row 1 gives PmCodeSetRootNode.NODE_TYPE
        		// (-3), row 2 gives PmLimitSetRootNode.NODE_TYPE (-4), and any other row gives 0.
        		if(row == 0)
        			return -2;
        		else if(row == 1)
        			return PmCodeSetRootNode.NODE_TYPE;
        		else if(row == 2)
					return PmLimitSetRootNode.NODE_TYPE;
        		
        		return 0;
        	}
        };
        
		return dm;
	}

	@Override
	public JButton[] getButtons()
	{
		// The enabled state is recomputed from CurrentUser on each call, so a permission change
		// shows the next time the buttons are requested.
		btnAddTask.setEnabled(CurrentUser.isHasPermission(660001));
		btnAddPmCodeSet.setEnabled(CurrentUser.isHasPermission(660004));
		btnAddPmLimitSet.setEnabled(CurrentUser.isHasPermission(660007));
		return new JButton[]{btnAddTask,btnAddPmCodeSet,btnAddPmLimitSet};
	}

	@Override
	public Icon getIcon()
	{
		return IconFactory.getImageIcon("com/welmerex/pm/icons/collect_root.png");
	}

	@Override
	public String getPopupMenuPath()
	{
		return "";
	}
	
	public int[] getColumnWidth()
	{
		// Widths of the type, total and description columns, in that order.
		return new int[]{200, 50, 600};
	}
	
	public int getId()
	{
		// The root's id is fixed at -1, which differs from the -2, -3 and -4 returned for the
		// summary rows.
		return -1;
	}
}
