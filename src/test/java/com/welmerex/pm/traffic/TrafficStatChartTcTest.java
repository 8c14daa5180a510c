/*
 * Checks the traffic statistics windows for one port over yesterday with two codes. The chart
 * window's table must match each series' maximum, minimum, their times and its mean. The details
 * window must list every period's value exactly as charted. Changing the day must reset paging,
 * and the chart's Details button must rerun its own day. Series are read from the plot's backup
 * dataset, keyed by PmCodeBean.
 */
package com.welmerex.pm.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.chart.numerous.ChartPeriod;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.TestUi;
import com.welmerex.pm.component.PageNavigator;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/**
 * Traffic statistics of a PON port of OLT-North-1 for yesterday, as the toolbar's "Traffic
 * Statistics" opens them after the condition dialog, and their details.
 */
public class TrafficStatChartTcTest {

    @Test
    public void chartWindowShowsTheStatisticsOfEachCodeAndTheDetailsOfItsPeriods() throws Exception {
        TrafficStatConditonBean condition = new TrafficStatConditonBean();
        condition.setStatisticalType(1);
        condition.setCycle(1);
        // Covers the whole of yesterday, from its start time to its end time as TrafficUtil
        // computes them.
        Date yesterday = TrafficUtil.getDateBefore(new Date(), 1);
        condition.setStartTime(TrafficUtil.getDateStartTime(yesterday));
        condition.setEndTime(TrafficUtil.getDateEndTime(yesterday));
        CollectQueryObjectBean port = new CollectQueryObjectBean();
        port.setObjectId(101012);
        port.setPortNo(1);
        port.setObjectName("PON-1");
        Vector<CollectQueryObjectBean> objects = new Vector<CollectQueryObjectBean>();
        objects.add(port);
        // The port is filed under key 101 in the condition's object map.
        condition.getMapCollectObjs().put(101L, objects);
        condition.setPmCodes(new int[] {1311, 1411});

        final TrafficStatChartTc tc = new TrafficStatChartTc(condition);
        SwingUtilities.invokeAndWait(() -> tc.open());

        // The table is looked up again on each poll because it may not exist yet.
        TestUi.waitFor(() -> TestUi.find(tc, JTable.class) != null
                && TestUi.find(tc, JTable.class).getRowCount() > 0, 15000);
        JTable table = TestUi.find(tc, JTable.class);
        // One statistics row per code under the port's chart: max, its time, min, its time, average.
        assertNotNull(table);
        // One row per chosen code, in the order of getPmCodes, which the loop below relies on.
        assertEquals(2, table.getRowCount());

        // The chart draws the chosen codes over the day's 96 periods of 15 minutes.
        TestUi.waitFor(() -> TestUi.find(tc, ChartPanel.class) != null
                && backup(tc).getSeriesCount() == 2
                && backup(tc).getItemCount(0) == 96 && backup(tc).getItemCount(1) == 96, 20000);
        // All series are read from the backup dataset once, after the wait ensures two series of
        // 96 items each.
        TimeSeriesCollection backup = backup(tc);
        Set<Integer> pmCodes = new HashSet<Integer>();
        for (int i = 0; i < backup.getSeriesCount(); i++) {
            pmCodes.add(((PmCodeBean) backup.getSeriesKey(i)).getCodeId());
            TimeSeries series = backup.getSeries(i);
            // A day holds 24 × 4 = 96 periods; the first must start at or after the start time and
            // the last, index 95, before the end time.
            assertEquals(96, series.getItemCount());
            assertTrue(!series.getTimePeriod(0).getStart().before(condition.getStartTime()));
            assertTrue(series.getTimePeriod(95).getStart().before(condition.getEndTime()));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1311, 1411)), pmCodes);

        // Each code's statistics are those of its line: the highest and lowest point with their
        // times, and the mean (both codes are rates, so both show it).
        for (int row = 0; row < 2; row++) {
            // Row i belongs to the i-th code of the condition.
            TimeSeries series = series(backup, condition.getPmCodes()[row]);
            int maxItem = 0;
            int minItem = 0;
            double sum = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                double value = series.getValue(i).doubleValue();
                // The strict > keeps the first maximum, so with ties the expected time is that of
                // the earliest period; the same holds for the minimum.
                maxItem = value > series.getValue(maxItem).doubleValue() ? i : maxItem;
                minItem = value < series.getValue(minItem).doubleValue() ? i : minItem;
                sum += value;
            }
            // Values are compared exactly, with a delta of 0; times are compared as the formatted
            // strings the table shows.
            assertEquals(series.getValue(maxItem).doubleValue(), ((Number) table.getValueAt(row, 1)).doubleValue(), 0);
            assertEquals(DateTimeUtil.getDateTimeStr(series.getTimePeriod(maxItem).getStart()), table.getValueAt(row, 2));
            assertEquals(series.getValue(minItem).doubleValue(), ((Number) table.getValueAt(row, 3)).doubleValue(), 0);
            assertEquals(DateTimeUtil.getDateTimeStr(series.getTimePeriod(minItem).getStart()), table.getValueAt(row, 4));
            // The mean is over all 96 periods; for example, a sum of 960 gives 10.0, compared
            // within 1e-9.
            assertEquals(sum / 96, ((Number) table.getValueAt(row, 5)).doubleValue(), 1e-9);
        }

        // The details list each code's value of each period as the chart draws it.
        final TrafficStatTableTc details = new TrafficStatTableTc(condition, null);
        SwingUtilities.invokeAndWait(() -> details.open());
        JTable rows = TestUi.find(details, JTable.class);
        // 96 periods × 2 codes = 192 rows.
        TestUi.waitFor(() -> rows.getRowCount() == 192, 15000);
        assertEquals(192, rows.getRowCount());
        for (int row = 0; row < 192; row++) {
            // Column 1 holds the code's short name; any name other than that of 1311 is taken to
            // be 1411.
            int pmCode = String.valueOf(rows.getValueAt(row, 1)).equals(PmStaticData.getPmCodeById(1311).getShortName()) ? 1311 : 1411;
            Date start = DateTimeUtil.getDateFromDateTimeStr((String) rows.getValueAt(row, 4));
            // A 15-minute ChartPeriod starting at the row's time picks the matching chart item,
            // whose value must equal column 2 as an int.
            assertEquals(series(backup, pmCode).getValue(new ChartPeriod(start, 15 * 60 * 1000L)).intValue(),
                    ((Number) rows.getValueAt(row, 2)).intValue());
        }

        // A new query (the previous day) starts at page 1 whatever page was shown.
        PageNavigator navigator = TestUi.find(details, PageNavigator.class);
        // Moving to page 3 first shows that the new query resets the page to 1 rather than keeping
        // it.
        navigator.setCurrentPage(3);
        SwingUtilities.invokeAndWait(() -> TestUi.find(details, JButton.class, "Previous Day").doClick());
        TestUi.waitFor(() -> rows.getRowCount() == 192, 15000);
        assertEquals(1, navigator.getCurrentPage());
        assertEquals(192, rows.getRowCount());

        // The chart's Details runs the chart's own day again on the open details window.
        SwingUtilities.invokeAndWait(() -> TestUi.find(tc, JButton.class, "Details").doClick());
        // Details reruns the chart's own condition, so the first row starts at yesterday's start
        // time again instead of the day before.
        TestUi.waitFor(() -> rows.getRowCount() == 192, 15000);
        assertEquals(condition.getStartTime(), DateTimeUtil.getDateFromDateTimeStr((String) rows.getValueAt(0, 4)));
    }

    /**
     * Returns the series whose PmCodeBean has the given code id, or null if none does.
     */
    private static TimeSeries series(TimeSeriesCollection backup, int pmCode) {
        for (int i = 0; i < backup.getSeriesCount(); i++) {
            if (((PmCodeBean) backup.getSeriesKey(i)).getCodeId() == pmCode) {
                return backup.getSeries(i);
            }
        }
        return null;
    }

    /**
     * The chart panel's plot is cast to NumerousPlot to reach its backup dataset.
     */
    private static TimeSeriesCollection backup(TrafficStatChartTc tc) {
        return ((NumerousPlot) TestUi.find(tc, ChartPanel.class).getChart().getPlot()).getBackupDataset();
    }
}
