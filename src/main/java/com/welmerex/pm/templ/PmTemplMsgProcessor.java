/*
 * Reacts to template add, modify and delete reports by popping up a message per template and
 * passing the report to the template tree's data provider. Each handler first calls validate,
 * which drops reports sent by this login and looks up the top component and its provider. validate
 * stores both in fields that the handler then uses.
 */
package com.welmerex.pm.templ;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.component.util.PopMsgUtils;
import com.welmerex.interfaces.IPmTemplMsgCallBack;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * PM模板模块中，在服务器将数据更新后，客户端的数据处理、保持一致
 * 
 */
public class PmTemplMsgProcessor implements IPmTemplMsgCallBack {
	private ResourceBundle bundle = NbBundle.getBundle(this.getClass());
	private AbstractTreeTopComponent tc;
	private PmTemplDataProvider provider;

	@Override
	public void onPmTemplDelete(int[] idArr, int fromLoginIndex) {
		if (!validate(fromLoginIndex)) {
			return;
		}
		for (int id : idArr) {
			// Names are read from the provider before deleteTemplByReport runs, since afterwards
			// the templates are gone; ids not held locally get no popup.
			PmQueryTmplBean pmQueryTmplBean = this.provider.getTemplById(id);
			if (null != pmQueryTmplBean) {
				String templName = pmQueryTmplBean.getName();
				String msg = bundle.getString("templManager") + templName
						+ bundle.getString("templDelete");
				PopMsgUtils.popupMsg(msg);
			}
		}
		this.provider.deleteTemplByReport(idArr);
	}

	@Override
	public void onPmTemplModify(PmQueryTmplBean[] templArr, int fromLoginIndex) {
		if (!validate(fromLoginIndex)) {
			return;
		}
		for (PmQueryTmplBean templ : templArr) {
			if (templ != null) {
				String templName = templ.getName();
				String msg = bundle.getString("templManager") + templName
						+ bundle.getString("templModify");
				PopMsgUtils.popupMsg(msg);
			}
		}
		this.provider.curdTemplByReport(templArr);
	}

	@Override
	public void onPmTemplAdd(PmQueryTmplBean[] templArr, int fromLoginIndex) {
		if (!validate(fromLoginIndex)) {
			return;
		}
		for (PmQueryTmplBean templ : templArr) {
			if (templ != null) {
				String templName = templ.getName();
				String msg = bundle.getString("templManager") + templName
						+ bundle.getString("templAdd");
				PopMsgUtils.popupMsg(msg);
			}
		}
		this.provider.curdTemplByReport(templArr);
	}

	private boolean validate(int fromLoginIndex) {
		// 不接收当前用户上报的消息
		if (CurrentUser.getCurrentUserInfo().getOnlineUserInfo()
				.getLoginIndex() == fromLoginIndex) {
			return false;
		}
		// A missing top component or provider makes the report ignored, so handlers only reach the
		// provider field when it is set.
		this.tc = PmTemplUtils.getTopComponent();
		if (this.tc == null) {
			return false;
		}
		this.provider = (PmTemplDataProvider) this.tc.getDataProvider();
		if (this.provider == null) {
			return false;
		}
		return true;
	}

}
