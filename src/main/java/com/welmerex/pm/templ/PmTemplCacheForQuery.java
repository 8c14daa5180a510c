/*
 * Keeps a process-wide, id-ordered cache of performance query templates together with the ids of
 * the current and history default templates. The static block fills it once from the template
 * helper when the class is first used. It then registers a callback with the performance helper so
 * later add, modify and delete reports update the same static map and default ids. The static
 * getters only read that shared state and filter it by query class type.
 */
package com.welmerex.pm.templ;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.IPmTemplMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.interfaces.pm.IPmTemplHelper;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.util.Lookup;

public class PmTemplCacheForQuery {
	public static final int PMQUERYCLASS_HISTORY = 0;
	public static final int PMQUERYCLASS_CURRENT = 1;
	/**
	 * Keyed by template id; shared by the callback and all getters.
	 */
	private static final TreeMap<Integer, PmQueryTmplBean> MAP_TEMPLATE = new TreeMap<Integer, PmQueryTmplBean>();
	/**
	 * -1 means no default of this type is known; getCurrentDefaultTemplate then looks up key -1.
	 */
	private static int currentDefaultTemplId = -1;
	private static int historyDefaultTemplId = -1;
	private static IPmTemplHelper iPmTemplHelper;
	private static IPmHelper iPmHelper;

	static {
		iPmTemplHelper = Lookup.getDefault().lookup(
				IPmTemplHelper.class);
		iPmHelper = Lookup.getDefault()
				.lookup(IPmHelper.class);
		if (null == iPmTemplHelper) {
			iPmTemplHelper = Lookup.getDefault().lookup(
					IPmTemplHelper.class);
		}

		if (null == iPmHelper) {
			iPmHelper = Lookup.getDefault()
					.lookup(IPmHelper.class);
		}

		Vector<PmQueryTmplBean> templVector = new Vector<PmQueryTmplBean>();
		ClientInfoBean info = ClientInfoFactory
				.create(0);
		// Fills templVector in place; on failure the map stays empty and both defaults stay -1
		// after the alert.
		ErrorCode errorCode = iPmTemplHelper.getAllTempl(info, templVector);

		if (ErrorCodeUtil.isSuccess(errorCode)) {
			for (PmQueryTmplBean bean : templVector) {
				MAP_TEMPLATE.put(bean.getId(), bean);
				// A default template of class type 1 sets the current default, any other type sets
				// the history default; a later default of the same type overwrites an earlier one.
				if (bean.isDefaultTempl()) {
					if (bean.getPmQueryConditionClassType() == PmTemplCacheForQuery.PMQUERYCLASS_CURRENT) {
						currentDefaultTemplId = bean.getId();
					} else {
						historyDefaultTemplId = bean.getId();
					}
				}
			}
		} else {
			ErrorCodeUtil.showAlertMsg(errorCode);
		}

		iPmHelper.addPmQueryTemplListener(new IPmTemplMsgCallBack() {
			@Override
			public void onPmTemplDelete(int[] idArr, int fromLoginIndex) {
				for (int i : idArr) {
					MAP_TEMPLATE.remove(i);
				}
			}

			@Override
			public void onPmTemplModify(PmQueryTmplBean[] templArr,
					int fromLoginIndex) {
				for (PmQueryTmplBean pmQueryTmplBean : templArr) {
					if (pmQueryTmplBean.isDefaultTempl()) {
						if (pmQueryTmplBean.getPmQueryConditionClassType() == PmTemplCacheForQuery.PMQUERYCLASS_CURRENT) {
							currentDefaultTemplId = pmQueryTmplBean.getId();
						} else {
							historyDefaultTemplId = pmQueryTmplBean.getId();
						}
					} else {
						// A template that is no longer default clears only the default id it held;
						// e.g. current default 7 with template 7 reported non-default gives -1.
						if (currentDefaultTemplId == pmQueryTmplBean.getId()) {
							currentDefaultTemplId = -1;
						} else if (historyDefaultTemplId == pmQueryTmplBean
								.getId()) {
							historyDefaultTemplId = -1;
						}
					}
					MAP_TEMPLATE.put(pmQueryTmplBean.getId(), pmQueryTmplBean);
				}
			}

			@Override
			public void onPmTemplAdd(PmQueryTmplBean[] templArr,
					int fromLoginIndex) {
				for (PmQueryTmplBean pmQueryTmplBean : templArr) {
					// An added template whose id equals a recorded default id clears that default
					// before the bean is stored.
					if (currentDefaultTemplId == pmQueryTmplBean.getId()) {
						currentDefaultTemplId = -1;
					} else if (historyDefaultTemplId == pmQueryTmplBean.getId()) {
						historyDefaultTemplId = -1;
					}

					MAP_TEMPLATE.put(pmQueryTmplBean.getId(), pmQueryTmplBean);
				}
			}
		});
	}

	public static PmQueryTmplBean getTemplateById(int templId) {
		return MAP_TEMPLATE.get(templId);
	}

	public static PmQueryTmplBean getCurrentDefaultTemplate() {
		return getTemplateById(currentDefaultTemplId);
	}

	public static PmQueryTmplBean getHistoryDefaultTemplate() {
		return getTemplateById(historyDefaultTemplId);
	}

	/**
	 * Takes no type and returns only history (type 0) templates, in ascending id order.
	 */
	public static Vector<PmQueryTmplBean> getAllTemplates() {
		Vector<PmQueryTmplBean> templBeans = new Vector<PmQueryTmplBean>();
		for (Map.Entry<Integer, PmQueryTmplBean> entry : MAP_TEMPLATE
				.entrySet()) {
			int classType = entry.getValue().getPmQueryConditionClassType();

			if (PmTemplCacheForQuery.PMQUERYCLASS_HISTORY == classType) {
				templBeans.add(entry.getValue());
			}
		}

		return templBeans;
	}

	/**
	 * Returns templates of the given class type in ascending id order; a type with no templates
	 * yields an empty vector.
	 */
	public static Vector<PmQueryTmplBean> getAllTemplates(int pmClassType) {
		Vector<PmQueryTmplBean> templBeans = new Vector<PmQueryTmplBean>();
		for (Map.Entry<Integer, PmQueryTmplBean> entry : MAP_TEMPLATE
				.entrySet()) {
			int classType = entry.getValue().getPmQueryConditionClassType();

			if (pmClassType == classType) {
				templBeans.add(entry.getValue());
			}
		}

		return templBeans;
	}
}
