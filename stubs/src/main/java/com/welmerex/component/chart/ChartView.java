// Stand-in for the maker's client library: the panel showing chart and table layers one at a time.
package com.welmerex.component.chart;

import com.welmerex.component.chart.dynamic.DynamicPlot;
import com.welmerex.component.chart.numerous.NumerousBarRenderer;
import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPiePlot;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.chart.numerous.TimeSeriesCategoryDataset;
import com.welmerex.component.chart.view.ChartToolbar;
import com.welmerex.component.chart.view.ListLayer;
import com.welmerex.component.chart.view.SingleLayout;
import com.welmerex.component.chart.view.ThumbnailLayer;
import com.welmerex.component.chart.view.ViewElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * Shows one layer at a time: by default a single-chart list layer and a thumbnail layer, plus
 * the layers added with addLayer. Type 2 views (table views) show the layer added last; type 1
 * views start on the charts. Each chart is shown by one panel of the panel class per element.
 */
public class ChartView extends JPanel {

    public static final String SINGLELAYER_NAME = "Chart";
    public static final String MULTIPLELAYER_NAME = "Thumbnails";

    private static final int TYPE_TABLE = 2;

    protected List<LayerEntity> layers = new ArrayList<LayerEntity>();
    protected ListLayer singleLayer;
    protected ThumbnailLayer multipleLayer;
    protected String selectedLayer;

    private final int type;
    private final Class<? extends AbstractChartPanel> panelClass;
    private final SingleLayout layout = new SingleLayout();
    private final FHChartFactory factory = new FHChartFactory();
    private ChartType chartType = ChartType.LINE;
    private JComboBox<LayerEntity> layerComboBox;
    private boolean fillingComboBox;

    public ChartView(int type) {
        this(type, null);
    }

    public ChartView(int type, Class<? extends AbstractChartPanel> panelClass) {
        this.type = type;
        this.panelClass = panelClass == null ? NumerousChartPanel.class : panelClass;
        setLayout(layout);
        initDefaultLayers();
    }

    /** Builds the chart layers into singleLayer and multipleLayer; subclasses may build others. */
    protected void initDefaultLayers() {
        singleLayer = new ListLayer(this);
        multipleLayer = new ThumbnailLayer(this);
        add(singleLayer);
        add(multipleLayer);
        layers.add(new LayerEntity(SINGLELAYER_NAME, singleLayer));
        layers.add(new LayerEntity(MULTIPLELAYER_NAME, multipleLayer));
        selectedLayer = SINGLELAYER_NAME;
    }

    public void addLayer(String name, JComponent layer) {
        add(layer);
        layers.add(new LayerEntity(name, layer));
        if (type == TYPE_TABLE) {
            selectedLayer = name;
        }
        revalidate();
    }

    /** The layer chooser, refreshed from layers; choosing an entry shows that layer. */
    public JComboBox<LayerEntity> getLayerComboBox() {
        if (layerComboBox == null) {
            layerComboBox = new JComboBox<LayerEntity>();
            layerComboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    LayerEntity entity = (LayerEntity) layerComboBox.getSelectedItem();
                    if (!fillingComboBox && entity != null) {
                        selectedLayer = entity.getName();
                        revalidate();
                        repaint();
                    }
                }
            });
        }
        if (layerComboBox.getItemCount() != layers.size()) {
            fillingComboBox = true;
            layerComboBox.removeAllItems();
            for (LayerEntity entity : layers) {
                layerComboBox.addItem(entity);
                if (entity.getName().equals(selectedLayer)) {
                    layerComboBox.setSelectedItem(entity);
                }
            }
            fillingComboBox = false;
        }
        return layerComboBox;
    }

    @Override
    public void doLayout() {
        layout.setSelected(0);
        for (LayerEntity entity : layers) {
            if (entity.getName().equals(selectedLayer)) {
                layout.setSelected(getComponentZOrder(entity.getLayer()));
            }
        }
        super.doLayout();
    }

    /** Adds the chart, in the current chart type, to every chart element; any thread may call it. */
    public void addChart(final JFreeChart chart) {
        onEdt(new Runnable() {
            @Override
            public void run() {
                JFreeChart shown = convert(chart);
                for (ViewElement element : elements()) {
                    element.addChart(createChartPanel(shown));
                }
                revalidate();
                repaint();
            }
        });
    }

    protected AbstractChartPanel createChartPanel(JFreeChart chart) {
        try {
            return panelClass.getConstructor(JFreeChart.class).newInstance(chart);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create a " + panelClass.getName(), e);
        }
    }

    public void cleanChartLayers() {
        onEdt(new Runnable() {
            @Override
            public void run() {
                for (ViewElement element : elements()) {
                    element.removeAllChart();
                }
                revalidate();
                repaint();
            }
        });
    }

    /** The element showing the charts one at a time (the thumbnails if there is none). */
    public ViewElement getContentView() {
        return singleLayer != null ? singleLayer.getSingleElement() : multipleLayer.getElement();
    }

    public ChartType getChartType() {
        return chartType;
    }

    /** Shows every chart in the type; a chart shown by several panels is converted once. */
    public void changeChartType(ChartType type) {
        chartType = type;
        onEdt(new Runnable() {
            @Override
            public void run() {
                for (ChartToolbar toolbar : toolbars()) {
                    toolbar.setChartType(chartType);
                }
                Map<JFreeChart, JFreeChart> converted = new IdentityHashMap<JFreeChart, JFreeChart>();
                for (ViewElement element : elements()) {
                    List<AbstractChartPanel> items = element.getItems();
                    if (items == null) {
                        continue;
                    }
                    for (AbstractChartPanel panel : items) {
                        JFreeChart chart = panel.getChart();
                        if (!converted.containsKey(chart)) {
                            converted.put(chart, convert(chart));
                        }
                        if (converted.get(chart) != chart) {
                            panel.setChart(converted.get(chart));
                        }
                    }
                }
            }
        });
    }

    public void removeChartType(ChartType type) {
        for (ChartToolbar toolbar : toolbars()) {
            toolbar.removeTypeButton(type);
        }
    }

    public void enableToolbar() {
        setToolbarsEnabled(true);
    }

    public void disableToolbar() {
        setToolbarsEnabled(false);
    }

    private void setToolbarsEnabled(final boolean enabled) {
        onEdt(new Runnable() {
            @Override
            public void run() {
                for (ChartToolbar toolbar : toolbars()) {
                    toolbar.setEnabled(enabled);
                }
            }
        });
    }

    private List<ViewElement> elements() {
        List<ViewElement> elements = new ArrayList<ViewElement>();
        if (singleLayer != null) {
            elements.add(singleLayer.getSingleElement());
            elements.add(singleLayer.getNavigationElement());
        }
        if (multipleLayer != null) {
            elements.add(multipleLayer.getElement());
        }
        return elements;
    }

    private List<ChartToolbar> toolbars() {
        List<ChartToolbar> toolbars = new ArrayList<ChartToolbar>();
        if (singleLayer != null) {
            toolbars.add(singleLayer.getToolbar());
        }
        if (multipleLayer != null) {
            toolbars.add(multipleLayer.getToolbar());
        }
        return toolbars;
    }

    /** The chart as it looks in the current chart type: the same chart, its source or a pie of it. */
    private JFreeChart convert(JFreeChart chart) {
        Plot plot = chart.getPlot();
        JFreeChart source = plot instanceof NumerousPiePlot ? ((NumerousPiePlot) plot).getSource() : chart;
        if (source.getPlot() instanceof DynamicPlot) {
            return factory.changeDynamicChart(chart, chartType);
        }
        if (!(source.getPlot() instanceof NumerousPlot)) {
            return chart;
        }
        NumerousPlot numerous = (NumerousPlot) source.getPlot();
        if (chartType == ChartType.PIE) {
            if (plot instanceof NumerousPiePlot) {
                return chart;
            }
            return FHChartFactory.pieChart(source, new TimeSeriesCategoryDataset(numerous.getBackupDataset()));
        }
        boolean bar = chartType == ChartType.BAR;
        for (int k = 0; k < numerous.getRendererCount(); k++) {
            XYItemRenderer old = numerous.getRenderer(k);
            if (old == null || bar == old instanceof NumerousBarRenderer) {
                continue;
            }
            XYItemRenderer renderer = bar ? new NumerousBarRenderer() : new NumerousLineRenderer();
            // Keep each series' visibility and colour.
            int count = numerous.getDataset(k) == null ? 0 : numerous.getDataset(k).getSeriesCount();
            for (int i = 0; i < count; i++) {
                renderer.setSeriesVisible(i, old.getSeriesVisible(i));
                renderer.setSeriesPaint(i, ((AbstractRenderer) old).lookupSeriesPaint(i));
            }
            numerous.setRenderer(k, renderer);
        }
        return source;
    }

    private static void onEdt(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
        } else {
            SwingUtilities.invokeLater(work);
        }
    }

    /** A layer and the name the layer chooser shows for it. */
    public static class LayerEntity {

        private final String name;
        private final JComponent layer;

        public LayerEntity(String name, JComponent layer) {
            this.name = name;
            this.layer = layer;
        }

        public String getName() {
            return name;
        }

        public JComponent getLayer() {
            return layer;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
