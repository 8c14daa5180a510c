package com.welmerex.pm.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The traffic detail table (the chart window's "Details") pages the history of a PON port over
 * two hours.
 */
public class TrafficStatTableTcTest {

    @Test
    public void detailTableLoadsTheFirstPageAndEnablesTheQueryButtons() throws Exception {
        TrafficStatConditonBean condition = new TrafficStatConditonBean();
        condition.setStatisticalType(1);
        condition.setCycle(4);
        Date start = TrafficUtil.getDateStartTime(TrafficUtil.getDateBefore(new Date(), 1));
        condition.setStartTime(start);
        condition.setEndTime(new Date(start.getTime() + 2 * 60 * 60 * 1000L));
        CollectQueryObjectBean port = new CollectQueryObjectBean();
        port.setObjectId(101012);
        port.setPortNo(1);
        port.setObjectName("PON-1");
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        objects.add(port);
        condition.getMapCollectObjs().put(101L, objects);
        condition.setPmCodes(new int[] {1311, 1411});

        final TrafficStatTableTc tc = new TrafficStatTableTc(condition, null);
        SwingUtilities.invokeAndWait(() -> tc.open());

        JTable table = findTable(tc);
        long end = System.currentTimeMillis() + 10000;
        while (table.getRowCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        // 8 quarter hours x 2 codes of the one port.
        assertEquals(16, table.getRowCount());
        assertEquals("PON-1", table.getValueAt(0, 0));
        assertTrue(findButton(tc, "Query...").isEnabled());
        SwingUtilities.invokeAndWait(() -> tc.close());
    }

    private static JTable findTable(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTable t = findTable(child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static JButton findButton(Component c, String text) {
        if (c instanceof JButton && text.equals(((JButton) c).getText())) {
            return (JButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JButton b = findButton(child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
