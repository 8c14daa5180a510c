/*
 * Drives the port table's context action from end to end: it finds the GE-1 row in NE 101's
 * window, selects it on the event thread and runs the action with the table as its context. It
 * then waits for the new tab and checks every row against that port and the PM codes of the NE's
 * type.
 */
package com.welmerex.pm.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.TestUi;

import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * "Current Performance" on a port row of OLT-North-1's NE window, as its port table's popup runs it.
 */
public class TrafficCurrentPmActionTest {

    @Test
    public void portRowOpensTabWithThatPortsCurrentPm() throws Exception {
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(101);
        final JTable ports = TestUi.find(frame, JTable.class);
        // The loop stops only at a row named GE-1, so the NE's port table must contain one.
        int row = 0;
        while (!"GE-1".equals(((PortBean) ports.getValueAt(row, 0)).getPortName())) {
            row++;
        }
        PortBean port = (PortBean) ports.getValueAt(row, 0);
        final int selected = row;
        // The selection is changed on the event thread and waited for, so the action built next
        // sees the row as selected.
        SwingUtilities.invokeAndWait(() -> ports.setRowSelectionInterval(selected, selected));

        final Action action = new TrafficCurrentPmAction().createContextAwareInstance(Lookups.fixed(ports));
        assertTrue(action.isEnabled());
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));

        // The expected title joins the action's display name with the port bean, so the lookup by
        // title finds the tab the action opened.
        String title = TabbConUtil.createBeanPrefix((String) action.getValue(Action.NAME), port);
        assertTrue(TestUi.waitFor(() -> frame.getTabComponentByTitle(title) != null, 10000));
        TopComponent tc = frame.getTabComponentByTitle(title);
        JTable table = TestUi.find(tc, JTable.class);
        assertNotNull(table);
        // Rows arrive later than the tab, so the checks below start only once at least one row is
        // there, allowing up to 10 s.
        assertTrue(TestUi.waitFor(() -> table.getRowCount() > 0, 10000));
        // The port's rows, for the PM codes of its NE's type.
        List<Integer> codes = PmStaticData.getPmCodeByNeType(frame.getNEBean().getNeType());
        for (int i = 0; i < table.getRowCount(); i++) {
            // Column 1 of the model holds the PmDataBean itself: its string form must be the port
            // name and its object id the port's board id.
            PmDataBean data = (PmDataBean) table.getModel().getValueAt(i, 1);
            assertEquals("GE-1", String.valueOf(data));
            assertEquals(port.getBoardId(), data.getObjectId());
            assertTrue(codes.contains(data.getPmCodeId()));
        }
    }
}
