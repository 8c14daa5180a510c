/*
 * Runs the NE window's current PM action for board 101012 of NE 101 and finds its tab by the
 * expected title. It then checks that the table holds one row per chosen code and collect object,
 * and that every row covers the 15-minute period containing the current time.
 */
package com.welmerex.pm.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.util.CommonBundle;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.TestUi;
import com.welmerex.stubs.network.Network;

import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JButton;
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
        // The tab is looked up right after invokeAndWait returns, so the action must already have
        // added it by then.
        NmCurrentPmTopComponentNew tc = (NmCurrentPmTopComponentNew) NmWindowManager.getDefault()
                .getNmFrame(101).getTabComponentByTitle(title);
        JTable table = tc.getNeCurrentPmTablePanel().getTable();
        // The tab's templates can be queried.
        assertTrue(TestUi.find(tc, JButton.class, CommonBundle.getString("queryTempl")).isEnabled());
        // One record for each chosen code of each collect object (the board and its four PON
        // ports) in the current 15-minute period.
        int[] codes = tc.getQueryCondition().getCollectCode().getArPmCode();
        assertTrue(codes.length > 0);
        // Waits for exactly codes.length × 5 rows, so 3 codes would give 15. The result is ignored
        // because the next line asserts the same count.
        TestUi.waitFor(() -> table.getRowCount() == codes.length * 5, 10000);
        assertEquals(codes.length * 5, table.getRowCount());
        assertEquals(board.getBoardDisplayName(), String.valueOf(table.getValueAt(0, 1)));
        long quarter = 15 * 60 * 1000L;
        // Integer division rounds the current time down to a quarter-hour boundary: with a quarter
        // of 900000 ms, a time of 1000000 ms gives 900000.
        long periodStart = System.currentTimeMillis() / quarter * quarter;
        for (int i = 0; i < table.getRowCount(); i++) {
            PmDataBean data = (PmDataBean) table.getModel().getValueAt(i, 1);
            // The message lists every chosen code, so a failing row shows which codes were
            // expected.
            assertTrue(Arrays.toString(codes), Arrays.stream(codes).anyMatch(c -> c == data.getPmCodeId()));
            assertEquals(periodStart, data.getStartTime().getTime());
            assertEquals(periodStart + quarter, data.getEndTime().getTime());
        }
    }
}
