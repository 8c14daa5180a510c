/*
 * Lists chart titles for the list layer, ordered by network element id, object id and object
 * number, and passes a selected index to the bridge. vec mirrors the list model entry for entry
 * with each chart's ObjectBean, so getEleIndex can find the sorted slot and addChart can insert
 * the title at that same index. removeAllChart empties only the model; vec is emptied on the next
 * add that finds the model empty.
 */
package com.welmerex.pm.traffic.component;

import com.welmerex.component.chart.AbstractChartPanel;
import com.welmerex.component.chart.view.ISelectBridge;
import com.welmerex.component.chart.view.ViewElement;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.interfaces.bean.cm.ObjectBean;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * 
 * 导航树列表群组
 * 
 */
public class TrafficNavigationElement extends ViewElement
{

    private ISelectBridge bridge;

    private DefaultListModel model;

    private JList list;
    
    /**
     * Kept parallel to model: entry i is the bean whose title sits at row i.
     */
    private Vector<ObjectBean> vec;

    public TrafficNavigationElement(ISelectBridge b)
    {
        bridge = b;
        model = new DefaultListModel();
        vec = new Vector<ObjectBean>();
        list = new JList(model);
        setLayout(new BorderLayout());
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(new JLabel(ResourceManager.getMessage(getClass(), "label.objectList")),
                BorderLayout.NORTH);
        list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips intermediate adjusting events and a cleared selection, so the bridge sees
                // each settled choice once.
                if (e.getValueIsAdjusting()) return;
                int index = list.getSelectedIndex();
                if (index < 0) return;
                bridge.doSelect(index, 2);
            }
        });
    }

    /*
     * @see com.welmerex.component.chart.view.ViewElement#addChart(org.jfree.chart.ChartPanel)
     */
    public void addChart(AbstractChartPanel chart)
    {
        String item = chart.getChart().getTitle().getText();
        int index  = getEleIndex(chart);
        // Inserting at the index getEleIndex used for vec keeps the model and vec in step.
        model.insertElementAt(item, index);
    }
    
    /**
     * 按网元、板卡、端口号排序求出对象在列表中的插入位置
     */
    private int getEleIndex(AbstractChartPanel chart)
    {
        if(model.getSize() == 0)
        {
            // removeAllChart does not touch vec, so an empty model is the signal to drop stale
            // beans here.
            vec.clear();
        }
        ObjectBean bean = (ObjectBean) chart.getClientProperty("objectId");
        
        // An object already in vec goes in right after its last existing slot.
        if(vec.contains(bean))
        {
            // Relies on ObjectBean equality; repeated beans stay grouped together in arrival
            // order.
            int same = vec.lastIndexOf(bean) + 1;
            vec.add(same, bean);
            return same;
        }
        
        //元素插入的位置
        int index = -1;
        
        // Stops at the first bean that sorts after or equal to the new one: with (1,5,1) and
        // (2,3,0) in vec, a new (1,5,2) passes the first on port number, then stops at the second
        // because its element id is lower, so it goes in at 1.
        for(int i=0;i < vec.size();i++)
        {
            ObjectBean objectBean = vec.get(i);
           
            //得到网元值的差值
            long neValut = bean.getNeId() - objectBean.getNeId();
            if(neValut > 0) continue;
            if(neValut < 0)
            {
                index = i;
                break;
            }
            
            //板卡差值
            long boardValue = bean.getObjectId() - objectBean.getObjectId();
            if(boardValue > 0)continue;
            if(boardValue < 0)
            {
                index = i;
                break;
            }
            
            //端口值差值
            int portNoValue = bean.getObjectNo() - objectBean.getObjectNo();
            if(portNoValue > 0)continue;
            if(portNoValue < 0)
            {
                index = i;
                break;
            }
            // An equal key not caught by contains is placed before the existing entry.
            if(portNoValue == 0)
            {
                index = i;
                break;
            }
        }
        
        // The new bean sorts after every entry, or vec is empty, so it is appended.
        if(index == -1)
        {
            index = vec.size();
        }
        vec.add(index,bean);
        
        return index;
    }
    
    

    /*
     * @see com.welmerex.component.chart.view.ViewElement#addCharts(java.util.List)
     */
    public void addCharts(List<AbstractChartPanel> charts)
    {
        for (AbstractChartPanel chart : charts)
        {
            addChart(chart);
        }
    }

    /*
     * @see com.welmerex.component.chart.view.ViewElement#getItems()
     */
    public List<AbstractChartPanel> getItems()
    {
        return null;
    }

    /*
     * @see com.welmerex.component.chart.view.ViewElement#removeAllChart()
     */
    public void removeAllChart()
    {
        model.clear();
        bridge.reset();
    }

    /*
     * @see com.welmerex.component.chart.view.ViewElement#selectItem(int)
     */
    public void selectItem(int num)
    {
        // Selecting here fires the list listener, so a valid index also reaches bridge.doSelect,
        // while a negative one only clears the selection.
        list.setSelectedIndex(num);
    }

}
