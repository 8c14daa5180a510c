package com.welmerex.pm.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.TestUi;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/**
 * Traffic statistics of a PON port of OLT-North-1 for today, as the toolbar's "Traffic
 * Statistics" opens them after the condition dialog.
 */
public class TrafficStatChartTcTest {

    @Test
    public void chartWindowShowsTheStatisticsOfEachCode() throws Exception {
        TrafficStatConditonBean condition = new TrafficStatConditonBean();
        condition.setStatisticalType(1);
        condition.setCycle(1);
        condition.setStartTime(TrafficUtil.getDateStartTime(new Date()));
        condition.setEndTime(TrafficUtil.getDateEndTime(new Date()));
        CollectQueryObjectBean port = new CollectQueryObjectBean();
        port.setObjectId(101012);
        port.setPortNo(1);
        port.setObjectName("PON-1");
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        objects.add(port);
        condition.getMapCollectObjs().put(101L, objects);
        condition.setPmCodes(new int[] {1311, 1411});

        final TrafficStatChartTc tc = new TrafficStatChartTc(condition);
        SwingUtilities.invokeAndWait(() -> tc.open());

        TestUi.waitFor(() -> TestUi.find(tc, JTable.class) != null
                && TestUi.find(tc, JTable.class).getRowCount() > 0, 15000);
        JTable table = TestUi.find(tc, JTable.class);
        // One statistics row per code under the port's chart: max, its time, min, its time, average.
        assertNotNull(table);
        assertEquals(2, table.getRowCount());
        double max = ((Number) table.getValueAt(0, 1)).doubleValue();
        double min = ((Number) table.getValueAt(0, 3)).doubleValue();
        assertTrue(min <= max);
        // Both codes are rates, so both show an average.
        assertTrue(table.getValueAt(0, 5) instanceof Number);
        assertTrue(table.getValueAt(1, 5) instanceof Number);

        // The chart draws the chosen codes over the day's 96 periods of 15 minutes.
        TestUi.waitFor(() -> TestUi.find(tc, ChartPanel.class) != null
                && backup(tc).getSeriesCount() == 2 && backup(tc).getItemCount(1) == 96, 20000);
        TimeSeriesCollection backup = backup(tc);
        Set<Integer> pmCodes = new HashSet<Integer>();
        for (int i = 0; i < backup.getSeriesCount(); i++) {
            pmCodes.add(((PmCodeBean) backup.getSeriesKey(i)).getCodeId());
            TimeSeries series = backup.getSeries(i);
            assertEquals(96, series.getItemCount());
            assertTrue(!series.getTimePeriod(0).getStart().before(condition.getStartTime()));
            assertTrue(series.getTimePeriod(95).getStart().before(condition.getEndTime()));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1311, 1411)), pmCodes);
    }

    private static TimeSeriesCollection backup(TrafficStatChartTc tc) {
        return ((NumerousPlot) TestUi.find(tc, ChartPanel.class).getChart().getPlot()).getBackupDataset();
    }
}
