// Stand-in for the maker's client library: the plot of time-series charts with a backup dataset.
package com.welmerex.component.chart.numerous;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * Callers write points into the backup dataset; the plot draws dataset 0, the draw dataset,
 * whose series i is a copy of backup series i. Callers add a backup series first and its empty
 * draw twin right after, so only the series both datasets hold are copied. The copy is made
 * before each drawing, once per change.
 */
public class NumerousPlot extends XYPlot {

    private final TimeSeriesCollection backup;
    private volatile boolean dirty;
    /** The thread copying the series, whose own change events are ignored. */
    private volatile Thread syncThread;

    public NumerousPlot(TimeSeriesCollection backup, ValueAxis domainAxis, ValueAxis rangeAxis,
            XYItemRenderer renderer) {
        super(new TimeSeriesCollection(), domainAxis, rangeAxis, renderer);
        this.backup = backup;
        TimeSeriesCollection draw = getDrawDataset();
        for (int i = 0; i < backup.getSeriesCount(); i++) {
            draw.addSeries(new TimeSeries(backup.getSeriesKey(i)));
        }
        backup.addChangeListener(this);
        dirty = true;
    }

    public TimeSeriesCollection getBackupDataset() {
        return backup;
    }

    public TimeSeriesCollection getDrawDataset() {
        return (TimeSeriesCollection) getDataset();
    }

    @Override
    public void datasetChanged(DatasetChangeEvent event) {
        if (Thread.currentThread() == syncThread) {
            return;
        }
        dirty = true;
        if (event.getDataset() == backup) {
            fireChangeEvent();
        } else {
            super.datasetChanged(event);
        }
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState,
            PlotRenderingInfo info) {
        sync();
        super.draw(g2, area, anchor, parentState, info);
    }

    private void sync() {
        if (!dirty) {
            return;
        }
        dirty = false;
        syncThread = Thread.currentThread();
        try {
            TimeSeriesCollection draw = getDrawDataset();
            int count = Math.min(backup.getSeriesCount(), draw.getSeriesCount());
            for (int i = 0; i < count; i++) {
                TimeSeries from = backup.getSeries(i);
                TimeSeries to = draw.getSeries(i);
                to.setNotify(false);
                to.clear();
                for (int j = 0; j < from.getItemCount(); j++) {
                    to.add((TimeSeriesDataItem) from.getDataItem(j).clone(), false);
                }
                to.setNotify(true);
            }
        } finally {
            syncThread = null;
        }
        configureDomainAxes();
        configureRangeAxes();
    }
}
