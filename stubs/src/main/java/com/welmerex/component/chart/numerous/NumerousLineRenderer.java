// Stand-in for the maker's client library: the line renderer of time-series charts.
package com.welmerex.component.chart.numerous;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Arrays;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/** Lines with a shape at each point, so a series with one point still shows. */
public class NumerousLineRenderer extends XYLineAndShapeRenderer {

    private static final Stroke ENLARGED = new BasicStroke(3.0f);

    private int[] enlargeSeries = new int[0];

    public NumerousLineRenderer() {
        super(true, true);
        setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());
    }

    /** Draws these series with a thicker line. */
    public void setEnlargeSeries(int[] series) {
        if (!Arrays.equals(enlargeSeries, series)) {
            enlargeSeries = series.clone();
            fireChangeEvent();
        }
    }

    @Override
    public Stroke getItemStroke(int row, int column) {
        for (int s : enlargeSeries) {
            if (s == row) {
                return ENLARGED;
            }
        }
        return super.getItemStroke(row, column);
    }
}
