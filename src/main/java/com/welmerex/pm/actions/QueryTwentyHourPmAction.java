/*
 * Popup submenu listing the 24-hour current PM time indexes for a PM table.
 * createContextAwareInstance copies the table and its selected-item client property into a new
 * instance. getPopupPresenter then finds the enclosing current PM view, hides the submenu for
 * access network devices, and adds one check box per index whose action switches the view's query
 * time mark.
 */
package com.welmerex.pm.actions;

import com.welmerex.component.factory.JCheckBoxMenuItemFactory;
import com.welmerex.component.factory.JMenuFactory;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.pm.component.TimeIndex;
import com.welmerex.pm.current.NmCurrentPmTopComponentNew;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

public class QueryTwentyHourPmAction extends AbstractNmAction implements
		Presenter.Popup {

	private JTable table;
	private NmCurrentPmTopComponentNew tc;
	private Object selectedItem;
	/**
	 * Offset added to each item index, so the two 24-hour entries map to time marks 17 and 18,
	 * after the fifteen-minute marks 0 to 16.
	 */
	private static final int TIMEINDEX_COULT = 17;
	private static final int ITEM_NUM = 2;

	public QueryTwentyHourPmAction() {
		setName(NbBundle.getBundle(
				QueryTwentyHourPmAction.class)
				.getString("queryTwentyHourPm"));
	}

	public Action createContextAwareInstance(Lookup context) {
		QueryTwentyHourPmAction action = (QueryTwentyHourPmAction) super
				.createContextAwareInstance(context);
		JTable anmCurrentPmTab1Table = context.lookup(JTable.class);
		if (anmCurrentPmTab1Table != null) {
			// The property is also stored on this template instance, not only on the returned one.
			selectedItem = anmCurrentPmTab1Table
					.getClientProperty(PmActionConstants.PMTABLECLIENTEY_SELECTEDITEM);
			if (selectedItem != null) {
				action.setSelectedItem(selectedItem);
			}
		}

		action.setTable(anmCurrentPmTab1Table);
		return action;
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	public JMenu getPopupPresenter() {
		JMenu menu = JMenuFactory.createMenu(this);
		// setMenuItemVisible must run first because it is the only place tc is assigned, and
		// buildMenu hands tc to every item action.
		setMenuItemVisible(menu);
		buildMenu(menu);
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		// no action here
	}

	private void buildMenu(JMenu menu) {
		for (int i = 0; i < ITEM_NUM; i++) {
			SelectedFifOrTwentyAction action = new SelectedFifOrTwentyAction(i,
					tc, TIMEINDEX_COULT, getTable());
			action.putValue(
					Action.NAME,
					new TimeIndex(i, "current24pm",
							"24pm").toString());
			JCheckBoxMenuItem checkBoxMenuItem = JCheckBoxMenuItemFactory
					.createMenuItem(action);
			menu.add(checkBoxMenuItem);
			// An item is pre-checked when the stored selection equals its shifted index; for
			// example, i = 1 is checked when the property is 18. A non-numeric property would
			// throw NumberFormatException.
			int selectIndex = i + TIMEINDEX_COULT;
			if (getSelectedItem() != null
					&& Integer.parseInt(getSelectedItem().toString()) == selectIndex) {
				menu.getItem(i).setSelected(true);
			}
		}
	}

	private void setMenuItemVisible(JMenu menuItem) {
		// Without a table or an enclosing current PM view, the submenu keeps its default
		// visibility and tc keeps its previous value.
		if (getTable() == null) {
			return;
		}
		tc = (NmCurrentPmTopComponentNew) MiscUtils.lookupParent(getTable(),
				NmCurrentPmTopComponentNew.class);
		if (tc == null) {
			return;
		}
		if (PMDeviceClassEnum.PMDEVICECLASS_ANM.equals(tc.getDeviceClass())) {
			// 接入网不显示二十四小时
			menuItem.setVisible(false);
		} else {
			menuItem.setVisible(true);
		}
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object selectedItem) {
		this.selectedItem = selectedItem;
	}
}
