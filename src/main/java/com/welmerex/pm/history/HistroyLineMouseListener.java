/*
 * Highlights related lines while the mouse moves over a line chart. When the pointer is over a
 * data item whose series key is a PM code with related codes, the renderer is given the indices of
 * the series to enlarge. When the pointer is over anything else, the enlarged set is cleared.
 * Clicks are ignored.
 */
package com.welmerex.pm.history;

import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.pm.PmUtils;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class HistroyLineMouseListener implements ChartMouseListener {

    public HistroyLineMouseListener() {
    }

    @Override
    public void chartMouseClicked( ChartMouseEvent cme ) {
        // Empty ChartMouseListener
    }

    @Override
    public void chartMouseMoved( ChartMouseEvent event ) {
        // Charts with any other plot or renderer type are left untouched, so the listener can be
        // attached to any chart.
        Plot plot = event.getChart().getPlot();
        if ( plot instanceof NumerousPlot ) {

            NumerousPlot cPlot = (NumerousPlot) event.getChart().getPlot();
            XYItemRenderer itemRenderer = cPlot.getRenderer();
            if ( itemRenderer instanceof NumerousLineRenderer ) {
                NumerousLineRenderer renderer = (NumerousLineRenderer) cPlot.getRenderer();
                ChartEntity entity = event.getEntity();

                if ( entity instanceof XYItemEntity ) {
                    XYItemEntity itemEntity = (XYItemEntity) entity;
                    int series = itemEntity.getSeriesIndex();

                    // The plot's first dataset is taken as a TimeSeriesCollection, so the series
                    // index from the entity is read against that collection.
                    TimeSeriesCollection dataset = (TimeSeriesCollection) event.getChart().getXYPlot().getDataset();
                    TimeSeries timeSeries = dataset.getSeries( series );
                    // Series keys are PmCodeBean objects, as set when the history chart builds its
                    // series.
                    PmCodeBean codeBean = (PmCodeBean) timeSeries.getKey();

                    // Without a relation the enlarged set is left as it was.
                    if ( codeBean.isHasRelation() ) {
                        int normalId = codeBean.getNoramlCodeId();
                        int maxId = codeBean.getMaxCodeId();
                        int minId = codeBean.getMinCodeId();

                        int [ ] serieses = PmUtils.findEnlargeSeries( normalId, maxId, minId, dataset );
                        renderer.setEnlargeSeries( serieses );
                    }
                } else {
                    // Clearing with an empty array removes the highlight as soon as the pointer
                    // leaves a data item.
                    renderer.setEnlargeSeries( new int [ 0 ] );
                }
            }
        }
    }
}
