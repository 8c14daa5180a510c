// Stand-in for the maker's client library: the base of the panels a chart view shows charts in.
package com.welmerex.component.chart;

import com.welmerex.component.chart.view.print.IPrintable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public abstract class AbstractChartPanel extends ChartPanel implements IPrintable {

    public AbstractChartPanel(JFreeChart chart) {
        super(chart);
        // Draw at the real size on large screens instead of scaling up a 1024x768 image.
        setMaximumDrawWidth(4096);
        setMaximumDrawHeight(4096);
    }
}
