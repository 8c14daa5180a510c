package com.welmerex.pm.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.TestUi;
import com.welmerex.stubs.network.Network;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * Current PM of a board of OLT-North-1, opened from the NE window's action.
 */
public class NmCurrentPmActionNewTest {

    @Test
    public void boardCurrentPmOpensTabWithTheServersRows() throws Exception {
        BoardBean board = Network.get().getBoard(101012);
        Action action = new NmCurrentPmActionNew().createContextAwareInstance(
                Lookups.fixed(Network.get().getNe(101), board));
        assertTrue(action.isEnabled());
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));

        String title = TabbConUtil.createBeanPrefix((String) action.getValue(Action.NAME), board);
        NmCurrentPmTopComponentNew tc = (NmCurrentPmTopComponentNew) NmWindowManager.getDefault()
                .getNmFrame(101).getTabComponentByTitle(title);
        JTable table = tc.getNeCurrentPmTablePanel().getTable();
        // The mock gives 24 records for each collect object: the board and its four PON ports.
        TestUi.waitFor(() -> table.getRowCount() == 24 * 5, 10000);
        assertEquals(24 * 5, table.getRowCount());
        assertEquals(board.getBoardDisplayName(), String.valueOf(table.getValueAt(0, 1)));
    }
}
