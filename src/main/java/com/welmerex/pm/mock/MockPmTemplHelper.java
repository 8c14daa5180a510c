package com.welmerex.pm.mock;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmTemplHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps templates in memory only. Every mutating call succeeds.
 */
public class MockPmTemplHelper implements IPmTemplHelper {

    private HashMap<Integer, PmQueryTmplBean> templMap = new HashMap<Integer, PmQueryTmplBean>();

    private int idIndex = 0;

    /**
     * Seeds ids 0, 1 and 2, each stored under a key equal to its id. idIndex ends at 3.
     */
    public MockPmTemplHelper() {
        for (int i = 0; i < 3; i++) {
            PmQueryTmplBean templ = new PmQueryTmplBean();
            templ.setId(idIndex);
            templ.setName("" + i);
            templ.setRemark("" + i);
            templ.setCreator("mockuser");
            this.templMap.put(i, templ);
            idIndex++;
        }
    }

    @Override
    public ErrorCode addPmQueryTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVector) {
        // Overwrites any id the caller set. Ids keep rising and removed ids are not handed out
        // again.
        for (PmQueryTmplBean templ : templVector) {
            templ.setId(idIndex);
            templMap.put(templ.getId(), templ);
            idIndex++;
        }
        return createErrorCode();
    }

    @Override
    public ErrorCode editPmQueryTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVector) {
        // Stored under the caller's id, so an id not yet present is added as a new entry.
        for (PmQueryTmplBean templ : templVector) {
            templMap.put(templ.getId(), templ);
        }
        return createErrorCode();
    }

    @Override
    public ErrorCode removePmQueryTempl(ClientInfoBean info, int[] idArr) {
        for (int i : idArr) {
            templMap.remove(i);
        }
        return createErrorCode();
    }

    @Override
    public ErrorCode getAllTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVec) {
        // HashMap gives no fixed order. Results are appended to templVec without clearing it.
        Iterator<Map.Entry<Integer, PmQueryTmplBean>> it = templMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<Integer, PmQueryTmplBean> entry = it.next();
            templVec.add(entry.getValue());
        }
        return new ErrorCode();
    }

    private ErrorCode createErrorCode() {
        return new ErrorCode();
    }
}
