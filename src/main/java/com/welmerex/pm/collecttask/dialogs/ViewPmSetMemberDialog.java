/*
 * Shows the members of a PM code set or a PM limit set in a read-only dialog with a single close
 * button. The constructors store the set and call init, which picks the content. An empty set gets
 * a message label, a code set gets a tree of its member ids, and a limit set gets a sortable table
 * whose cells cannot be edited. init then sizes, titles and shows the dialog. createContentPanel
 * wraps the chosen component, so init must set it before pack builds the panels.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JLabelFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitAlmBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.pm.collecttask.tabpanes.tablemodel.PmLimitSetMembersTableModel;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

public class ViewPmSetMemberDialog extends StandardDialog implements IHelperAction
{

	/**
	 * Expected to be a PmCodeSetBean or a PmLimitSetBean; null or any other type leaves the dialog
	 * with no content.
	 */
	private Object objSet;
	/**
	 * Built in init and read by createContentPanel; it stays null when objSet is neither set type.
	 */
	private JComponent component;

	public ViewPmSetMemberDialog(Dialog owner, Object set) {
		// The dialog is modal over a dialog owner, and init ends with setVisible(true), so this
		// constructor does not return until the dialog is closed.
		super(owner, true);
		objSet = set;
		init();
	}
	
	public ViewPmSetMemberDialog(Frame owner, Object set) {
		super(owner);
		objSet = set;
		init();
	}

	private void init()
	{
		String name = "";
		// This is the fallback size, used when objSet is null or of an unknown type.
		Dimension size = new Dimension(100, 100);
		if (objSet != null)
		{
			if (objSet instanceof PmCodeSetBean)
			{
				name = ((PmCodeSetBean) objSet).getName();
				int[] members = ((PmCodeSetBean) objSet).getMembers();
				if (members == null || members.length == 0)
					component = JLabelFactory.createLabel(NbBundle.getMessage(ViewPmSetMemberDialog.class, "memberIsempty"));
				else
				{
					// A code set's members are int ids that are built into a tree, and only its
					// first level is expanded.
					component = PmCodeTreeUtils.getPmCodeTreeByIds(members);
					DualTreeUtils.expandFirstLevel((JTree) component);
				}
				size = new Dimension(380, 500);
			}
			else if (objSet instanceof PmLimitSetBean)
			{
				name = ((PmLimitSetBean) objSet).getName();
				PmLimitAlmBean[] members = ((PmLimitSetBean) objSet).getMembers();
				if (members == null || members.length == 0)
					component = JLabelFactory.createLabel(NbBundle.getMessage(ViewPmSetMemberDialog.class, "memberIsempty"));
				else
				{
					Vector<PmLimitAlmBean> vecMembers = new Vector<PmLimitAlmBean>();
					vecMembers.addAll(Arrays.asList(members));
					// This anonymous subclass makes every cell read-only, because the dialog only
					// views members.
					PmLimitSetMembersTableModel tableModel = new PmLimitSetMembersTableModel(vecMembers)
					{
						@Override
						public boolean isCellEditable(int row, int column)
						{
							return false;
						}
					};
					component = TableFactory.createSortableTable(tableModel);
				}
				size = new Dimension(630, 300);
			}
		}
		// The {NAME} placeholder in the bundle title is replaced by the set name, or by an empty
		// string when no set was recognised.
		setTitle(NbBundle.getMessage(ViewPmSetMemberDialog.class, "title").replace("{NAME}", name));
		setPreferredSize(size);
		// pack must come after component is set, because StandardDialog creates its banner,
		// content and button panels when it is packed.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	public JComponent createBannerPanel()
	{
		return null;
	}


	@Override
	public JComponent createContentPanel()
	{
		// Returning null leaves the dialog without a content area.
		if (component == null)
			return null;

		JPanel panel = JPanelFactory.createPanel(new BorderLayout());
		// The empty-members label sits at the top, while a tree or table is wrapped in a scroll
		// pane so that long member lists can scroll.
		if (component instanceof JLabel)
			panel.add(component, BorderLayout.NORTH);
		else
		{
			JScrollPane pane = JScrollPaneFactory.createScrollPane(component);
			panel.add(pane);
		}
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return panel;
	}

	@Override
	public ButtonPanel createButtonPanel()
	{
		ButtonPanel btnPanel = new ButtonPanel(SwingConstants.TRAILING, 1);
		JButton btnOK = JButtonFactory.createButton(new AbstractAction(CommonBundle.getString("close"))
		{

			public void actionPerformed(ActionEvent e)
			{
				closeDialog();
			}

		});
		btnPanel.addButton(btnOK, ButtonPanel.AFFIRMATIVE_BUTTON);
		// The close action serves as both the default and the cancel action, so Enter, Escape and
		// the button all close the dialog the same way.
		setDefaultCancelAction(btnOK.getAction());
		setDefaultAction(btnOK.getAction());
		getRootPane().setDefaultButton(btnOK);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return btnPanel;
	}

	private void closeDialog()
	{
		// The result is always cancelled, because this dialog only views data and has nothing to
		// confirm.
		this.setDialogResult(RESULT_CANCELLED);
		this.setVisible(false);
		this.dispose();
	}


	@Override
	public String getHelp()
	{
		// Help topic id returned to IHelperAction callers.
		return "ViewPmSetMember";
	}
}
