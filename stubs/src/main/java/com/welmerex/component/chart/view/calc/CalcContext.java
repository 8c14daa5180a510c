// Stand-in for the maker's client library: the window of points a chart series shows.
package com.welmerex.component.chart.view.calc;

public class CalcContext {

    /** Smallest node index still shown; moves forward as newer nodes arrive. */
    int start;
    final int maxShow;

    public CalcContext(int start, int maxShow) {
        this.start = start;
        this.maxShow = maxShow;
    }
}
