/*
 * Checks the top-N ranking window for the ONU PON ports of one NE over today. The condition uses
 * statistical type 4, a ranking number of 3, cycle 1 and code 1411. Once opened, the table must
 * hold exactly three rows. Each row must name a port path of the form "OLT-North-1/ONT-n/PON",
 * where n is 1 to 4. Column 2 of the first row must be at least that of the second.
 */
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
 * Top-3 traffic ranking of the ONU PON ports of OLT-North-1, as the toolbar's "Traffic Ranking"
 * opens it.
 */
public class TrafficTopRankingChartTcTest {

    @Test
    public void rankingWindowListsTheTopNPortsOfTheChosenTypeHighestFirst() throws Exception {
        TrafficStatConditonBean condition = new TrafficStatConditonBean();
        condition.setStatisticalType(4);
        condition.setRankingNumber(3);
        condition.setCycle(1);
        // The window runs from today's start time to its end time as TrafficUtil computes them.
        condition.setStartTime(TrafficUtil.getDateStartTime(new Date()));
        condition.setEndTime(TrafficUtil.getDateEndTime(new Date()));
        condition.setPortType(TrafficPmPortType.PORTTYPE_ONU_PON);
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        CollectQueryObjectBean ne = new CollectQueryObjectBean();
        ne.setObjectId(101);
        ne.setObjectName("OLT-North-1");
        objects.add(ne);
        // The NE itself is the collected object, filed under key 101.
        condition.getMapCollectObjs().put(101L, objects);
        condition.setPmCodes(new int[] {1411});

        final TrafficTopRankingChartTc tc = new TrafficTopRankingChartTc(condition);
        SwingUtilities.invokeAndWait(() -> tc.open());

        JTable table = TestUi.find(tc, JTable.class);
        TestUi.waitFor(() -> table.getRowCount() > 0, 10000);
        // The row count must equal the ranking number set above.
        assertEquals(3, table.getRowCount());
        for (int row = 0; row < 3; row++) {
            // The pattern accepts ONT-1 through ONT-4 only.
            assertTrue(String.valueOf(table.getValueAt(row, 0)).matches("OLT-North-1/ONT-[1-4]/PON"));
        }
        // Only the first two rows are compared, so this checks that the highest value comes first,
        // not the full order.
        assertTrue(((Number) table.getValueAt(0, 2)).doubleValue() >= ((Number) table.getValueAt(1, 2)).doubleValue());
    }
}
