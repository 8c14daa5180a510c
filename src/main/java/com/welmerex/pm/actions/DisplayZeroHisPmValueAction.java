/*
 * Toggles whether FHTable rows whose performance value is zero are shown, and presents itself as a
 * checkbox menu item. The flag is kept in the table's "pmClientPropertyDisplayZeroPmValue" client
 * property. Each context instance therefore starts from the table's stored state, and the property
 * is set to true if it is absent. actionPerformed flips the flag, writes it back and filters the
 * table with a ValueFilter.
 */
package com.welmerex.pm.actions;

import com.welmerex.component.table.FHTable;
import com.welmerex.component.table.rowhandler.RowFilter;
import com.welmerex.component.text.validater.PatternValidater;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

public class DisplayZeroHisPmValueAction extends AbstractNmAction implements Presenter.Popup {

	private static final long serialVersionUID = -8016363976599260308L;
	private boolean isDispZeroPmValue = true;
	private FHTable table;

	public DisplayZeroHisPmValueAction() {
		setName(NbBundle.getBundle(DisplayZeroHisPmValueAction.class).getString("displayZeroPmValue"));
	}

	@Override
	public Action createContextAwareInstance(Lookup context) {
		DisplayZeroHisPmValueAction action = (DisplayZeroHisPmValueAction) super.createContextAwareInstance(context);
		// context is dereferenced here without a null check.
		FHTable contextTable = context.lookup(FHTable.class);
		action.setTable(contextTable);
		if (null != contextTable) {
			Boolean isDisp0value = (Boolean) contextTable.getClientProperty("pmClientPropertyDisplayZeroPmValue");
			if(null != isDisp0value){
				action.setIsDispZeroPmValue(isDisp0value);
			} else {
				contextTable.putClientProperty("pmClientPropertyDisplayZeroPmValue", true);
			}
		}
		return action;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean display = !isIsDispZeroPmValue();
		setIsDispZeroPmValue(display);
		// table is set only from the context lookup, so this requires that an FHTable was found.
		table.putClientProperty("pmClientPropertyDisplayZeroPmValue", display);
		table.doFilter(new ValueFilter(display));
	}

	class ValueFilter extends RowFilter{

		private boolean display;

		public ValueFilter(boolean bool){
			display = bool;
		}

		@Override
		public boolean accept(Object... rowData) {
			// While zeros are displayed the filter keeps every row.
			if(display){
				return true;
			}
			// The value is taken from index 7 of the row data; null and non-numeric text are kept,
			// and only numeric text equal to zero is dropped, e.g. "0.00" is dropped while "0.5"
			// and "N/A" are kept.
			Object pmValue = rowData[7];
			if(pmValue == null) return true;
			String valueStr = pmValue.toString();
			PatternValidater validater = new PatternValidater("-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0|[1-9]\\d*$)$");
			//校验是否是数字
			if(validater.accept(valueStr)){
				try {
					Double dbValue = Double.parseDouble(valueStr);
					// Double.compare returns 0 only for a value equal to 0.0, so every nonzero
					// number keeps its row.
					return !(0 == Double.compare(0, dbValue));
				} catch (Exception ex) {
					//数字格式化异常时返回true
					ex.printStackTrace();
					return true;
				}
			} else{
				return true;
			}
		}

		@Override
		public int getColumn() {
			return 10000;
		}

	}

	public void setTable(FHTable table) {
		this.table = table;
	}

	@Override
	public JMenuItem getPopupPresenter() {
		// The menu item is bound to this action, and its tick mirrors the current flag.
		JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem(this);
		checkBoxMenuItem.setSelected(isIsDispZeroPmValue());
		return checkBoxMenuItem;
	}

	public boolean isIsDispZeroPmValue() {
		return isDispZeroPmValue;
	}

	public void setIsDispZeroPmValue(boolean isDispZeroPmValue) {
		this.isDispZeroPmValue = isDispZeroPmValue;
	}

}
