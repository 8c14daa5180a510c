/*
 * Builds a comparison condition by hand and checks the shape of the table it produces. The
 * condition is a task with two 15-minute time marks, two collect objects of board 101012 under NE
 * 101, and PM codes 1311 and 1411. The tab opens in NE 101's window, rebuild queries with the same
 * condition, and the row and column counts are checked once data arrives.
 */
package com.welmerex.pm.compare;

import static org.junit.Assert.assertEquals;

import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.Pm15mTaskInfo;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.pm.TestUi;
import com.welmerex.stubs.network.Network;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Compare performance of a board of OLT-North-1 and one of its ports over two 15-minute periods,
 * as the NE window's action opens it after the query dialog.
 */
public class NmComparePmTopComponentTest {

    @Test
    public void comparisonTabShowsOneRowPerPeriodAndCodeWithOneColumnPerObject() throws Exception {
        BoardBean board = Network.get().getBoard(101012);
        CollectTaskBean condition = new CollectTaskBean();
        condition.setTaskType(4);
        Pm15mTaskInfo timeInfo = new Pm15mTaskInfo();
        // The two time marks give the two 15-minute periods by which the rows are grouped.
        timeInfo.setTimeMarks(new int[] {0, 1});
        condition.setPm15mTaskInfo(timeInfo);
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        // The two objects share board id 101012 and differ only in port number, 0 and 1, so they
        // must become separate object columns.
        objects.add(object(101012, 0, "GPON-4 [1-2]"));
        objects.add(object(101012, 1, "PON-1"));
        Map<Long, Vector<CollectQueryObjectBean>> map = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        map.put(101L, objects);
        condition.setMapCollectObjs(map);
        PmCodeRangeBean codes = new PmCodeRangeBean();
        codes.setArPmCode(new int[] {1311, 1411});
        // The two codes, times the two periods, give the four rows expected below.
        condition.setCollectCode(codes);

        final NmComparePmTopComponent tc = new NmComparePmTopComponent(condition, 101, board);
        // The tab is opened on the event thread and waited for before rebuild runs the query.
        SwingUtilities.invokeAndWait(() -> NmWindowManager.getDefault().getNmFrame(101).openTab("compare", tc));
        tc.rebuild(condition);

        JTable table = TestUi.find(tc, JTable.class);
        // The result of waitFor is not asserted, so the row count check below is what fails if
        // data never arrives.
        TestUi.waitFor(() -> table.getRowCount() > 0, 10000);
        // By period: 2 periods x 2 codes; columns serial, period, code and the 2 objects.
        assertEquals(4, table.getRowCount());
        assertEquals(5, table.getColumnCount());
    }

    private static CollectQueryObjectBean object(int objectId, int portNo, String name) {
        CollectQueryObjectBean bean = new CollectQueryObjectBean();
        bean.setObjectId(objectId);
        bean.setPortNo(portNo);
        bean.setObjectName(name);
        return bean;
    }
}
