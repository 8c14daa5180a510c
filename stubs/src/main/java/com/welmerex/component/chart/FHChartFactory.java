// Stand-in for the maker's client library: builds the charts a chart view shows.
package com.welmerex.component.chart;

import com.welmerex.component.chart.dynamic.DynamicBarRenderer;
import com.welmerex.component.chart.dynamic.DynamicLineRenderer;
import com.welmerex.component.chart.dynamic.DynamicPlot;
import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPiePlot;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.interfaces.bean.pm.UnitGroup;

import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeriesCollection;

public class FHChartFactory {

    /** Series after the first five start hidden. */
    private static final int VISIBLE_SERIES = 5;

    /** A line chart of the dataset (the plot's backup dataset) titled title. */
    public JFreeChart createNumerousLineChart(String title, String yLabel, TimeSeriesCollection dataset) {
        NumerousLineRenderer renderer = new NumerousLineRenderer();
        for (int i = VISIBLE_SERIES; i < dataset.getSeriesCount(); i++) {
            renderer.setSeriesVisible(i, false);
        }
        return chart(title, new NumerousPlot(dataset, new DateAxis(), new NumberAxis(yLabel), renderer));
    }

    /**
     * A line chart of the dataset with one value axis per unit. The series of the first unit stay
     * on axis 0; every other unit gets its own axis, a dataset holding those draw series, and a
     * renderer, while renderer 0 hides them.
     */
    public JFreeChart createNumerousLineUnitChart(String title, String yLabel, TimeSeriesCollection dataset,
            Map<String, UnitGroup> units) {
        NumerousLineRenderer renderer = new NumerousLineRenderer();
        NumerousPlot plot = new NumerousPlot(dataset, new DateAxis(), new NumberAxis(yLabel), renderer);
        int axis = 0;
        for (Map.Entry<String, UnitGroup> unit : units.entrySet()) {
            if (axis == 0) {
                plot.getRangeAxis().setLabel(unit.getKey());
                axis++;
                continue;
            }
            TimeSeriesCollection group = unit.getValue().getDataset();
            TimeSeriesCollection drawn = new TimeSeriesCollection();
            for (int i = 0; i < group.getSeriesCount(); i++) {
                int index = dataset.getSeriesIndex(group.getSeriesKey(i));
                if (index >= 0) {
                    drawn.addSeries(plot.getDrawDataset().getSeries(index));
                    renderer.setSeriesVisible(index, false);
                }
            }
            plot.setRangeAxis(axis, new NumberAxis(unit.getKey()));
            plot.setDataset(axis, drawn);
            plot.mapDatasetToRangeAxis(axis, axis);
            plot.setRenderer(axis, new NumerousLineRenderer());
            axis++;
        }
        return chart(title, plot);
    }

    /** A bar chart: rows of the dataset are the series, columns the categories. */
    public JFreeChart createDynamicBarChart(String title, String categoryLabel, String valueLabel,
            CategoryDataset dataset) {
        DynamicPlot plot = new DynamicPlot(dataset, new CategoryAxis(categoryLabel), new NumberAxis(valueLabel),
                new DynamicBarRenderer());
        return chart(title, plot);
    }

    /**
     * The chart in the given type. Bar and line swap the renderer of the same chart, keeping its
     * tooltip generator and colours; pie returns a new chart made from it, and switching back
     * returns the original chart.
     */
    public JFreeChart changeDynamicChart(JFreeChart chart, ChartType type) {
        Plot plot = chart.getPlot();
        JFreeChart source = plot instanceof NumerousPiePlot ? ((NumerousPiePlot) plot).getSource() : chart;
        DynamicPlot dynamic = (DynamicPlot) source.getPlot();
        if (type == ChartType.PIE) {
            return plot instanceof NumerousPiePlot ? chart : pieChart(source, dynamic.getDataset());
        }
        CategoryItemRenderer old = dynamic.getRenderer();
        boolean bar = type == ChartType.BAR;
        if (bar != old instanceof DynamicBarRenderer) {
            CategoryItemRenderer renderer = bar ? new DynamicBarRenderer() : new DynamicLineRenderer();
            renderer.setBaseToolTipGenerator(old.getBaseToolTipGenerator());
            for (int row = 0; row < dynamic.getDataset().getRowCount(); row++) {
                renderer.setSeriesPaint(row, ((AbstractRenderer) old).lookupSeriesPaint(row));
            }
            dynamic.setRenderer(renderer);
        }
        return source;
    }

    static JFreeChart pieChart(JFreeChart source, CategoryDataset dataset) {
        TextTitle title = source.getTitle();
        return chart(title == null ? null : title.getText(), new NumerousPiePlot(source, dataset));
    }

    private static JFreeChart chart(String title, Plot plot) {
        return new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    }
}
