/*
 * Hover handler for category charts drawn by DynamicLineRenderer. It keeps two separate
 * highlights: the point under the pointer, found through a CategoryItemEntity, and the whole
 * series, found through a CategoryLineEntity. Each highlight is set or cleared on every mouse
 * move. Charts with other plots or renderers are ignored, and clicks do nothing.
 */
package com.welmerex.pm.compare;

import com.welmerex.component.chart.dynamic.DynamicLineRenderer;
import com.welmerex.component.chart.numerous.CategoryLineEntity;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * 组合图表监听器
 */
public class CompareLineMouseListener implements ChartMouseListener {

    /**
     * Clicks have no effect.
     */
    public void chartMouseClicked(ChartMouseEvent cme) {
    }

    public void chartMouseMoved(ChartMouseEvent cme) {
        Plot plot = cme.getChart().getPlot();

        if (plot instanceof CategoryPlot) {
            CategoryPlot cPlot = (CategoryPlot) cme.getChart().getPlot();
            CategoryItemRenderer itemRenderer = cPlot.getRenderer();
            if (itemRenderer instanceof DynamicLineRenderer) {

                DynamicLineRenderer renderer = (DynamicLineRenderer) cPlot.getRenderer();
                ChartEntity entity = cme.getEntity();

                if (entity instanceof CategoryItemEntity) {
                    CategoryItemEntity itemEntity = (CategoryItemEntity) entity;
                    Comparable<?> ckey = itemEntity.getColumnKey();
                    // The keys are turned into dataset indexes because the renderer works with
                    // indexes.
                    int column = cPlot.getDataset().getColumnIndex(ckey);

                    Comparable<?> rkey = itemEntity.getRowKey();
                    int row = cPlot.getDataset().getRowIndex(rkey);

                    renderer.setEnlargeItem(row, column);
                } else {
                    renderer.setEnlargeItem(-1, -1);//清除突出显示的item
                }

                // This check is independent of the point check above. For example, hovering a line
                // segment of series 2 sets rows {2}, and moving off it clears them.
                if (entity instanceof CategoryLineEntity) {
                    CategoryLineEntity itemEntity = (CategoryLineEntity) entity;
                    Comparable<?> rkey = itemEntity.getRowKey();
                    int row = cPlot.getDataset().getRowIndex(rkey);

                    renderer.setEnlargeRows(new int[] {row});
                } else {
                    renderer.setEnlargeRows(new int[] {});//清除需要突出显示的series
                }
            }
        }
    }
}
