package com.welmerex.pm.history;

import static org.junit.Assert.assertTrue;

import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.pm.TestUi;

import java.io.File;
import java.nio.file.Files;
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
        File target = File.createTempFile("export", ".csv");
        target.delete();

        assertTrue(new HistoryPmExportFile(null, condition).exportFile(target.getPath()));

        TestUi.waitFor(target::exists, 5000);
        assertTrue(target.exists());
        assertTrue(Files.readAllLines(target.toPath()).size() > 1);
        target.delete();
    }
}
