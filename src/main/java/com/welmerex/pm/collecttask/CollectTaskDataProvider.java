/*
 * Keeps a client-side cache of collect tasks, PM code sets and PM limit sets keyed by id.
 * loadAllData fills the cache, and the add, edit and delete methods keep it in step with the
 * server. Each server call goes through the shared ICollectTaskHelper. Before the call, the code
 * checks that the current user holds the access id of a ClientInfoBean created for that operation;
 * if not, the no-permission error code is returned and the helper is not called. The maps change
 * only after ErrorCodeUtil reports success, and reads return the cached bean instances in
 * ascending id order because the maps are TreeMaps.
 */
package com.welmerex.pm.collecttask;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.api.CurrentUser;
import com.welmerex.api.UserManager;
import com.welmerex.component.treetopcomponent.AbstractDataProvider;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.ICollectTaskHelper;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

public class CollectTaskDataProvider extends AbstractDataProvider {

    /**
     * Tasks keyed by bean id; the TreeMap ordering is what makes getAllTasks list tasks by
     * ascending id.
     */
    private TreeMap<Integer, CollectTaskBean> mapTask = new TreeMap<Integer, CollectTaskBean>();
    private TreeMap<Integer, PmCodeSetBean> mapPmCodeSet = new TreeMap<Integer, PmCodeSetBean>();
    private TreeMap<Integer, PmLimitSetBean> mapPmLimitSet = new TreeMap<Integer, PmLimitSetBean>();

    /**
     * Resolved once when the class is initialised and shared by every provider instance.
     */
    private static ICollectTaskHelper collectTaskHelper = Lookup.getDefault().lookup(ICollectTaskHelper.class);

    @Override
    public ErrorCode loadAllData() {
        mapTask.clear();
        mapPmCodeSet.clear();
        mapPmLimitSet.clear();

        Vector<CollectTaskBean> vecTaskBeans = new Vector<CollectTaskBean>();
        ErrorCode errorCode = new ErrorCode(0, 0L);
        // A fresh ClientInfoBean is built for each of the three fetches, all with the same code.
        ClientInfoBean info = ClientInfoFactory.create(660000);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.getAllCollectTasks(info, vecTaskBeans);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)){
            for (CollectTaskBean collectTaskBean : vecTaskBeans) {
                // A later bean with a repeated id replaces the earlier one in the map.
                mapTask.put(collectTaskBean.getId(), collectTaskBean);
            }

            Vector<PmCodeSetBean> vecSetBeans = new Vector<PmCodeSetBean>();
            info = ClientInfoFactory.create(660000);
            if (CurrentUser.isHasPermission(info.getAccessId())) {
                errorCode = collectTaskHelper.getAllPmCodeSets(info, vecSetBeans);
            } else {
                errorCode = UserManager.getNoPermissionErrorCode();
            }
            if (ErrorCodeUtil.isSuccess(errorCode)) {
                for (PmCodeSetBean setBean : vecSetBeans) {
                    mapPmCodeSet.put(setBean.getId(), setBean);
                }

                Vector<PmLimitSetBean> vecLimitSetBeans = new Vector<PmLimitSetBean>();
                info = ClientInfoFactory.create(660000);
                if (CurrentUser.isHasPermission(info.getAccessId())) {
                    errorCode = collectTaskHelper.getAllPmLimitSets(info, vecLimitSetBeans);
                } else {
                    errorCode = UserManager.getNoPermissionErrorCode();
                }
                // Both branches return the same code; the only difference is whether the limit-set
                // map gets filled.
                if (ErrorCodeUtil.isSuccess(errorCode)) {
                    for (PmLimitSetBean setBean : vecLimitSetBeans) {
                        mapPmLimitSet.put(setBean.getId(), setBean);
                    }
                    return errorCode;
                } else {
                    return errorCode;
                }
            } else {
                return errorCode;
            }
        } else {
            return errorCode;
        }
    }

    @Override
    public void clearData() {
        // Empties the maps without contacting the server; lookups return null and the lists are
        // empty until loadAllData runs again.
        mapTask.clear();
        mapPmCodeSet.clear();
        mapPmLimitSet.clear();
    }

    /**
     * Returns null for any id that is not cached, such as one never loaded or already deleted.
     */
    public CollectTaskBean getCollectTaskById(int taskId) {
        return mapTask.get(taskId);
    }

    public PmLimitSetBean getPmLimitSetById(int setId) {
        return mapPmLimitSet.get(setId);
    }

    /**
     * Copies the values into a new Vector in ascending id order; changing the Vector leaves the
     * map alone, but its elements are the cached beans themselves.
     */
    public Vector<CollectTaskBean> getAllTasks() {
        Vector<CollectTaskBean> vecTaskBeans = new Vector<CollectTaskBean>();
        for (Map.Entry<Integer, CollectTaskBean> entry : mapTask.entrySet()) {
            vecTaskBeans.add(entry.getValue());
        }
        return vecTaskBeans;
    }

    public Vector<PmLimitSetBean> getAllPmLimitSets() {
        Vector<PmLimitSetBean> vecSetBeans = new Vector<PmLimitSetBean>();
        for (Map.Entry<Integer, PmLimitSetBean> entry : mapPmLimitSet.entrySet()) {
            vecSetBeans.add(entry.getValue());
        }
        return vecSetBeans;
    }

    /**
     * Linear scan over all limit sets keeping exact neType matches; an unmatched type yields an
     * empty Vector, not null.
     */
    public Vector<PmLimitSetBean> getPmLimitSetsByNeType(int neType) {
        Vector<PmLimitSetBean> vecSetBeans = new Vector<PmLimitSetBean>();
        for (Map.Entry<Integer, PmLimitSetBean> entry : mapPmLimitSet.entrySet()) {
            if (entry.getValue().getNeType() == neType) {
                vecSetBeans.add(entry.getValue());
            }
        }
        return vecSetBeans;
    }

    /**
     * On success the bean is cached under taskBean.getId() as read after the helper returns; on
     * failure or without permission the cache is left untouched.
     */
    public ErrorCode addCollectTask(CollectTaskBean taskBean) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660001);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.addCollectTask(info, taskBean);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            mapTask.put(taskBean.getId(), taskBean);
        }
        return errorCode;
    }

    /**
     * Replaces the map entry with the passed instance instead of updating the old bean, so code
     * still holding the old reference sees its former values.
     */
    public ErrorCode editCollectTask(CollectTaskBean taskBean) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660002);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.editCollectTask(info, taskBean);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            mapTask.put(taskBean.getId(), taskBean);
        }
        return errorCode;
    }

    /**
     * Removes each requested id only after the server reports success; ids that were not cached
     * are ignored by TreeMap.remove.
     */
    public ErrorCode deleteCollectTask(int[] taskIds) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660003);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.deleteCollectTask(info, taskIds);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            for (int i : taskIds) {
                mapTask.remove(i);
            }
        }
        return errorCode;
    }

    /**
     * Same permission, helper call and then cache pattern as addCollectTask, with its own access
     * code.
     */
    public ErrorCode addPmLimitSet(PmLimitSetBean setBean) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660007);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.addPmLimitSet(info, setBean);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            mapPmLimitSet.put(setBean.getId(), setBean);
        }
        return errorCode;
    }

    public ErrorCode editPmLimitSet(PmLimitSetBean setBean) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660008);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.editPmLimitSet(info, setBean);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            mapPmLimitSet.put(setBean.getId(), setBean);
        }
        return errorCode;
    }

    /**
     * On success each id in setIds is dropped from the limit-set map; a failed call keeps every
     * entry.
     */
    public ErrorCode deletePmLimitSet(int[] setIds) {
        ErrorCode errorCode = new ErrorCode(0, 0L);
        ClientInfoBean info = ClientInfoFactory.create(660009);
        if (CurrentUser.isHasPermission(info.getAccessId())) {
            errorCode = collectTaskHelper.deletePmLimitSet(info, setIds);
        } else {
            errorCode = UserManager.getNoPermissionErrorCode();
        }
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            for (int i : setIds) {
                mapPmLimitSet.remove(i);
            }
        }
        return errorCode;
    }

    /**
     * Looks up the cached beans for the ids, so an id that is not cached adds a null entry to the
     * Vector. It then calls the helper directly with a ClientInfoBean built from 660002. After
     * success, isEnabled is set in place on the cached beans, which also changes every reference
     * handed out earlier.
     */
    public ErrorCode setCollectTaskEnabled(int[] taskIds, boolean isEnabled) {
        Vector<CollectTaskBean> vecTaskBeans = new Vector<CollectTaskBean>();
        for(int taskId : taskIds){
            vecTaskBeans.add(getCollectTaskById(taskId));
        }
        ClientInfoBean info = ClientInfoFactory.create(660002);
        ErrorCode errorCode = collectTaskHelper.setCollectTaskEnabled(info, vecTaskBeans, isEnabled);
        if (ErrorCodeUtil.isSuccess(errorCode)) {
            for(int i : taskIds){
                CollectTaskBean task = mapTask.get(i);
                // Skips ids that have no cached bean.
                if(task != null){
                    task.setIsEnabled(isEnabled);
                }
            }
        }
        return errorCode;
    }
}
