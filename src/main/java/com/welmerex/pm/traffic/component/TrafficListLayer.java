/*
 * Plugs traffic-specific elements into the list layer: its factories supply a TrafficSingleElement
 * for the main view and a TrafficNavigationElement for the object list.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.view.ListLayer;
import com.welmerex.component.chart.view.ViewElement;

/**
 * 
 * 
 * 单信息模式
 * 
 */
public class TrafficListLayer extends ListLayer
{

    public TrafficListLayer(ChartView chartView)
    {
        super(chartView);
    }

    @Override
    protected ViewElement createSingleElement(Bridge bridge)
    {
        return new TrafficSingleElement(bridge);
    }

    @Override
    protected ViewElement createNavigationElement(Bridge bridge)
    {
        return new TrafficNavigationElement(bridge);
    }
}
