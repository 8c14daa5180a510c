// Stand-in for the maker's client library: the chart types a chart view can switch between.
package com.welmerex.component.chart;

public enum ChartType {
    LINE, BAR, PIE
}
