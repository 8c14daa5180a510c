/*
 * Toggles whether zero performance values are shown in a JTable backed by a JIDE filterable model,
 * and presents itself as a checkbox menu item. The flag lives in the table's
 * "pmClientPropertyDisplayZeroPmValue" client property, and each context instance reads it, or
 * sets it to TRUE when it is absent. actionPerformed installs no filter of its own. It flips the
 * flag, stores it, and re-runs the filters of the model underneath the table.
 */
package com.welmerex.pm.actions;

import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

public class DisplayZeroPmValueAction extends AbstractNmAction implements Presenter.Popup {

	private static final long serialVersionUID = -8016363976599260308L;
	private boolean isDispZeroPmValue = true;
	private JTable table;

	public DisplayZeroPmValueAction() {
		setName(NbBundle.getBundle(DisplayZeroPmValueAction.class).getString("displayZeroPmValue"));
	}

	@Override
	public Action createContextAwareInstance(Lookup context) {
		DisplayZeroPmValueAction action = (DisplayZeroPmValueAction) super.createContextAwareInstance(context);
		// context is dereferenced here without a null check, and table stays null when the lookup
		// finds no JTable.
		JTable contextTable = context.lookup(JTable.class);
		action.setTable(contextTable);
		if (null != contextTable) {
			Boolean isDisp0value = (Boolean) contextTable.getClientProperty("pmClientPropertyDisplayZeroPmValue");
			if(null != isDisp0value){
				action.setIsDispZeroPmValue(isDisp0value);
			} else {
				contextTable.putClientProperty("pmClientPropertyDisplayZeroPmValue", Boolean.TRUE);
			}
		}
		return action;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean display = !isIsDispZeroPmValue();
		setIsDispZeroPmValue(display);
		// The table model is unwrapped to its IFilterableTableModel layer and cast to
		// FilterableTableModel, which fails if the layer is of another type.
		FilterableTableModel filterModel = (FilterableTableModel) TableModelWrapperUtils.getActualTableModel(
		        table.getModel(),IFilterableTableModel.class);
		// The property is written before the filters are re-applied, so any filter that consults
		// it sees the new value.
		table.putClientProperty("pmClientPropertyDisplayZeroPmValue", display);
		// Switching filtering off and back on forces the existing filters to run again, even
		// though they were already applied.
		filterModel.setFiltersApplied(false);
		filterModel.setFiltersApplied(true);
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	@Override
	public JMenuItem getPopupPresenter() {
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
