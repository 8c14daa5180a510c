// Stand-in for the maker's client library: the bar renderer of time-series charts.
package com.welmerex.component.chart.numerous;

import com.welmerex.component.chart.Enlargement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.data.xy.XYDataset;

/** Series side by side within each period; enlarged series get a heavy outline. */
public class NumerousBarRenderer extends ClusteredXYBarRenderer {

    private static final Stroke ENLARGED = new BasicStroke(2.5f);

    private final Enlargement enlarged = new Enlargement(this::fireChangeEvent);

    public NumerousBarRenderer() {
        setBarPainter(new StandardXYBarPainter());
        setShadowVisible(false);
        setDrawBarOutline(true);
        setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());
    }

    public void setEnlargeSeries(int[] series) {
        enlarged.setRows(series);
    }

    // The clustered renderer draws hidden series too; they keep their slot but are not drawn.
    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
            XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
            CrosshairState crosshairState, int pass) {
        if (getItemVisible(series, item)) {
            super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item,
                    crosshairState, pass);
        }
    }

    // Only enlarged series have an outline: the bar painter skips a null stroke.
    @Override
    public Stroke getItemOutlineStroke(int row, int column) {
        return enlarged.isRow(row) ? ENLARGED : null;
    }

    @Override
    public Paint getItemOutlinePaint(int row, int column) {
        return Color.BLACK;
    }
}
