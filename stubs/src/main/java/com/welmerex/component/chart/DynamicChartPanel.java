// Stand-in for the maker's client library: the panel of category (bar/line) charts.
package com.welmerex.component.chart;

import org.jfree.chart.JFreeChart;

public class DynamicChartPanel extends AbstractChartPanel {

    public DynamicChartPanel(JFreeChart chart) {
        super(chart);
    }
}
