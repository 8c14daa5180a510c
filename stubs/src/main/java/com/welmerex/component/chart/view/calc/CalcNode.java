// Stand-in for the maker's client library: one indexed point handed to ChartCalcUtil.
package com.welmerex.component.chart.view.calc;

public class CalcNode {

    final int index;
    private final Object value;

    public CalcNode(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
