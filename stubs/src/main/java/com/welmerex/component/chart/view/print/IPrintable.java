// Stand-in for the maker's client library: marks the items a chart view can print.
package com.welmerex.component.chart.view.print;

public interface IPrintable {
}
