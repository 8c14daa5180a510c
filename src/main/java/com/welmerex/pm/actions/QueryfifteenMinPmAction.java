/*
 * Popup submenu listing the 17 fifteen-minute current PM time indexes for a PM table.
 * createContextAwareInstance copies the table and its selected-item client property into a new
 * instance. getPopupPresenter builds one check box per index, each bound to the enclosing current
 * PM view, so choosing one changes that view's query time mark.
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

public class QueryfifteenMinPmAction extends AbstractNmAction implements
		Presenter.Popup {

	private JTable table;
	private NmCurrentPmTopComponentNew tc;

	/**
	 * With an offset of 0, each item's index is its time mark directly, from 0 to 16.
	 */
	private static final int TIMEINDEX_COULT = 0;
	private static final int ITEM_NUM = 17;
	private Object selectedItem;

	public QueryfifteenMinPmAction() {
		setName(NbBundle.getBundle(
				QueryfifteenMinPmAction.class)
				.getString("queryfifteenMinPm"));
	}

	@Override
	public Action createContextAwareInstance(Lookup context) {
		QueryfifteenMinPmAction action = (QueryfifteenMinPmAction) super
				.createContextAwareInstance(context);
		JTable anmCurrentPmTab1Table = context.lookup(JTable.class);
		if (anmCurrentPmTab1Table != null) {
			// This also overwrites the template instance's own selectedItem, not only the returned
			// action's.
			selectedItem = anmCurrentPmTab1Table
					.getClientProperty(PmActionConstants.PMTABLECLIENTEY_SELECTEDITEM);
			if (selectedItem != null) {
				action.setSelectedItem(selectedItem);
			}
		}
		action.setTable(anmCurrentPmTab1Table);
		return action;
	}

	public JMenu getPopupPresenter() {
		JMenu menu = JMenuFactory.createMenu(this);
		buildMenu(menu);
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		// no action here
	}

	private void buildMenu(JMenu menu) {
		// tc is looked up from the table's ancestors each time the menu is built; when it is null,
		// the items do nothing when chosen.
		tc = (NmCurrentPmTopComponentNew) MiscUtils.lookupParent(getTable(),
				NmCurrentPmTopComponentNew.class);
		for (int i = 0; i < ITEM_NUM; i++) {
			SelectedFifOrTwentyAction action = new SelectedFifOrTwentyAction(i,
					tc, TIMEINDEX_COULT, getTable());
			action.putValue(Action.NAME,
					new TimeIndex(i, "current15pm",
							"15pm").toString());
			JCheckBoxMenuItem checkBoxMenuItem = JCheckBoxMenuItemFactory
					.createMenuItem(action);
			menu.add(checkBoxMenuItem);
			// Item i is pre-checked when the stored selection equals i; for example, a property of
			// 5 checks the sixth entry.
			if (selectedItem != null
					&& Integer.parseInt(selectedItem.toString()) == i) {
				menu.getItem(i).setSelected(true);
			}
		}

	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Object selectedItem) {
		this.selectedItem = selectedItem;
	}

}
