// Stand-in for the maker's client library: the plot of category (bar/line) charts.
package com.welmerex.component.chart.dynamic;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;

public class DynamicPlot extends CategoryPlot {

    public DynamicPlot(CategoryDataset dataset, CategoryAxis domainAxis, ValueAxis rangeAxis,
            CategoryItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
    }
}
