/*
 * Keeps one shared, id-ordered copy of the performance code sets and limit sets. The static
 * initializer fills it once through the collect-task helpers, and it is then kept current in two
 * ways. The add, edit and delete methods here update the code-set map after the server reports
 * success, and a registered listener applies add, modify and delete pushes for both kinds of set.
 * Getters read the two maps directly, and the list getters copy the values into a new Vector in
 * ascending id order. refresh removes the listener and empties both maps before reloading, and the
 * listener is registered again only if both loads succeed.
 */
package com.welmerex.pm.collecttask;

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
import com.welmerex.interfaces.pm.IPasCollectTaskHelper;
import com.welmerex.interfaces.pm.IPmHelper;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

/**
 * 性能码、性能约束集缓存类。
 */
public class PmCodeSetCache {
	/**
	 * 缓存所有性能码集。
	 */
	private static final TreeMap<Integer, PmCodeSetBean> MAP_PMCODESET = new TreeMap<>();
	/**
	 * 缓存所有性能码约束集。
	 */
	private static final TreeMap<Integer, PmLimitSetBean> MAP_PMLIMITSET = new TreeMap<>();
	
	/**
	 * A single callback instance, so the object that loadAllData registers is the same one that
	 * clearData removes.
	 */
	private static final PmCodeSetMsgProcess PMCODESET_CALLBACK = new PmCodeSetMsgProcess();
	
	/**
	 * Both helpers are resolved once, at class load, from the global lookup. The static block
	 * below uses them, which works because static initialisers run in textual order.
	 */
	private static ICollectTaskHelper taskHelper = Lookup.getDefault().lookup(ICollectTaskHelper.class);
	private static IPasCollectTaskHelper pasCollectTaskHelper = Lookup.getDefault().lookup(IPasCollectTaskHelper.class);
	
	static{
		// Runs on first use of the class. The returned error code is discarded, so a failed load
		// just leaves the affected map empty.
		loadAllData();
	}
	
	
	/**
	 * 刷新所有数据。
	 */
	public static void refresh(){
		// Clearing first means entries deleted on the server since the last load do not stay
		// behind.
		clearData();
		loadAllData();
	}
	
	private static void clearData(){
		IPmHelper pmHelper = Lookup.getDefault().lookup(IPmHelper.class);
		// The listener is removed here and added back only by a loadAllData in which both fetches
		// succeed.
		pmHelper.removeCollectTaskListener(PMCODESET_CALLBACK);
		MAP_PMCODESET.clear();
		MAP_PMLIMITSET.clear();
	}
	
	/**
	 * Fetches code sets and then limit sets, each behind its own permission check. Limit sets are
	 * fetched only if the code sets loaded. Returns the code-set error if that fetch failed,
	 * otherwise the result of the limit-set fetch.
	 */
	private static ErrorCode loadAllData() {
		ErrorCode errorCode = new ErrorCode(0, 0L);
		// The client info carries the access id tested below; a new one is created for the second
		// fetch.
		ClientInfoBean info = ClientInfoFactory.create(660000);
		Vector<PmCodeSetBean> vecSetBeans = new Vector<>();
		//privilege
		if(CurrentUser.isHasPermission(info.getAccessId())){
			errorCode = taskHelper.getAllPmCodeSets(info, vecSetBeans);
		}else{
			errorCode = UserManager.getNoPermissionErrorCode();
		}
		
		if(ErrorCodeUtil.isSuccess(errorCode)){
			for(PmCodeSetBean setBean : vecSetBeans){
				// Keyed by id, so if an id appears twice in the result, the later bean wins.
				MAP_PMCODESET.put(setBean.getId(), setBean);
			}
			//privilege
			Vector<PmLimitSetBean> vecLimitSetBeans = new Vector<>();
			info = ClientInfoFactory.create(660000);
			if(CurrentUser.isHasPermission(info.getAccessId())){
				errorCode = pasCollectTaskHelper.getAllPmLimitSets(info, vecLimitSetBeans);
			}else{
				errorCode = UserManager.getNoPermissionErrorCode();
			}
			if(ErrorCodeUtil.isSuccess(errorCode)){
				for(PmLimitSetBean setBean : vecLimitSetBeans){
					MAP_PMLIMITSET.put(setBean.getId(), setBean);
				}
				IPmHelper pmHelper = Lookup.getDefault().lookup(IPmHelper.class);
				// Attached last, after both maps are filled, so pushes are applied only to a
				// loaded cache.
				pmHelper.addCollectTaskListener(PMCODESET_CALLBACK);
				return errorCode;
			}
		}
		return errorCode;
	}
	
	/**
	 * 根据编号获取性能码集对象。
	 * @param setId
	 * @return
	 */
	public static PmCodeSetBean getPmCodeSetById(int setId){
		// Returns null for an unknown id, which includes every id when loading failed.
		return MAP_PMCODESET.get(setId);
	}
	
	/**
	 * 根据编号获取性能约束集对象。
	 * @param setId
	 * @return
	 */
	public static PmLimitSetBean getPmLimitSetById(int setId){
		return MAP_PMLIMITSET.get(setId);
	}
	
	/**
	 * 获取所有的性能码集。
	 * @return
	 */
	public static Vector<PmCodeSetBean> getAllPmCodeSets(){
		Vector<PmCodeSetBean> vecSetBeans = new Vector<>();
		// TreeMap iteration yields ascending ids. The Vector is new, so callers can change it
		// without touching the cache, but the beans in it are the cached objects themselves.
		for(Map.Entry<Integer, PmCodeSetBean> entry : MAP_PMCODESET.entrySet()){
			vecSetBeans.add(entry.getValue());
		}
		return vecSetBeans;
	}
	
	/**
	 * 获取所有的性能约束集。
	 * @return
	 */
	public static Vector<PmLimitSetBean> getAllPmLimitSets(){
		Vector<PmLimitSetBean> vecSetBeans = new Vector<>();
		for(Map.Entry<Integer, PmLimitSetBean> entry : MAP_PMLIMITSET.entrySet()){
			vecSetBeans.add(entry.getValue());
		}
		return vecSetBeans;
	}
	
	/**
	 * 根据网元类型获取对应的性能码集。
	 * @param neType
	 * @return
	 */
	public static Vector<PmCodeSetBean> getPmCodeSetsByNeType(int neType){
		Vector<PmCodeSetBean> vecSetBeans = new Vector<>();
		// Scans every cached set. A type with no match gives an empty Vector, never null.
		for(Map.Entry<Integer, PmCodeSetBean> entry : MAP_PMCODESET.entrySet()){
			PmCodeSetBean value = entry.getValue();
			if(value.getNeType() == neType){
				vecSetBeans.add(value);
			}
		}
		return vecSetBeans;
	}
	
	/**
	 * 根据网元类型获取对应的性能约束集。
	 * @param neType
	 * @return
	 */
	public static Vector<PmLimitSetBean> getPmLimitSetsByNeType(int neType){
		Vector<PmLimitSetBean> vecSetBeans = new Vector<>();
		for(Map.Entry<Integer, PmLimitSetBean> entry : MAP_PMLIMITSET.entrySet()){
			if(entry.getValue().getNeType() == neType){
				vecSetBeans.add(entry.getValue());
			}
		}
		return vecSetBeans;
	}
	
	/**
	 * 添加性能码集
	 * @param setBean
	 * @return
	 */
	public static ErrorCode addPmCodeSet(PmCodeSetBean setBean){
		ErrorCode errorCode = new ErrorCode(0, 0L);
		ClientInfoBean info = ClientInfoFactory.create(660004);
		//privilege
		if(CurrentUser.isHasPermission(info.getAccessId())){
			errorCode = taskHelper.addPmCodeSet(info, setBean);
		}else{
			errorCode = UserManager.getNoPermissionErrorCode();
		}
		if(ErrorCodeUtil.isSuccess(errorCode)){
			// Updated only after the server accepts the add, and keyed by whatever id the bean
			// holds after that call.
			MAP_PMCODESET.put(setBean.getId(), setBean);
		}
		return errorCode;
	}
	
	/**
	 * 编辑性能码集，返回编辑结果。
	 * @param setBean
	 * @return
	 */
	public static ErrorCode editPmCodeSet(PmCodeSetBean setBean){
		ErrorCode errorCode = new ErrorCode(0, 0L);
		ClientInfoBean info = ClientInfoFactory.create(660005);
		//privilege
		if(CurrentUser.isHasPermission(info.getAccessId())){
			errorCode = taskHelper.editPmCodeSet(info, setBean);
		}else{
			errorCode = UserManager.getNoPermissionErrorCode();
		}
		if(ErrorCodeUtil.isSuccess(errorCode)){
			// The caller's bean replaces the cached one under the same id.
			MAP_PMCODESET.put(setBean.getId(), setBean);
		}
		return errorCode;
	}
	
	/**
	 * 删除性能码集，返回删除结果。
	 * @param setIds
	 * @return
	 */
	public static ErrorCode deletePmCodeSet(int[] setIds){
		ErrorCode errorCode = new ErrorCode(0, 0L);
		ClientInfoBean info = ClientInfoFactory.create(660006);
		//privilege
		if(CurrentUser.isHasPermission(info.getAccessId())){
			errorCode = taskHelper.deletePmCodeSet(info, setIds);
		}else{
			errorCode = UserManager.getNoPermissionErrorCode();
		}
		if(ErrorCodeUtil.isSuccess(errorCode)){
			// Ids not in the cache are ignored by remove.
			for(int i : setIds){
				MAP_PMCODESET.remove(i);
			}
		}
		return errorCode;
	}
	
	/**
	 * Applies server pushes to the shared maps. The collect-task callbacks do nothing because this
	 * cache holds no tasks. fromLoginIndex is ignored, so pushes from any login are applied, and a
	 * repeated put leaves the same entry.
	 */
	static class PmCodeSetMsgProcess implements IPmCollectTaskMsgCallBack{

		@Override
		public void onCollectTaskDelete(int[] idArr, int fromLoginIndex) {
		}

		@Override
		public void onCollectTaskModify(CollectTaskBean[] collectTaskBeanArr,
				int fromLoginIndex) {
		}

		@Override
		public void onCollectTaskAdd(CollectTaskBean[] collectTaskBeanArr,
				int fromLoginIndex) {
		}

		@Override
		public void onLimitSetDelete(int[] idArr, int fromLoginIndex) {
			for(int i : idArr){
				MAP_PMLIMITSET.remove(i);
			}
		}

		@Override
		public void onLimitSetModify(PmLimitSetBean[] limitSetBeanArr,
				int fromLoginIndex) {
			// Modify and add both put by id, so a modify for an id not yet cached inserts it.
			for(PmLimitSetBean pmCodeSetBean : limitSetBeanArr){
				MAP_PMLIMITSET.put(pmCodeSetBean.getId(), pmCodeSetBean);
			}
		}

		@Override
		public void onLimitSetAdd(PmLimitSetBean[] limitSetBeanArr,
				int fromLoginIndex) {
			for(PmLimitSetBean pmCodeSetBean : limitSetBeanArr){
				MAP_PMLIMITSET.put(pmCodeSetBean.getId(), pmCodeSetBean);
			}
		}

		@Override
		public void onCodeSetDelete(int[] idArr, int fromLoginIndex) {
			for(int i : idArr){
				MAP_PMCODESET.remove(i);
			}
		}

		@Override
		public void onCodeSetModify(PmCodeSetBean[] codeSetBeanArr,
				int fromLoginIndex) {
			for(PmCodeSetBean pmCodeSetBean : codeSetBeanArr){
				MAP_PMCODESET.put(pmCodeSetBean.getId(), pmCodeSetBean);
			}
		}

		@Override
		public void onCodeSetAdd(PmCodeSetBean[] codeSetBeanArr,
				int fromLoginIndex) {
			for(PmCodeSetBean pmCodeSetBean : codeSetBeanArr){
				MAP_PMCODESET.put(pmCodeSetBean.getId(), pmCodeSetBean);
			}
		}
	}
}
