/*
 * Chart panel for the history charts that attaches a line mouse listener and a bar mouse listener;
 * HistoryPmChartTopComponent passes this class to its ChartView.
 */
package com.welmerex.pm.history;

import com.welmerex.component.chart.NumerousChartPanel;

import org.jfree.chart.JFreeChart;

/**
 * 历史性能图面板
 */
public class HistoryChartPanel extends NumerousChartPanel {

    private static final long serialVersionUID = 1L;

    /**
     * 构造方法
     * 
     * @param chart
     */
    public HistoryChartPanel(JFreeChart chart) {
        super(chart);
    }

    @Override
    protected void initListeners() {
        // 侦听每个绘图的面板
        this.addChartMouseListener(new HistroyLineMouseListener());
        // Both listeners are registered on the same panel, so each receives the chart mouse
        // events.
        this.addChartMouseListener(new HistroyBarMouseListener());
    }
}
