/*
 * Checks that HistoryPmChartTopComponent draws a separate chart for each source object it is given
 * and titles each chart with that object's own name. The helper builds a statistics bean for one
 * source with a single point under one code. The test rebuilds the component on the event thread
 * with two sources whose names share a prefix. It then polls until the chart for the second source
 * can be found.
 */
package com.welmerex.pm.history;

import static org.junit.Assert.assertEquals;

import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.pm.TestUi;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The history chart draws one chart for each object of the data it is given.
 */
public class HistoryPmChartTopComponentTest {

    /**
     * Builds the statistics of one source: a single value of 5 at the given time, stored under
     * code 1311 and keyed in the map by that same code.
     */
    private static PmStatisticsBean data(String sourceName, long start) {
        PmDataBean value = new PmDataBean();
        value.setSourceName(sourceName);
        value.setPmCodeId(1311);
        value.setStartTime(new Date(start));
        value.setValue(5);
        Map<Integer, List<PmDataBean>> map = new HashMap<Integer, List<PmDataBean>>();
        map.put(1311, Collections.singletonList(value));
        PmStatisticsBean bean = new PmStatisticsBean();
        bean.setSourceName(sourceName);
        bean.setPmDataMap(map);
        return bean;
    }

    @Test
    public void eachObjectGetsItsOwnChart() throws Exception {
        HistoryPmChartTopComponent tc = new HistoryPmChartTopComponent("History");
        PmQueryConditionBean condition = new PmQueryConditionBean();
        condition.setDataType(PmQueryTabPane.DATATYPE_15MINUTE);
        // Floors the current time to a 900000 ms (15-minute) boundary and steps back one period,
        // so the point falls in the last complete period; for example, 10:07 becomes 10:00 and
        // then 09:45.
        long start = System.currentTimeMillis() / 900000L * 900000L - 900000L;
        // A PON port of the OLT, then the PON port of an ONT.
        PmStatisticsBean ontPort = data("PON", start);
        // Both sources go in one call, and "PON" is a prefix of "PON-1", so the title check below
        // tells the two charts apart.
        EventQueue.invokeAndWait(() -> tc.rebuild(condition, Arrays.asList(data("PON-1", start), ontPort), null));

        // The chart may appear after rebuild returns, so the lookup is polled for up to 5000 ms;
        // if it never appears, the next line fails.
        TestUi.waitFor(() -> tc.findChart(ontPort) != null, 5000);
        assertEquals("PON", tc.findChart(ontPort).getTitle().getText());
    }
}
