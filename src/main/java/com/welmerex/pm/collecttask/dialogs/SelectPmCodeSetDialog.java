/*
 * Lists every cached performance code set, without filtering, in a selectable table built by
 * DefaultBaseSelectDialog. The base dialog calls these overrides for the title, headers, row
 * values and id lookups, and both the rows and the lookups read PmCodeSetCache.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.nodes.TaskRootNode;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 性能指标集选择框.
 * 
 */
public class SelectPmCodeSetDialog extends
		DefaultBaseSelectDialog<PmCodeSetBean> {

	/**
	 * 构造函数.
	 * 
	 * @param ower
	 *            ower
	 * @param selectIds
	 *            已选择的指标集
	 * @param selectType
	 *            选择类型
	 */
	public SelectPmCodeSetDialog(Frame ower, Integer[] selectIds,
			int selectType) {
		super(ower, selectIds, selectType);
	}

	/**
	 * 构造函数.
	 * 
	 * @param ower
	 *            ower
	 * @param selectIds
	 *            selectIds
	 * @param selectType
	 *            selectType
	 */
	public SelectPmCodeSetDialog(Dialog ower, Integer[] selectIds,
			int selectType) {
		super(ower, selectIds, selectType);
	}

	@Override
	public String getDialogTitle() {
		return NbBundle.getMessage(SelectPmCodeSetDialog.class,
				"title.pmCodeSet");
	}

	@Override
	public String[] getColunmNames() {
		ResourceBundle bundleColumn = NbBundle
				.getBundle(TaskRootNode.class);

		return new String[] {
				NbBundle.getMessage(SelectPmCodeSetDialog.class, "col.select"),
				bundleColumn.getString("index"),
				bundleColumn.getString("codeSetName"),
				bundleColumn.getString("neType"),
				bundleColumn.getString("remark") };
	}

	@Override
	public Vector<PmCodeSetBean> getDataVector() {
		Vector<PmCodeSetBean> vecPmCodeSet = new Vector<PmCodeSetBean>();

		// The items are copied into a fresh vector, so adding to or removing from the returned
		// vector leaves the cache's vector unchanged.
		Vector<PmCodeSetBean> vecAllTaskBeans = PmCodeSetCache.getAllPmCodeSets();

		for (PmCodeSetBean setBean : vecAllTaskBeans) {
			vecPmCodeSet.add(setBean);
		}
		return vecPmCodeSet;
	}

	@Override
	public PmCodeSetBean getObjectById(Number id) {
		// Only Integer ids are looked up; a Long or other Number gives null even when its value
		// matches a code set.
		if (id instanceof Integer) {
			return PmCodeSetCache.getPmCodeSetById((Integer)id);
		}
			
		return null;
	}

	@Override
	protected Object[] getObject(PmCodeSetBean pmCodeSetBean) {
		ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
				.lookup(ICmStaticDataProvider.class);

		// There is one slot fewer than the headers because the select column holds no data. The
		// four values follow the index, name, NE type and remark headers.
		Object[] objects = new Object[getColunmNames().length - 1];
		objects[0] = pmCodeSetBean.getId();
		objects[1] = pmCodeSetBean.getName();
		
		// NE type 0 is shown as an empty cell instead of being looked up by name.
		if (pmCodeSetBean.getNeType() == 0) {			
			objects[2] = "";
		} else {
			objects[2] = cmStaticDataProvider.getNETypeById(pmCodeSetBean
					.getNeType());
		}
		objects[3] = pmCodeSetBean.getRemark();

		return objects;
	}

	@Override
	public Integer getObjectId(PmCodeSetBean obj) {
		return obj.getId();
	}

}
