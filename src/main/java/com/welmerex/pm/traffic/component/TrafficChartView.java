/*
 * Right-hand chart container that shows traffic charts as a list layer with navigation and as a
 * grid of thumbnails. The three-argument constructor always builds the thumbnail layer; when
 * isMultiple is true it also builds the list layer, which is then selected. addChart fans each
 * chart out to every built element on the event thread, tagging each copy with its object bean.
 * addTablesData passes table rows to the same elements.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.ChartView;
import com.welmerex.interfaces.bean.cm.ObjectBean;

import java.util.Map;

import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;

/**
 * 
 * 
 * 流量曲线主容器（右侧）
 * 
 */
public class TrafficChartView extends ChartView
{

    /**
     * 是否为多信息模式，默认为单信息模式
     */
    private boolean isMultiple = false;

    public TrafficChartView(int type, boolean isMultiple)
    {
        super(type, null);
        this.isMultiple = isMultiple;
    }

    public TrafficChartView(int type, Class<?> viewClass, boolean isMultiple)
    {
        super(type, (Class) viewClass);
        this.isMultiple = isMultiple;

        // 多信息图
        multipleLayer = new TrafficThumbnailLayer(this);
        add(multipleLayer);

        // When true, the list layer is registered before the thumbnail layer and gets focus;
        // otherwise only the thumbnail layer exists and it is selected.
        if (isMultiple)
        {
            // 单信息图
            singleLayer = new TrafficListLayer(this);
            add(singleLayer);
            layers.add(new LayerEntity(ChartView.SINGLELAYER_NAME, singleLayer));
            selectedLayer = ChartView.SINGLELAYER_NAME;
            singleLayer.getSingleElement().requestFocus();

        }
        else
        {
            // 选择当前的层
            selectedLayer = ChartView.MULTIPLELAYER_NAME;
            multipleLayer.requestFocus();
        }

        layers.add(new LayerEntity(ChartView.MULTIPLELAYER_NAME, multipleLayer));
    }

    /**
     * Left empty; the layers of this view come only from the constructor.
     */
    protected void initDefaultLayers()
    {
        // do nothing
    }

    public void addChart(final JFreeChart chart, final ObjectBean context)
    {
        // 界面数据确保在EventDispatchThread上面
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (singleLayer != null)
                {
                    // Each element gets its own panel built from the same chart, since a Swing
                    // component can sit in only one container at a time.
                    singleLayer.getSingleElement().addChart(createChartPanel(chart, context));
                }
                multipleLayer.getElement().addChart(createChartPanel(chart, context));
                if (singleLayer != null)
                {
                    singleLayer.getNavigationElement().addChart(createChartPanel(chart, context));
                }
            }
        });
    }

    private AbstractChartPanel createChartPanel(JFreeChart chart, ObjectBean context)
    {
        AbstractChartPanel panel = createChartPanel(chart);
        // TrafficMultipleElement and TrafficNavigationElement read this ObjectBean back under
        // "objectId", to match table rows and to order list entries.
        panel.putClientProperty("objectId", context);
        return panel;
    }

    /**
     * @param datas
     *            添加表格记录
     */
    public void addTablesData(Map<ObjectBean, Object[][]> datas)
    {
        if (singleLayer != null)
        {
            TrafficListLayer trafficSingLayer = (TrafficListLayer) singleLayer;
            TrafficSingleElement trafficSingleElement = (TrafficSingleElement) trafficSingLayer
                    .getSingleElement();
            // 给traffic添加表格内容
            trafficSingleElement.addTablesData(datas);
        }

        // Runs on the caller's thread while addChart is deferred, so rows stored here before a
        // queued add runs are picked up when that chart reaches the thumbnail grid.
        TrafficThumbnailLayer thumbnailLayer = (TrafficThumbnailLayer) multipleLayer;
        TrafficMultipleElement trafficMultipleElement = (TrafficMultipleElement) thumbnailLayer
                .getElement();
        // 为小图添加表格记录
        trafficMultipleElement.addTablesData(datas);
    }

}
