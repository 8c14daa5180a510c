/*
 * Chart panel that attaches the line, bar and pie hover listeners to every chart it shows.
 */
package com.welmerex.pm.compare;

import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.chart.dynamic.DynamicPieMouseListener;

import org.jfree.chart.JFreeChart;

public class CompareChartPanel extends NumerousChartPanel {

    private static final long serialVersionUID = 1L;

    public CompareChartPanel(JFreeChart chart) {
        super(chart);
    }

    @Override
    protected void initListeners() {
        // The line and bar listeners each check the plot and renderer type, so on a given chart
        // only the matching one acts.
        this.addChartMouseListener(new CompareLineMouseListener());
        this.addChartMouseListener(new CompareBarMouseListener());
        this.addChartMouseListener(new DynamicPieMouseListener());
    }
}
