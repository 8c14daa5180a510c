// Stand-in for the maker's client library: the bar renderer of category charts.
package com.welmerex.component.chart.dynamic;

import com.welmerex.component.chart.Enlargement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;

/** Bars of enlarged rows get a heavy outline; the enlarged item is drawn darker. */
public class DynamicBarRenderer extends BarRenderer {

    private static final Stroke ENLARGED = new BasicStroke(2.5f);

    private final Enlargement enlarged = new Enlargement(this::fireChangeEvent);

    public DynamicBarRenderer() {
        setBarPainter(new StandardBarPainter());
        setShadowVisible(false);
        setDrawBarOutline(true);
        setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
    }

    /** -1, -1 clears it. */
    public void setEnlargeItem(int row, int column) {
        enlarged.setItem(row, column);
    }

    public void setEnlargeRows(int[] rows) {
        enlarged.setRows(rows);
    }

    @Override
    public Paint getItemPaint(int row, int column) {
        Paint paint = super.getItemPaint(row, column);
        if (enlarged.isItem(row, column) && paint instanceof Color) {
            return ((Color) paint).darker();
        }
        return paint;
    }

    // Only enlarged rows have an outline: the bar painter skips a null stroke.
    @Override
    public Stroke getItemOutlineStroke(int row, int column) {
        return enlarged.isRow(row) ? ENLARGED : null;
    }

    @Override
    public Paint getItemOutlinePaint(int row, int column) {
        return Color.BLACK;
    }
}
