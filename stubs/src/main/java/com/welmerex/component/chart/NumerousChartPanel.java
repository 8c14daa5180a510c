// Stand-in for the maker's client library: the panel of time-series charts.
package com.welmerex.component.chart;

import org.jfree.chart.JFreeChart;

public class NumerousChartPanel extends AbstractChartPanel {

    public NumerousChartPanel(JFreeChart chart) {
        super(chart);
        initListeners();
    }

    /** Hook for subclasses to add their chart mouse listeners; runs in the constructor. */
    protected void initListeners() {
    }
}
