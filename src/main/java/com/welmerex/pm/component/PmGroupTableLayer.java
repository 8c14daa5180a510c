/*
 * Wraps a table model in a sortable FHTable, with a toolbar above it and a panel below that
 * carries a red tip label and optional buttons. A table is built only when the model is a
 * NormalTableModel, and callers can write to the red label through the two show methods.
 */
package com.welmerex.pm.component;

import com.welmerex.component.abstractcomponent.TableUtil;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.factory.ToolBarFactory;
import com.welmerex.component.table.FHTable;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.tabletopcomponent.AbstractTableTC;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JidePopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

import org.openide.util.NbBundle;

public class PmGroupTableLayer extends JPanel {

	private static final long serialVersionUID = 8899903481012963976L;
	/**
	 * Set only by createTable, which runs once from the constructor.
	 */
	private FHTable table;
	private NormalTableModel model;
	private JLabel redTipLabel;
	private ResourceBundle bundle = NbBundle.getBundle(AbstractTableTC.class);
	
	public PmGroupTableLayer(TableModel dm) {
		this(dm,"");
	}
	
	public PmGroupTableLayer(TableModel dm,String menuPath) {
		this(dm,menuPath,true);
	}
	
	/**
	 * Other constructors pass an empty menu path and no extra buttons.
	 */
	public PmGroupTableLayer(TableModel dm,String menuPath ,boolean needTemplate, JButton... buttons) {
		//创建表格
		this.table = createTable(dm);
		//设置布局
		this.setLayout(new BorderLayout());
		//设置提示标签
		redTipLabel = JLabelFactory.createLabel();
		redTipLabel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
		redTipLabel.setForeground(Color.red);
		//创建表格面板
		JPanel tablePanel = TableUtil.getTablePanelWithRedTip(table, menuPath, redTipLabel, buttons);
		//添加至表格面板
		this.add(ToolBarFactory.createToolBar(null, table), BorderLayout.NORTH);
		this.add(tablePanel,BorderLayout.CENTER);
	}
		
	/**
	 * 显示行数限制提示
	 */
	public void showRowLimitTip() {
		// Shows the message that ErrorCodeUtil looks up for this error code.
		redTipLabel.setText(ErrorCodeUtil.getErrorMsg(new ErrorCode(2, 8L)));
	}
	/**
	 * 显示红色警告信息
	 * @param tip
	 */
	public void showRedTip(String tip) {
		redTipLabel.setText(tip);
	}
	
	
	public NormalTableModel getModel(){
		return this.model;
	}
	
	public FHTable getTable(){
		return this.table;
	}
	
	//创建表格
	private FHTable createTable(TableModel dm) {
		// Builds the table only once, and only for a NormalTableModel. For any other model type,
		// table and model stay null, and null is returned.
		if(table==null){
			if(dm instanceof NormalTableModel){
				model = (NormalTableModel) dm;
				table = new FHTable(model);
				//排序
				table.setAutoCreateRowSorter(true);
				TableFactory.initialTableSetting(table);
			}
		}
		return table;
	}


	/**
	 * A quick filter field whose context menu drops the last three entries of the default menu.
	 */
	static class MyQuickTableFilterField extends QuickTableFilterField {

		private static final long serialVersionUID = -2950092105661950990L;
		
		
		public MyQuickTableFilterField(DefaultGroupTableModel groupTableModel) {
			super(groupTableModel);
		}

		public MyQuickTableFilterField() {
		}
		
		@Override
		protected JidePopupMenu createContextMenu() {
			JidePopupMenu menu = super.createContextMenu();
			// The length is read once, and entries are removed from the end first, so lower
			// indexes stay valid. For example, with 5 entries, indexes 4, 3 and 2 are removed.
			Component[] comps = menu.getComponents();
			int size = comps.length;
			menu.remove(size-1);
			menu.remove(size-2);
			menu.remove(size-3);
			return menu;
		}
	}
}
