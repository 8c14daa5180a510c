package com.welmerex.pm.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.TrafficPmPortType;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.TestUi;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Top-2 traffic ranking of three PON ports, as the toolbar's "Traffic Ranking" opens it.
 */
public class TrafficTopRankingChartTcTest {

    @Test
    public void rankingWindowListsTheTopNHighestFirst() throws Exception {
        TrafficStatConditonBean condition = new TrafficStatConditonBean();
        condition.setStatisticalType(4);
        condition.setRankingNumber(2);
        condition.setCycle(1);
        condition.setStartTime(TrafficUtil.getDateStartTime(new Date()));
        condition.setEndTime(TrafficUtil.getDateEndTime(new Date()));
        condition.setPortType(TrafficPmPortType.PORTTYPE_OLT_UPLINK_PORT);
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        for (int i = 1; i <= 3; i++) {
            CollectQueryObjectBean port = new CollectQueryObjectBean();
            port.setObjectId(101012);
            port.setPortNo(i);
            port.setObjectName("PON-" + i);
            objects.add(port);
        }
        condition.getMapCollectObjs().put(101L, objects);
        condition.setPmCodes(new int[] {1311});

        final TrafficTopRankingChartTc tc = new TrafficTopRankingChartTc(condition);
        SwingUtilities.invokeAndWait(() -> tc.open());

        JTable table = TestUi.find(tc, JTable.class);
        TestUi.waitFor(() -> table.getRowCount() > 0, 10000);
        assertEquals(2, table.getRowCount());
        assertTrue(((Number) table.getValueAt(0, 2)).doubleValue() >= ((Number) table.getValueAt(1, 2)).doubleValue());
    }
}
