// Stand-in for the maker's client library: the part of a chart layer that holds chart panels.
package com.welmerex.component.chart.view;

import com.welmerex.component.chart.AbstractChartPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;

public abstract class ViewElement extends JPanel {

    public abstract void addChart(AbstractChartPanel chart);

    public abstract void removeAllChart();

    /** The chart panels held; null or empty for elements that show titles only. */
    public abstract List<AbstractChartPanel> getItems();

    /** Shows chart index; called through the selection bridge. */
    public void selectItem(int index) {
    }

    public List<JFreeChart> getCharts() {
        List<JFreeChart> charts = new ArrayList<JFreeChart>();
        List<AbstractChartPanel> items = getItems();
        if (items != null) {
            for (AbstractChartPanel panel : items) {
                charts.add(panel.getChart());
            }
        }
        return charts;
    }
}
