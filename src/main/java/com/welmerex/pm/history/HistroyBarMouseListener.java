/*
 * Enlarges related series in a bar chart as the mouse moves over it. Hovering over a bar whose
 * series key is a PmCodeBean with related codes marks the series of its normal, max and min codes
 * as enlarged, while moving over anything that is not an item clears that set. Clicks do nothing.
 */
package com.welmerex.pm.history;

import com.welmerex.component.chart.numerous.NumerousBarRenderer;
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

/**
 * 历史性能数据的柱状图mouseListener
 *
 */
public class HistroyBarMouseListener implements ChartMouseListener {

    /**
     * Clicks are ignored; only movement changes the chart.
     */
    @Override
    public void chartMouseClicked(ChartMouseEvent cme) {
    }

    @Override
    public void chartMouseMoved(ChartMouseEvent e) {
        Plot plot = e.getChart().getPlot();
        if (plot instanceof NumerousPlot) {
            NumerousPlot numerousPlot = (NumerousPlot) plot;
            XYItemRenderer itemRenderer = numerousPlot.getRenderer();
            if (itemRenderer instanceof NumerousBarRenderer) {
                NumerousBarRenderer renderer = (NumerousBarRenderer) itemRenderer;
                ChartEntity entity = e.getEntity();
                if (entity instanceof XYItemEntity) {
                    XYItemEntity xyItemEntity = (XYItemEntity) entity;
                    int series = xyItemEntity.getSeriesIndex();
                    // The dataset is cast to TimeSeriesCollection, and the series under the cursor
                    // is taken from the entity's index.
                    TimeSeriesCollection dataset = (TimeSeriesCollection) e.getChart().getXYPlot().getDataset();
                    TimeSeries timeSeries = dataset.getSeries(series);
                    PmCodeBean codeBean = (PmCodeBean) timeSeries.getKey();
                    // Hovering a code without related codes leaves the current enlarged set as it
                    // is.
                    if (codeBean.isHasRelation()) {
                        int normalId = codeBean.getNoramlCodeId();
                        int maxId = codeBean.getMaxCodeId();
                        int minId = codeBean.getMinCodeId();
                        int[] serieses = PmUtils.findEnlargeSeries(normalId, maxId, minId, dataset);
                        renderer.setEnlargeSeries(serieses);
                    }
                } else {
                    // An empty array clears any enlarged series once the cursor leaves the items.
                    renderer.setEnlargeSeries(new int[0]);
                }
            }
        }
    }
}
