/*
 * Stores PM query templates by id and hands out rising ids from one counter. Add, edit and remove
 * change the map first and then announce the change with fireTemplMsg on the PmHelper found
 * through Lookup. getAllTempl copies the map's values into the caller's vector.
 */
package com.welmerex.pm.mock;

import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.interfaces.pm.IPmTemplHelper;
import com.welmerex.stubs.server.PmHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.openide.util.Lookup;

/**
 * Keeps templates in memory only. Every mutating call succeeds and is reported to the clients
 * through the PM message service, as the server does.
 */
public class MockPmTemplHelper implements IPmTemplHelper {

    /**
     * Keyed by template id. The seed loop uses i as its key, which always equals idIndex at that
     * step.
     */
    private HashMap<Integer, PmQueryTmplBean> templMap = new HashMap<Integer, PmQueryTmplBean>();

    /**
     * Next id to hand out; 3 once the constructor has run.
     */
    private int idIndex = 0;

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
        // again. A template without a creator is stamped with the caller, one without a creation
        // time with the time of adding.
        for (PmQueryTmplBean templ : templVector) {
            templ.setId(idIndex);
            if (MiscUtils.isNullOrEmpty(templ.getCreator())) {
                templ.setCreator(info.getUserName());
            }
            if (templ.getCreateDataTime() == null) {
                templ.setCreateDataTime(new Date());
            }
            templMap.put(templ.getId(), templ);
            idIndex++;
        }
        // The array is built after the ids are set, so listeners see the ids that were assigned.
        final PmQueryTmplBean[] added = templVector.toArray(new PmQueryTmplBean[0]);
        pmHelper().fireTemplMsg(l -> l.onPmTemplAdd(added, info.getLoginIndex()));
        return createErrorCode();
    }

    @Override
    public ErrorCode editPmQueryTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVector) {
        for (PmQueryTmplBean templ : templVector) {
            // The template is stored under its own id, so an id that is not stored yet becomes a
            // new entry and idIndex stays the same.
            templMap.put(templ.getId(), templ);
        }
        final PmQueryTmplBean[] edited = templVector.toArray(new PmQueryTmplBean[0]);
        pmHelper().fireTemplMsg(l -> l.onPmTemplModify(edited, info.getLoginIndex()));
        return createErrorCode();
    }

    @Override
    public ErrorCode removePmQueryTempl(ClientInfoBean info, int[] idArr) {
        for (int i : idArr) {
            // Ids that are not stored are skipped, but they are still listed in the delete
            // message.
            templMap.remove(i);
        }
        pmHelper().fireTemplMsg(l -> l.onPmTemplDelete(idArr, info.getLoginIndex()));
        return createErrorCode();
    }

    @Override
    public ErrorCode getAllTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVec) {
        // Appends in the map's iteration order without clearing the caller's vector.
        Iterator<Map.Entry<Integer, PmQueryTmplBean>> it = templMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<Integer, PmQueryTmplBean> entry = it.next();
            templVec.add(entry.getValue());
        }
        return new ErrorCode();
    }

    private PmHelper pmHelper() {
        // Looked up on every call. The cast is needed because fireTemplMsg is a method of
        // PmHelper.
        return (PmHelper) Lookup.getDefault().lookup(IPmHelper.class);
    }

    private ErrorCode createErrorCode() {
        return new ErrorCode();
    }
}
