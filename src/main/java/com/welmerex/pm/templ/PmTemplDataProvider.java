/*
 * Holds the templates shown by the template tree in an id-ordered map, plus a map from class type
 * (1 current, 0 otherwise) to the id of that type's default template. loadAllData rebuilds both
 * from the template helper. The add, edit and delete methods call the helper first and change the
 * local maps only on success, while the ByReport methods apply server reports to the maps without
 * a call. Setting or clearing a default is an edit of a cloned bean with its default flag changed.
 */
package com.welmerex.pm.templ;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.treetopcomponent.AbstractDataProvider;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmTemplHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

/**
 * PM模板管理:模板数据管理
 * 
 */
public class PmTemplDataProvider extends AbstractDataProvider {
	/**
	 * key值为Pm模板的id
	 */
	private TreeMap<Integer, PmQueryTmplBean> templMap = new TreeMap<Integer, PmQueryTmplBean>();
	/**
	 * key值为当前还是历史模板类型，值为PM模板的ID
	 */
	private HashMap<Integer, Integer> defaults = new HashMap<Integer, Integer>();

	private static IPmTemplHelper iPmTemplHelper = Lookup
			.getDefault().lookup(IPmTemplHelper.class);


	@Override
	public ErrorCode loadAllData() {
		// Both templMap and defaults are cleared, so only the defaults of this load are kept.
		templMap.clear();
		defaults.clear();
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		ClientInfoBean info = ClientInfoFactory
				.create(0);
		ErrorCode errorCode = iPmTemplHelper.getAllTempl(info, templVector);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			for (PmQueryTmplBean templ : templVector) {
				this.templMap.put(templ.getId(), templ);
				// 把默认模板记录下来
				if (templ.isDefaultTempl()) {
					// Type 1 is keyed as 1 and every other type as 0, so the map holds at most one
					// default per key; a later default of the same type overwrites.
					if (templ.getPmQueryConditionClassType() == 1) {
						defaults.put(1, templ.getId());
					} else {
						defaults.put(0, templ.getId());
					}
				}
			}
		}

		// Returned even on failure, when both maps are left empty.
		return errorCode;
	}

	@Override
	public void clearData() {
		// Only the template map is cleared; defaults stay until the next loadAllData.
		this.templMap.clear();
	}

	/**
	 * Applies server reports to the local map and defaults only. There is no server call.
	 */
	public void deleteTemplByReport(int[] idArr) {
		for (int id : idArr) {
			this.templMap.remove(id);
			// values().remove drops an entry whose value is this id, so a deleted default frees
			// its type.
			this.defaults.values().remove(id);
		}
	}

	public void curdTemplByReport(PmQueryTmplBean[] templArr) {
		for (PmQueryTmplBean templ : templArr) {
			this.templMap.put(templ.getId(), templ);
			// Removing the id from defaults first lets a report with the flag off clear the old
			// default; e.g. defaults {1=7} and template 7 reported non-default leaves defaults
			// empty.
			this.defaults.values().remove(templ.getId());
			if (templ.isDefaultTempl()) {
				defaults.put(templ.getPmQueryConditionClassType() == 1 ? 1 : 0, templ.getId());
			}
		}
	}

	public boolean isDefaultTempl(int id) {
		// Negative ids are never default.
		return id >= 0 && defaults.values().contains(id);
	}

	public boolean isHasDefaultTempl(int type) {
		return defaults.keySet().contains(type);
	}

	public ErrorCode deleteDefaultTemplByType(int type) {
		if (isHasDefaultTempl(type)) {
			return deleteDefaultTempl(defaults.get(type));
		} else {
			// With no default of that type there is nothing to clear, and a fresh ErrorCode is
			// returned.
			return new ErrorCode();
		}
	}

	public ErrorCode deleteDefaultTempl(int id) {
		// The id must be in templMap, otherwise getTemplById returns null; the clone keeps the
		// cached bean unchanged until the server accepts the edit, after which editPmTemplArr
		// stores the clone.
		PmQueryTmplBean templ = (PmQueryTmplBean) getTemplById(id).clone();
		templ.setDefaultTempl(false);
		ErrorCode errorCode = editPmTempl(templ);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			defaults.remove(templ.getPmQueryConditionClassType());
		}
		return errorCode;
	}

	public ErrorCode setDefaultTempl(int id) {
		PmQueryTmplBean templ = (PmQueryTmplBean) getTemplById(id).clone();
		templ.setDefaultTempl(true);
		ErrorCode errorCode = editPmTempl(templ);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			// Maps the raw class type to id, replacing any previous default id recorded for that
			// type.
			defaults.put(templ.getPmQueryConditionClassType(), id);
		}
		return errorCode;
	}

	public PmQueryTmplBean getTemplById(int templId) {
		return this.templMap.get(templId);
	}

	public Vector<PmQueryTmplBean> getAllTempl() {
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		for (Map.Entry<Integer, PmQueryTmplBean> en : this.templMap.entrySet()) {
			templVector.add(en.getValue());
		}
		return templVector;
	}

	public Vector<PmQueryTmplBean> getAllTempl(int pmClassType) {
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		for (Map.Entry<Integer, PmQueryTmplBean> en : this.templMap.entrySet()) {
			int classType = en.getValue().getPmQueryConditionClassType();
			if (pmClassType == classType) {
				templVector.add(en.getValue());
			}
		}
		return templVector;
	}

	public int getAllTemplSize() {
		return this.templMap.size();
	}

	public ErrorCode addPmTemplArr(Vector<PmQueryTmplBean> templVector) {
		ClientInfoBean info = ClientInfoFactory
				.create(0);
		ErrorCode errorCode = iPmTemplHelper.addPmQueryTempl(info, templVector);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			for (PmQueryTmplBean templ : templVector) {
				// Beans are stored under the ids they hold after the helper call.
				this.templMap.put(templ.getId(), templ);
			}
		}

		return errorCode;
	}

	public ErrorCode addPmTempl(PmQueryTmplBean templ) {
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		templVector.add(templ);
		return addPmTemplArr(templVector);
	}

	public ErrorCode editPmTemplArr(Vector<PmQueryTmplBean> templVector) {
		ClientInfoBean info = ClientInfoFactory
				.create(0);
		ErrorCode errorCode = iPmTemplHelper.editPmQueryTempl(info,
				templVector);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			for (PmQueryTmplBean templ : templVector) {
				this.templMap.put(templ.getId(), templ);
			}
		}

		return errorCode;
	}

	public ErrorCode editPmTempl(PmQueryTmplBean templ) {
		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		templVector.add(templ);
		return editPmTemplArr(templVector);
	}

	public ErrorCode deletePmTempl(int[] idArr) {
		ClientInfoBean info = ClientInfoFactory
				.create(0);
		ErrorCode errorCode = iPmTemplHelper.removePmQueryTempl(info, idArr);
		if (ErrorCodeUtil.isSuccess(errorCode)) {
			for (int id : idArr) {
				// 删除模板
				this.templMap.remove(id);
				// 被删除的模板若是默认模板，同时移除其默认记录
				if (this.defaults.values().contains(id)) {
					// Finds the type whose default is this id; type stays 0 if no key matches,
					// though the contains check means one does.
					int type = 0;
					for (Map.Entry<Integer, Integer> en : defaults.entrySet()) {
						if (en.getValue() == id) {
							type = en.getKey();
						}
					}
					defaults.remove(type);
				}
			}
		}

		return errorCode;
	}

	public boolean isTemplExists(int id) {
		return this.templMap.get(id) == null ? false : true;
	}

	public boolean isTemplNameExists(String name) {
		for (Map.Entry<Integer, PmQueryTmplBean> en : this.templMap.entrySet()) {
			if (en.getValue().getName().equals(name)) {
				return true;
			}
		}

		return false;
	}

	public int getPmClassType(int objId) {
		// Throws if objId is not in the map, since get returns null.
		return templMap.get(objId).getPmQueryConditionClassType();
	}
}
