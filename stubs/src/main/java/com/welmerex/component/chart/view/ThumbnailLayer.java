// Stand-in for the maker's client library: the chart layer showing all charts as a grid.
package com.welmerex.component.chart.view;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.ChartView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ThumbnailLayer extends JPanel {

    private final ViewElement element;
    private final ChartToolbar toolbar;

    public ThumbnailLayer(ChartView view) {
        super(new BorderLayout());
        element = createMultipleElement();
        toolbar = new ChartToolbar(view);
        add(toolbar, BorderLayout.NORTH);
        add(element, BorderLayout.CENTER);
    }

    protected ViewElement createMultipleElement() {
        return new GridElement();
    }

    public ViewElement getElement() {
        return element;
    }

    public ChartToolbar getToolbar() {
        return toolbar;
    }

    /** Two charts a row, scrolling down. */
    private static class GridElement extends ViewElement {

        private final List<AbstractChartPanel> items = new CopyOnWriteArrayList<AbstractChartPanel>();
        private final JPanel content = new JPanel(new GridLayout(0, 2, 10, 10));

        GridElement() {
            setLayout(new BorderLayout());
            content.setBackground(ChartConsts.CONTENT_BGCOLOR);
            add(new JScrollPane(content), BorderLayout.CENTER);
        }

        @Override
        public void addChart(AbstractChartPanel chart) {
            chart.setPreferredSize(new Dimension(360, 260));
            items.add(chart);
            content.add(chart);
            revalidate();
            repaint();
        }

        @Override
        public void removeAllChart() {
            items.clear();
            content.removeAll();
            revalidate();
            repaint();
        }

        @Override
        public List<AbstractChartPanel> getItems() {
            return items;
        }
    }
}
