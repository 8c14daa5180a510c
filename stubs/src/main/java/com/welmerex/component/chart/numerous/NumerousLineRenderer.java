// Stand-in for the maker's client library: the line renderer of time-series charts.
package com.welmerex.component.chart.numerous;

import com.welmerex.component.chart.Enlargement;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/** Lines with a shape at each point, so a series with one point still shows. */
public class NumerousLineRenderer extends XYLineAndShapeRenderer {

    private static final Stroke ENLARGED = new BasicStroke(3.0f);

    private final Enlargement enlarged = new Enlargement(this::fireChangeEvent);

    public NumerousLineRenderer() {
        super(true, true);
        setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());
    }

    /** Draws these series with a thicker line. */
    public void setEnlargeSeries(int[] series) {
        enlarged.setRows(series);
    }

    @Override
    public Stroke getItemStroke(int row, int column) {
        return enlarged.isRow(row) ? ENLARGED : super.getItemStroke(row, column);
    }
}
