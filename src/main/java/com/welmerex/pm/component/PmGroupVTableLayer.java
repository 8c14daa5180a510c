/*
 * Shows a VisualTable inside a scroll pane whose vertical scroll bar shows tips, with a toolbar
 * above the table and a status bar with caller buttons below it. The scroll bar override clears
 * its tip listeners when the UI is updated and binds them again when a new UI is set. A shared
 * mouse adapter on both the table and the scroll pane opens the popup at menuPath.
 */
package com.welmerex.pm.component;

import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.factory.StatusBarFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.factory.ToolBarFactory;
import com.welmerex.component.vt.VisualTable;
import com.welmerex.component.vt.VisualTableModel;
import com.welmerex.component.vt.util.ScrollBarShowTipsUtil;
import com.welmerex.component.vt.util.VisualTableUtil;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.table.TableModel;

public class PmGroupVTableLayer extends JPanel {

	private static final long serialVersionUID = 8899903481012963976L;
	private JTable table;
	private TableModel tableModel;

	private JScrollPane jsp;

	/**
	 * The given model must be a VisualTableModel, because it is cast directly.
	 */
	public PmGroupVTableLayer(TableModel dm, String menuPath, JPanel buttonPanel) {
		this.setLayout(new BorderLayout());
		tableModel = dm;
		table = new VisualTable((VisualTableModel)tableModel);
		table.setBackground(Color.WHITE);
		
		jsp = new JScrollPane(table) {
			@Override
			public JScrollBar createVerticalScrollBar() {
				// JScrollPane.ScrollBar is subclassed so that look-and-feel changes keep the row
				// tips working.
				JScrollBar bar = new ScrollBar(JScrollBar.VERTICAL) {
					@Override
					public void updateUI() {
						// While the JScrollPane constructor is still running, this bar is created
						// and updated before jsp is assigned, so the null check skips the listener
						// cleanup then.
						if (jsp != null) {
							MouseListener[] mouseListeners = this.getMouseListeners();
							MouseMotionListener[] mouseMotionListeners = this.getMouseMotionListeners();
							MouseWheelListener[] jspMouseListeners = jsp.getMouseWheelListeners();

							for (MouseListener mouseListener : mouseListeners) {
								// Only the tip adapters are removed from the bar and from the
								// scroll pane's wheel listeners; other listeners stay.
								if (mouseListener instanceof ScrollBarShowTipsUtil.TipShowMouseAdapter) {
									this.removeMouseListener(mouseListener);
								}
							}
							for (MouseMotionListener mouseListener : mouseMotionListeners) {
								if (mouseListener instanceof ScrollBarShowTipsUtil.TipShowMouseAdapter) {
									this.removeMouseMotionListener(mouseListener);
								}
							}
							for (MouseWheelListener jspMouseListener : jspMouseListeners) {
								if (jspMouseListener instanceof ScrollBarShowTipsUtil.TipShowMouseAdapter) {
									jsp.removeMouseWheelListener(jspMouseListener);
								}
							}
						}
						super.updateUI();
					}

					@Override
					public void setUI(ScrollBarUI ui) {
						super.setUI(ui);
						if (jsp != null) {
							// Binds the tips again after each new UI. During construction, jsp is
							// null here, so the first binding is done after the pane exists.
							ScrollBarShowTipsUtil.bindVerticalScrollBarTips(table, jsp);
						}
					}

				};

				return bar;
			}
		};
		
		
		TableFactory.initialTableSetting(table);
		
		// The first tip binding, made once jsp has been assigned.
		ScrollBarShowTipsUtil.bindVerticalScrollBarTips(table, jsp);
		VisualTableUtil.registerTableHeadPopupMenu((VisualTable) table);
		TreeTableMouseAdapter mouseAdapter = new TreeTableMouseAdapter(table, menuPath);
		// The adapter is added to the scroll pane as well as the table, so clicks in the viewport
		// outside the rows also reach it.
		jsp.addMouseListener(mouseAdapter);
		table.addMouseListener(mouseAdapter);
		
		
		//表格面板
		PanelBuilder builder = new PanelBuilder(new FormLayout(
				"3dlu,fill:pref:grow,3dlu", "3dlu,pref,3dlu,fill:100dlu:grow,1dlu,pref"));
		CellConstraints cc = new CellConstraints();
		builder.add(ToolBarFactory.createToolBar(null, (VisualTable) table), cc.xy(2, 2));
		builder.add(jsp, cc.xy(2, 4));
		//状态栏添加部分按钮信息
		builder.add(StatusBarFactory.createEmptyBorderStatusBar(null,buttonPanel,(VisualTable) table),cc.xy(2, 6));
		//添加至表格面板
		this.add(builder.getPanel(),BorderLayout.CENTER);
	}

	public TableModel getModel() {
		return tableModel;
	}

	public JTable getTable() {
		return table;
	}

}
