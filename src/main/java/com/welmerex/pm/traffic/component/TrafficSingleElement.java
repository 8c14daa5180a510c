/*
 * Shows a set of traffic charts one at a time. Each chart is wrapped in a TrafficChartPanel and
 * kept in both items and the content panel, whose SingleLayout displays only the selected slot.
 * Charts are ordered by network element, then object ID, then object number, and vec mirrors that
 * order so getEleIndex can find each insertion slot. Once more than one chart is present a
 * vertical scroll bar appears; it and the mouse wheel both lead to selectItem, which updates the
 * layout and notifies the bridge. Rows registered through addTablesData are attached to a chart's
 * panel only at the moment that chart is added.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.view.ChartConsts;
import com.welmerex.component.chart.view.ISelectBridge;
import com.welmerex.component.chart.view.SingleLayout;
import com.welmerex.component.chart.view.ViewElement;
import com.welmerex.component.chart.view.print.IPrintable;
import com.welmerex.interfaces.bean.cm.ObjectBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.LineBorder;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.encoders.EncoderUtil;

public class TrafficSingleElement extends ViewElement {
    private List<TrafficChartPanel> items;
    private JScrollBar scrollBar;
    private JPanel content;
    private SingleLayout layout;
    private ISelectBridge bridge;
    /**
     * Matched to charts by object ID and object number only, not network element, and only when a
     * chart is added.
     */
    private Map<ObjectBean,Object[][]> tableRows = new ConcurrentHashMap<ObjectBean, Object[][]>();//网元设备放value值
    /**
     * Holds the ObjectBean keys of added charts in display order; getEleIndex inserts into it and
     * returns the chosen slot, so it must stay the same length as items.
     */
    private Vector<ObjectBean> vec;

    private static final long serialVersionUID = 3036865245130320145L;

    public TrafficSingleElement(ISelectBridge bridge) {
        super();
        this.bridge = bridge;
        items = new ArrayList<TrafficChartPanel>();
        this.setLayout(new BorderLayout());
        layout = new SingleLayout();
        content = new JPanel();
        content.setLayout(layout);
        content.setOpaque(true);
        content.setBackground(ChartConsts.CONTENT_BGCOLOR);
        this.add(content, BorderLayout.CENTER);
        vec=new Vector<ObjectBean>();
        this.addMouseWheelListener(mouseWheelListener);
    }

    public void addCharts(List<AbstractChartPanel> comps) {
        for (AbstractChartPanel comp : comps) {
            comp.setBorder(new LineBorder(Color.GRAY));
            TrafficChartPanel pane = new TrafficChartPanel(comp);
            // The slot comes from vec's sort order, so items and content receive the pane at the
            // same position.
            int index=getEleIndex(comp);
            items.add(index, pane);
            content.add(pane, index);
            // The first key with matching object ID and object number wins; any later match is
            // skipped by the break.
            for (ObjectBean key:tableRows.keySet()){
        		ObjectBean bean=(ObjectBean) comp.getClientProperty("objectId");
        		if(key.getObjectId()==bean.getObjectId()&&key.getObjectNo()==bean.getObjectNo()){
        			Object[][] rows=tableRows.get(key);
        			pane.addTableRows(rows);
        			break;
        		}
        	}
        }
        
        // 如果超过一张图形，显示滚动条
        if (scrollBar == null && items.size() > 1) {
            // With extent 1 and minimum 0 the reachable values run from 0 to maximum minus 1, so
            // setting the maximum to items.size() makes every chart index selectable.
            scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, 1);
            scrollBar.addAdjustmentListener(adjustmentListener);
            this.add(scrollBar, BorderLayout.EAST);
        }
        if (scrollBar != null) {
            scrollBar.setMaximum(items.size());
        }
    }
    
    @Override
    public void addChart(AbstractChartPanel comp) {
        TrafficChartPanel pane = new TrafficChartPanel(comp);
        
        comp.setBorder(new LineBorder(Color.GRAY));
        
        int index=getEleIndex(comp);
        
        // Content gets the pane at the sorted slot, while items is appended to and then re-sorted
        // below into the same network element, object ID, object number order.
        content.add(pane,index);
        items.add(pane);
        
        Collections.sort(items, new Comparator<TrafficChartPanel>(){

			@Override
			public int compare(TrafficChartPanel o1,
					TrafficChartPanel o2) {
				ObjectBean bean1=(ObjectBean) o1.getChartPanel().getClientProperty("objectId");
				ObjectBean bean2=(ObjectBean) o2.getChartPanel().getClientProperty("objectId");
				if(bean1.getNeId()!=bean2.getNeId()){
					return (int)(bean1.getNeId()-bean2.getNeId());
				}else
					if(bean1.getObjectId()!=bean2.getObjectId()){
						return (int) (bean1.getObjectId()-bean2.getObjectId());
					}else{
						return (int)(bean1.getObjectNo()-bean2.getObjectNo());
					}
			}
        	
		});
        
        // 如果超过一张图形，显示滚动条
        if (scrollBar == null && items.size() > 1) {
            scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, 1);
            scrollBar.addAdjustmentListener(adjustmentListener);
            this.add(scrollBar, BorderLayout.EAST);
        }
        if (scrollBar != null) {
            scrollBar.setMaximum(items.size());
        }
        for (ObjectBean key:tableRows.keySet()){
    		ObjectBean bean=(ObjectBean) comp.getClientProperty("objectId");
    		if(key.getObjectId()==bean.getObjectId()&&key.getObjectNo()==bean.getObjectNo()){
    			Object[][] rows=tableRows.get(key);
    			pane.addTableRows(rows);
    			break;
    		}
    	}
    }
	

	// 按网元、对象ID、对象编号的顺序求出图形的插入位置
	private int getEleIndex(AbstractChartPanel chart) {
		// An empty items list means every chart is gone, so keys left over from before
		// removeAllChart are dropped here rather than there.
		if(items.size()==0){
			vec.clear();
		}
		ObjectBean bean=(ObjectBean) chart.getClientProperty("objectId");
		// A key that is already present goes in right after its last existing slot.
		if(vec.contains(bean)){
			int same=vec.lastIndexOf(bean)+1;
			vec.add(same, bean);
			return same;
		}
		// Scan for the first key that does not sort before the new one; for example, with vec
		// holding (ne 1, obj 5, no 2) and (ne 2, obj 1, no 1), a new (ne 1, obj 5, no 3) passes
		// the first entry on object number and stops at the second on network element, giving
		// index 1.
		int index=-1;
		for(int i=0;i<vec.size();i++){
			ObjectBean objectBean = vec.get(i);
			long neValut=bean.getNeId()-objectBean.getNeId();
			if(neValut>0){
				
			}else if(neValut<0){
				index=i;
				break;
			}else{
				long boardValue=bean.getObjectId()-objectBean.getObjectId();
				if(boardValue>0){
					
				}else if(boardValue<0){
					index=i;
					break;
				}else{
					int portNoValue=bean.getObjectNo()-objectBean.getObjectNo();
					if(portNoValue>0){
						
					}else{
						index=i;
						break;
					}
				}
			}
		}
		// Nothing sorts after the new key, so it is appended.
		if(index==-1){
			index=vec.size();
		}
		vec.add(index, bean);
		return index;
	}

	public void removeAllChart() {
        bridge.reset();
        content.removeAll();
        items.clear();
        if (scrollBar != null) {
            this.remove(scrollBar);
            scrollBar = null;
        }
        // Stored rows are dropped as well, so addTablesData must be called again before re-adding
        // charts that need them.
        tableRows.clear();
    }

    public JFreeChart getShowingChart() {
        // The index comes from the bridge, not the layout, and must fall within items; an empty
        // list yields null.
        int index = bridge.getSelected();
        if (items != null && !items.isEmpty()) {
            AbstractChartPanel panel = items.get(index).getChartPanel();
            return panel.getChart();
        }
        return null;
    }

    public List<IPrintable> getPrintItems() {
        List<IPrintable> list = new ArrayList<IPrintable>();
        for (int j = 0; j < items.size(); j++) {
            list.add(items.get(j).getChartPanel());
        }
        return list;
    }

    private int getItemsSize() {
        return items.size();
    }

    /**
     * Setting a different scroll bar value fires adjustmentListener, which calls back here with
     * the same value; Swing fires no event for an unchanged value, so the nesting stops after one
     * level.
     */
    public void selectItem(int value) {
        if (scrollBar != null) {
            scrollBar.setValue(value);
        }
        items.get(value).updateUI();
        // The layout shows only this index, and doLayout applies the change at once.
        layout.setSelected(value);
        content.doLayout();

        bridge.doSelect(value, 1);
    }

    private transient MouseWheelListener mouseWheelListener = new MouseWheelListener() {
        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (getItemsSize() == 0) {
                return;
            }
            // With no scroll bar there is exactly one chart, so the value stays 0; otherwise, for
            // example, 3 charts at value 2 with rotation +1 gives 3, which is clamped to 2.
            int value = 0;
            if (scrollBar != null) {
                value = scrollBar.getValue() + e.getWheelRotation();
            }
            if (value < 0) {
                value = 0;
            }
            if (value > getItemsSize() - 1) {
                value = getItemsSize() - 1;
            }
            if (scrollBar != null) {
                scrollBar.setValue(value);
            }
            selectItem(value);
        }

    };

    /**
     * Any scroll bar change, from dragging or clicking, selects the chart at the new value.
     */
    private transient AdjustmentListener adjustmentListener = new AdjustmentListener() {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent e) {
            int value = e.getValue();
            selectItem(value);
        }
    };

    /**
     * 导出当前选中的图片。
     * 
     * @param out
     *            输出流
     * @throws IOException
     *             如果写入输出流时出错抛出
     */
    public void doExport(OutputStream out) throws IOException {
        // Exports the chart at the layout's selected index, not the bridge's; the panel needs a
        // non-zero size, because BufferedImage rejects zero dimensions.
        JPanel component = items.get(layout.getSelected());
        BufferedImage image = new BufferedImage(component.getWidth(),
                component.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        component.paint(g2);
        g2.dispose();
        EncoderUtil.writeBufferedImage(image, "jpeg", out);
    }

	@Override
	public List<JFreeChart> getCharts() {
		List<JFreeChart> charts=new ArrayList<JFreeChart>();
		// Charts are listed in items order, which is the display order.
		for(TrafficChartPanel panel:items){
			charts.add(panel.getChartPanel().getChart());
		}
		return charts;
	}

	public List<AbstractChartPanel> getItems() {
		List<AbstractChartPanel> panels=new ArrayList<AbstractChartPanel>();
		for(TrafficChartPanel pane:items){
			panels.add(pane.getChartPanel());
		}
		return panels;
	}
	
	/**
	 * Entries with an equal key are replaced; rows reach only charts added afterwards, because
	 * addChart and addCharts attach them at insertion time.
	 */
	public void addTablesData(Map<ObjectBean,Object[][]> datas){
		for(ObjectBean bean:datas.keySet()){
			tableRows.put(bean, datas.get(bean));
		}
	}
}
