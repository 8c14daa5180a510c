/*
 * Check box action that switches a current PM view to one 15-minute time mark and remembers the
 * choice on the table.
 */
package com.welmerex.pm.actions;

import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.pm.current.NmCurrentPmTopComponentNew;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

class SelectedFifOrTwentyAction extends AbstractAction {

	private int selected;
	private NmCurrentPmTopComponentNew tc;
	private JTable table;

	public SelectedFifOrTwentyAction(int selected,
			NmCurrentPmTopComponentNew tc, int timeIndexCount, JTable table) {
		super();
		// The stored mark is the item index plus the menu's offset; for example, item 1 of the
		// 24-hour menu gives 18.
		this.selected = selected + timeIndexCount;
		this.tc = tc;
		this.table = table;
	}

	public void actionPerformed(ActionEvent ae) {
		if (tc == null) {
			return;
		}
		table.putClientProperty(
				PmActionConstants.PMTABLECLIENTEY_SELECTEDITEM, selected);
		CollectTaskBean condition = tc.getQueryCondition();
		int old = condition.getPm15mTaskInfo().getTimeMarks()[0];
		// The view is only requeried when the mark actually changes.
		if (old != selected) {
			condition.getPm15mTaskInfo().setTimeMarks(new int[] { selected });

			tc.setQueryCondition(condition);
			tc.refreshTc();
		}

	}
}
