/*
 * Traffic (bandwidth) statistics chart for the nm client whose detail query button shows the
 * matching statistics table as a tab in the frame of network element neId. It opens a new tab, or
 * reuses one that already has the same title.
 */
package com.welmerex.pm.traffic;

import com.welmerex.component.manager.ResourceManager;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * nm客户端中的流量（带宽）统计主窗口
 *
 */
public class NmTrafficStatChartTc extends TrafficStatChartTc {
    /**
     * Set only by the three-argument constructor; with the one-argument constructor it stays 0.
     */
    private int neId;

    /**
     * 构造
     * 
     * @param con 流量统计查询条件
     */
    public NmTrafficStatChartTc(TrafficStatConditonBean con) {
        super(con);
    }

    /**
     * 构造方法
     * 
     * @param con 流量统计查询条件
     * @param neId 网元id
     * @param bean 被查询的对象
     */
    public NmTrafficStatChartTc(TrafficStatConditonBean con, int neId, AbstractBean bean) {
        super(con);
        this.neId = neId;
        this.bean = bean;
    }

    @Override
    protected ActionListener getDetailQueryButtonAction() {

        ActionListener action = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AbstractNmFrame nmFrame = NmWindowManager.getDefault().getNmFrame(neId);
                String key = ResourceManager.getMessage(NmTrafficStatChartTc.class, "button.detailQuery");
                // The localized label gets a prefix built from bean, and the result serves both as
                // the tab title and as the key for finding an existing tab.
                key = TabbConUtil.createBeanPrefix(key, bean);
                int index = nmFrame.getTabIndexByTitle(key);
                if (index >= 0) {
                    nmFrame.selectTabByIndex(index);
                    // The cast expects the tab under this title to hold a TrafficStatTableTc,
                    // which is then queried again with the current conditionBean.
                    TrafficStatTableTc tRepDetailTc = (TrafficStatTableTc) nmFrame.getTabComponentByTitle(key);
                    tRepDetailTc.queryCondition(conditionBean);
                } else {
                    TrafficStatTableTc tRepDetailTc = new TrafficStatTableTc(conditionBean, bean);
                    nmFrame.openTab(key, tRepDetailTc);
                }
            }
        };
        return action;
    }

}
