// Stand-in for the maker's client library: the hot spot of a line segment in a category line chart.
package com.welmerex.component.chart.numerous;

import java.awt.Shape;

import org.jfree.chart.entity.ChartEntity;

public class CategoryLineEntity extends ChartEntity {

    private final Comparable<?> rowKey;

    public CategoryLineEntity(Shape area, String toolTipText, Comparable<?> rowKey) {
        super(area, toolTipText);
        this.rowKey = rowKey;
    }

    public Comparable<?> getRowKey() {
        return rowKey;
    }
}
