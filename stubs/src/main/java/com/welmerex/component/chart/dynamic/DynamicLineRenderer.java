// Stand-in for the maker's client library: the line renderer of category charts.
package com.welmerex.component.chart.dynamic;

import com.welmerex.component.chart.Enlargement;
import com.welmerex.component.chart.numerous.CategoryLineEntity;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Lines with shapes; each line segment is also a CategoryLineEntity, so the pointer can pick a
 * whole row. Enlarged rows get a thicker line, the enlarged item a bigger shape.
 */
public class DynamicLineRenderer extends LineAndShapeRenderer {

    private static final Stroke ENLARGED = new BasicStroke(3.0f);
    private static final BasicStroke HIT = new BasicStroke(6.0f);

    private final Enlargement enlarged = new Enlargement(this::fireChangeEvent);

    public DynamicLineRenderer() {
        super(true, true);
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
    public Stroke getItemStroke(int row, int column) {
        return enlarged.isRow(row) ? ENLARGED : super.getItemStroke(row, column);
    }

    @Override
    public Shape getItemShape(int row, int column) {
        Shape shape = super.getItemShape(row, column);
        if (enlarged.isItem(row, column)) {
            return AffineTransform.getScaleInstance(2.0, 2.0).createTransformedShape(shape);
        }
        return shape;
    }

    @Override
    public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea,
            CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset,
            int row, int column, int pass) {
        super.drawItem(g2, state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column, pass);
        EntityCollection entities = state.getEntityCollection();
        if (pass != 0 || column == 0 || entities == null || !getItemVisible(row, column)
                || !getItemLineVisible(row, column)) {
            return;
        }
        Number previous = dataset.getValue(row, column - 1);
        Number value = dataset.getValue(row, column);
        if (previous == null || value == null) {
            return;
        }
        RectangleEdge xEdge = plot.getDomainAxisEdge();
        RectangleEdge yEdge = plot.getRangeAxisEdge();
        int columns = dataset.getColumnCount();
        double x0 = domainAxis.getCategoryMiddle(column - 1, columns, dataArea, xEdge);
        double x1 = domainAxis.getCategoryMiddle(column, columns, dataArea, xEdge);
        double y0 = rangeAxis.valueToJava2D(previous.doubleValue(), dataArea, yEdge);
        double y1 = rangeAxis.valueToJava2D(value.doubleValue(), dataArea, yEdge);
        Line2D line = plot.getOrientation() == PlotOrientation.HORIZONTAL
                ? new Line2D.Double(y0, x0, y1, x1) : new Line2D.Double(x0, y0, x1, y1);
        Comparable<?> rowKey = dataset.getRowKey(row);
        entities.add(new CategoryLineEntity(HIT.createStrokedShape(line), String.valueOf(rowKey), rowKey));
    }
}
