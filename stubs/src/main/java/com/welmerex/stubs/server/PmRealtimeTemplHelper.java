// Stand-in for the PM server: the real-time query templates, kept in memory.
package com.welmerex.stubs.server;

import com.welmerex.api.CurrentUser;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmRealtimeQueryTemplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmRealtimeTemplHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** Templates get ids from 1 in the order they are added and the signed-in user as creator. */
public class PmRealtimeTemplHelper implements IPmRealtimeTemplHelper {

    private final Map<Integer, PmRealtimeQueryTemplBean> templs = new LinkedHashMap<Integer, PmRealtimeQueryTemplBean>();
    private int lastId = 0;

    @Override
    public synchronized ErrorCode addTempl(ClientInfoBean info, Vector<PmRealtimeQueryTemplBean> newTempls) {
        for (PmRealtimeQueryTemplBean templ : newTempls) {
            templ.setId(++lastId);
            templ.setCreater(CurrentUser.getCurrentUserInfo().getUserInfo().getUserName());
            templs.put(templ.getId(), templ);
        }
        return new ErrorCode();
    }

    @Override
    public synchronized ErrorCode getAllTempl(ClientInfoBean info, int[] devTypeIds, Map<Integer, Vector<PmRealtimeQueryTemplBean>> templMap) {
        for (int devType : devTypeIds) {
            Vector<PmRealtimeQueryTemplBean> ofType = new Vector<PmRealtimeQueryTemplBean>();
            for (PmRealtimeQueryTemplBean templ : templs.values()) {
                if (templ.getDevType() == devType) {
                    ofType.add(templ);
                }
            }
            templMap.put(devType, ofType);
        }
        return new ErrorCode();
    }

    @Override
    public synchronized ErrorCode removeTempl(ClientInfoBean info, int[] ids) {
        for (int id : ids) {
            templs.remove(id);
        }
        return new ErrorCode();
    }
}
