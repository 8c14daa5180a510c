/*
 * Hover handler for category charts drawn by DynamicBarRenderer. When the pointer is over a bar,
 * it enlarges that bar and emphasizes its whole series; any other position clears both. Charts
 * with other plots or renderers are left untouched, so it can share a panel with other listeners.
 */
package com.welmerex.pm.compare;

import com.welmerex.component.chart.dynamic.DynamicBarRenderer;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 *
 * 柱状图监听器
 * 
 */
public class CompareBarMouseListener implements ChartMouseListener {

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
            if (itemRenderer instanceof DynamicBarRenderer) {

                DynamicBarRenderer renderer = (DynamicBarRenderer) cPlot.getRenderer();
                ChartEntity entity = cme.getEntity();

                if (entity instanceof CategoryItemEntity) {
                    CategoryItemEntity itemEntity = (CategoryItemEntity) entity;

                    Comparable<?> ckey = itemEntity.getColumnKey();
                    // The renderer works in dataset indexes, so the entity's keys are mapped back
                    // to a column and a row.
                    int column = cPlot.getDataset().getColumnIndex(ckey);

                    Comparable<?> rkey = itemEntity.getRowKey();
                    int row = cPlot.getDataset().getRowIndex(rkey);

                    // For example, a bar of series 1 in category 3 gives item (1, 3) and rows {1}.
                    renderer.setEnlargeItem(row, column);
                    //突出显示一个item的同时，也把整个series加粗显示
                    renderer.setEnlargeRows(new int[] {row});
                } else {
                    // Cleared on every move that is not over a bar, so the highlight follows the
                    // pointer.
                    renderer.setEnlargeItem(-1, -1);//清除突出显示的item
                    renderer.setEnlargeRows(new int[] {});//清除需要突出显示的series
                }
            }
        }
    }
}
