// Stand-in for the maker's client library: constants shared by the chart views.
package com.welmerex.component.chart.view;

import java.awt.Color;

public class ChartConsts {

    /** Background of the area that holds the charts. */
    public static final Color CONTENT_BGCOLOR = new Color(0xD6, 0xD9, 0xDF);
}
