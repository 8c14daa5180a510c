/*
 * Keeps an in-memory copy of all PM code sets, keyed by id, for lookups by id or by device type.
 * The static initializer fills the map once, on first use of the class, when the current user
 * holds the access for 660000. It then registers a listener with IPmHelper that applies code set
 * add, modify and delete events to the map, and ignores collect task and limit set events. The
 * query methods read this map and return new Vectors in ascending id order.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.api.UserManager;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.IPmCollectTaskMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.ICollectTaskHelper;
import com.welmerex.interfaces.pm.IPmHelper;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

public class PmCodeSetCacheForQuery {

    private static final TreeMap<Integer, PmCodeSetBean> MAP_PMCODESET = new TreeMap<Integer, PmCodeSetBean>();
    private static ICollectTaskHelper collectTaskHelper = Lookup.getDefault().lookup(ICollectTaskHelper.class);
    private static IPmHelper iPmHelper = Lookup.getDefault().lookup(IPmHelper.class);

    static {
        Vector<PmCodeSetBean> vecSetBeans = new Vector<PmCodeSetBean>();
        // If the field initializer found no helper, the lookup is tried once more here.
        if (null == collectTaskHelper) {
            collectTaskHelper = Lookup.getDefault().lookup(ICollectTaskHelper.class);

        }
        if (null == iPmHelper) {
            iPmHelper = Lookup.getDefault().lookup(IPmHelper.class);

        }
        // This initial code is always replaced by one of the two branches below.
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660000);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.getAllPmCodeSets(info, vecSetBeans);
        }
        else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        // On failure the map stays empty and no error is shown. The listener is still registered,
        // so later add events can fill it.
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            for (PmCodeSetBean setBean : vecSetBeans) {
                MAP_PMCODESET.put(setBean.getId(), setBean);
            }
        }
        // 监听器
        iPmHelper.addCollectTaskListener(new IPmCollectTaskMsgCallBack() {

            @Override
            public void onCollectTaskDelete(int[] idArr, int fromLoginIndex) {
            }

            @Override
            public void onCollectTaskModify(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex) {
            }

            @Override
            public void onCollectTaskAdd(CollectTaskBean[] collectTaskBeanArr, int fromLoginIndex) {
            }

            @Override
            public void onLimitSetDelete(int[] idArr, int fromLoginIndex) {
            }

            @Override
            public void onLimitSetModify(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex) {
            }

            @Override
            public void onLimitSetAdd(PmLimitSetBean[] limitSetBeanArr, int fromLoginIndex) {
            }

            @Override
            public void onCodeSetDelete(int[] idArr, int fromLoginIndex) {
                for (int i : idArr) {
                    // Deleting an id that is not in the map has no effect.
                    MAP_PMCODESET.remove(i);
                }
            }

            @Override
            public void onCodeSetModify(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex) {
                for (PmCodeSetBean pmCodeSetBean : codeSetBeanArr) {
                    // Modify uses put, so a code set that is not yet cached is added rather than
                    // skipped.
                    MAP_PMCODESET.put(pmCodeSetBean.getId(), pmCodeSetBean);
                }

            }

            @Override
            public void onCodeSetAdd(PmCodeSetBean[] codeSetBeanArr, int fromLoginIndex) {

                for (PmCodeSetBean pmCodeSetBean : codeSetBeanArr) {
                    MAP_PMCODESET.put(pmCodeSetBean.getId(), pmCodeSetBean);
                }
            }
        });
    }

    /**
     * 根据编码集ID获得编码集
     */
    public static PmCodeSetBean getPmCodeSetById(int setId) {
        // Returns null when no cached code set has this id.
        return MAP_PMCODESET.get(setId);
    }

    /**
     * 获得所有的编码集
     */
    public static Vector<PmCodeSetBean> getAllPmCodeSets() {
        Vector<PmCodeSetBean> vecSetBeans = new Vector<PmCodeSetBean>();
        // TreeMap iteration returns entries in ascending id order. The Vector is new, so changing
        // it does not change the map, but it holds the cached beans themselves.
        for (Map.Entry<Integer, PmCodeSetBean> entry : MAP_PMCODESET.entrySet()) {
            vecSetBeans.add(entry.getValue());
        }
        return vecSetBeans;
    }

    /***
     * 根据设备类型返回编码集
     */
    public static Vector<PmCodeSetBean> getPmCodeSetsByNeType(int neType) {
        Vector<PmCodeSetBean> vecSetBeans = new Vector<PmCodeSetBean>();
        for (Map.Entry<Integer, PmCodeSetBean> entry : MAP_PMCODESET.entrySet()) {
            PmCodeSetBean value = entry.getValue();
            // The device type must match exactly. When nothing matches, an empty Vector is
            // returned.
            if (value.getNeType() == neType) {
                vecSetBeans.add(value);
            }
        }
        return vecSetBeans;
    }

}
