/*
 * Pairs one chart panel with a read-only statistics table beneath it, so each thumbnail shows its
 * curve with a summary grid. The constructor builds the table first, then stacks the chart and the
 * scrolled table in a single FormLayout column. addTableRows later replaces the table contents
 * wholesale.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.manager.ResourceManager;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 
 * 
 * 带表格流量图panel
 * 
 * 
 */
public class TrafficChartPanel extends JPanel
{

    public AbstractChartPanel panel = null;

    public JTable table = null;

    public TrafficChartPanel(AbstractChartPanel panel)
    {
        super();
        this.panel = panel;
        createTable();

        // One column; the chart row takes 0.8 of spare height and the table row 0.2, with minimums
        // of 30 and 50 dialog units.
        FormLayout fl = new FormLayout("30dlu:g", "f:30dlu:g(0.8),f:50dlu:g(0.2)");
        setLayout(fl);
        CellConstraints cc = new CellConstraints();
        add(panel, cc.xy(1, 1));
        add(new JScrollPane(table), cc.xy(1, 2));

    }

    public AbstractChartPanel getChartPanel()
    {
        return panel;
    }

    /**
     * 
     * 
     * 创建表格
     * 
     */
    private void createTable()
    {
        ResourceBundle bundle = ResourceManager.getBundle(getClass());
        Vector cols = new Vector();
        cols.add(bundle.getString("column.pmCode"));
        cols.add(bundle.getString("column.max"));
        cols.add(bundle.getString("column.maxOccurTime"));
        cols.add(bundle.getString("column.min"));
        cols.add(bundle.getString("column.minOccurTime"));
        cols.add(bundle.getString("column.average"));
        // Six localized headers and no rows; this column order fixes the order callers must follow
        // inside each row array.
        DefaultTableModel model = new DefaultTableModel(new Vector(), cols);
        table = new JTable(model)
        {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
    }

    /**
     * @param datas
     *            给表格添加记录
     */
    public void addTableRows(Object[][] datas)
    {
        // 先移除所有记录
        int count = table.getRowCount();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Removing index 0 count times empties every row present before the call; an empty datas
        // array therefore leaves the table blank, and datas itself must not be null.
        for (int i = 0; i < count; i++)
        {
            model.removeRow(0);
        }
        for (Object[] rows : datas)
        {
            model.addRow(rows);
        }
    }

}
