// Stand-in for the maker's client library: the chart layer showing one chart beside a list of all.
package com.welmerex.component.chart.view;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.ChartView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.title.TextTitle;

public class ListLayer extends JPanel {

    private final ViewElement singleElement;
    private final ViewElement navigationElement;
    private final ChartToolbar toolbar;

    public ListLayer(ChartView view) {
        super(new BorderLayout());
        Bridge bridge = new Bridge();
        singleElement = createSingleElement(bridge);
        navigationElement = createNavigationElement(bridge);
        toolbar = new ChartToolbar(view);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, singleElement, navigationElement);
        split.setResizeWeight(1.0);
        add(toolbar, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
    }

    protected ViewElement createSingleElement(Bridge bridge) {
        return new SingleElement(bridge);
    }

    protected ViewElement createNavigationElement(Bridge bridge) {
        return new NavigationElement(bridge);
    }

    public ViewElement getSingleElement() {
        return singleElement;
    }

    public ViewElement getNavigationElement() {
        return navigationElement;
    }

    public ChartToolbar getToolbar() {
        return toolbar;
    }

    /** Passes a selection made in one element to the other; an unchanged index stops there. */
    public class Bridge implements ISelectBridge {

        private int selected;

        private Bridge() {
        }

        @Override
        public void doSelect(int index, int source) {
            if (index == selected) {
                return;
            }
            selected = index;
            (source == 1 ? navigationElement : singleElement).selectItem(index);
        }

        @Override
        public int getSelected() {
            return selected;
        }

        @Override
        public void reset() {
            selected = 0;
        }
    }

    /** One chart at a time; the scroll bar or the mouse wheel moves through them. */
    private static class SingleElement extends ViewElement {

        private final List<AbstractChartPanel> items = new CopyOnWriteArrayList<AbstractChartPanel>();
        private final SingleLayout layout = new SingleLayout();
        private final JPanel content = new JPanel(layout);
        private final JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, 1);
        private final ISelectBridge bridge;

        SingleElement(ISelectBridge bridge) {
            this.bridge = bridge;
            setLayout(new BorderLayout());
            content.setBackground(ChartConsts.CONTENT_BGCOLOR);
            scrollBar.setVisible(false);
            add(content, BorderLayout.CENTER);
            add(scrollBar, BorderLayout.EAST);
            scrollBar.addAdjustmentListener(new AdjustmentListener() {
                @Override
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    if (e.getValue() != layout.getSelected() && e.getValue() < items.size()) {
                        selectItem(e.getValue());
                    }
                }
            });
            addMouseWheelListener(new MouseWheelListener() {
                @Override
                public void mouseWheelMoved(MouseWheelEvent e) {
                    int value = scrollBar.getValue() + e.getWheelRotation();
                    if (value >= 0 && value < items.size()) {
                        selectItem(value);
                    }
                }
            });
        }

        @Override
        public void addChart(AbstractChartPanel chart) {
            items.add(chart);
            content.add(chart);
            scrollBar.setMaximum(items.size());
            scrollBar.setVisible(items.size() > 1);
            revalidate();
            repaint();
        }

        @Override
        public void removeAllChart() {
            items.clear();
            content.removeAll();
            layout.setSelected(0);
            scrollBar.setValues(0, 1, 0, 1);
            scrollBar.setVisible(false);
            bridge.reset();
            revalidate();
            repaint();
        }

        @Override
        public List<AbstractChartPanel> getItems() {
            return items;
        }

        @Override
        public void selectItem(int index) {
            layout.setSelected(index);
            scrollBar.setValue(index);
            content.revalidate();
            content.repaint();
            bridge.doSelect(index, 1);
        }
    }

    /** The chart titles; choosing one shows that chart in the single element. */
    private static class NavigationElement extends ViewElement {

        private final DefaultListModel<String> model = new DefaultListModel<String>();
        private final JList<String> list = new JList<String>(model);

        NavigationElement(final ISelectBridge bridge) {
            setLayout(new BorderLayout());
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            JScrollPane scrollPane = new JScrollPane(list);
            scrollPane.setPreferredSize(new Dimension(180, 0));
            add(scrollPane, BorderLayout.CENTER);
            list.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
                        bridge.doSelect(list.getSelectedIndex(), 2);
                    }
                }
            });
        }

        @Override
        public void addChart(AbstractChartPanel chart) {
            TextTitle title = chart.getChart().getTitle();
            model.addElement(title == null ? "" : title.getText());
        }

        @Override
        public void removeAllChart() {
            model.clear();
        }

        @Override
        public List<AbstractChartPanel> getItems() {
            return Collections.emptyList();
        }

        @Override
        public void selectItem(int index) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
}
