/*
 * Checks that HistoryPmExportFile writes the CSV of a history query to a chosen local path. The
 * condition names one object under key 1, two codes and two hours of 15-minute data. It also keeps
 * only values from 100 to 900, both limits included. After the export reports success, the test
 * waits for the file and parses every row after the header. Field 3 holds the code, field 4 the
 * value and field 5 the period start in Date.toString form, and each is checked against the
 * condition.
 */
package com.welmerex.pm.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.pm.TestUi;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class HistoryPmExportFileTest {

    @Test
    public void exportWritesTheServerFileToTheChosenPath() throws Exception {
        PmQueryConditionBean condition = new PmQueryConditionBean();
        Vector<CollectQueryObjectBean> objs = new Vector<CollectQueryObjectBean>();
        CollectQueryObjectBean obj = new CollectQueryObjectBean();
        obj.setObjectId(7);
        objs.add(obj);
        condition.getMapCollectObjs().put(1L, objs);
        PmCodeRangeBean codes = new PmCodeRangeBean();
        codes.setArPmCode(new int[] {1311, 1314});
        condition.setPmCodeCondition(codes);
        // Two hours of 15-minute data from a whole hour.
        long start = System.currentTimeMillis() / 3600000L * 3600000L - 3 * 3600000L;
        condition.setLateastInMinutes(-1);
        condition.setStartTimeMin(new Date(start));
        condition.setEndTimeMax(new Date(start + 2 * 3600000L));
        condition.setDataType(PmQueryTabPane.DATATYPE_15MINUTE);
        condition.setUseMinValue(true);
        condition.setMinValue(100.0);
        condition.setUseMaxValue(true);
        condition.setMaxValue(900.0);
        File target = File.createTempFile("export", ".csv");
        // Deleting the reserved temp file lets the wait below prove that the export created the
        // file, rather than finding the empty one createTempFile made.
        target.delete();

        // Only the returned flag is checked here; the file can be written after the call returns,
        // hence the wait that follows.
        assertTrue(new HistoryPmExportFile(null, condition).exportFile(target.getPath()));

        TestUi.waitFor(target::exists, 5000);
        assertTrue(target.exists());
        // A header, then of eight periods of the two chosen codes those with values in 100..900.
        List<String> lines = Files.readAllLines(target.toPath());
        // Two hours hold eight 15-minute periods, so two codes give at most 16 rows plus the
        // header; fewer are allowed because out-of-range values are dropped.
        assertTrue(lines.size() <= 1 + 8 * 2);
        Set<String> pmCodes = new HashSet<String>();
        // This US-locale pattern is the one Date.toString produces, which is how the start time is
        // written in the file.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(",");
            pmCodes.add(fields[3]);
            // Passing the line as the message shows the failing row; both limits are inclusive.
            assertTrue(line, Integer.parseInt(fields[4]) >= 100 && Integer.parseInt(fields[4]) <= 900);
            long time = format.parse(fields[5]).getTime();
            // The end is exclusive: a period starting exactly at start plus two hours would lie
            // outside the window.
            assertTrue(line, time >= start && time < start + 2 * 3600000L);
        }
        // Each chosen code must appear in at least one row, and no other code may appear.
        assertEquals(new HashSet<String>(Arrays.asList("1311", "1314")), pmCodes);
        target.delete();
    }
}
