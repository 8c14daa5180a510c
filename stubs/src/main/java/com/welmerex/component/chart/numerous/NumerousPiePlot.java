// Stand-in for the maker's client library: the pie form of a chart, drawn from a category dataset.
package com.welmerex.component.chart.numerous;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.util.TableOrder;

/** One pie per dataset row; keeps the chart it was made from, to switch back to. */
public class NumerousPiePlot extends MultiplePiePlot {

    private final JFreeChart source;

    public NumerousPiePlot(JFreeChart source, CategoryDataset dataset) {
        super(dataset);
        this.source = source;
        setDataExtractOrder(TableOrder.BY_ROW);
    }

    public JFreeChart getSource() {
        return source;
    }
}
