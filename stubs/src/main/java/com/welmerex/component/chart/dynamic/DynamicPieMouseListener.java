// Stand-in for the maker's client library: pulls the pie section under the pointer out of the pie.
package com.welmerex.component.chart.dynamic;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;

public class DynamicPieMouseListener implements ChartMouseListener {

    private Comparable<?> exploded;

    @Override
    public void chartMouseClicked(ChartMouseEvent event) {
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent event) {
        Plot plot = event.getChart().getPlot();
        PiePlot pie;
        if (plot instanceof MultiplePiePlot) {
            pie = (PiePlot) ((MultiplePiePlot) plot).getPieChart().getPlot();
        } else if (plot instanceof PiePlot) {
            pie = (PiePlot) plot;
        } else {
            return;
        }
        Comparable<?> key = event.getEntity() instanceof PieSectionEntity
                ? ((PieSectionEntity) event.getEntity()).getSectionKey() : null;
        if (key == null ? exploded == null : key.equals(exploded)) {
            return;
        }
        if (exploded != null) {
            pie.setExplodePercent(exploded, 0.0);
        }
        if (key != null) {
            pie.setExplodePercent(key, 0.1);
        }
        exploded = key;
        event.getChart().fireChartChanged();
    }
}
