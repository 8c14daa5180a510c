/*
 * Lists the collection tasks of one task type in a selectable table built by
 * DefaultBaseSelectDialog. The base dialog calls the overrides here for the title, column headers,
 * row values and id lookups. Task data comes from the data provider of the activated top
 * component, so the list is empty unless such a component is active.
 */
package com.welmerex.pm.collecttask.dialogs;

import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.treetopcomponent.AbstractTreeTopComponent;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.nodes.TaskRootNode;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * 采集任务选择框.
 * 
 */
public class SelectCollectTaskDialog extends
		DefaultBaseSelectDialog<CollectTaskBean> implements IHelperAction {

	/**
	 * 任务类型.
	 */
	private int queryType;

	/**
	 * 构造函数.
	 * 
	 * @param ower
	 *            ower
	 * @param selectIds
	 *            已选择任务
	 * @param queryType
	 *            任务类型
	 * @param selectType
	 *            选择类型
	 */
	public SelectCollectTaskDialog(Frame ower, Integer[] selectIds,
			int queryType, int selectType) {
		super(ower, selectIds, selectType);

		// getDataVector lists only tasks whose getTaskType() equals this value.
		this.queryType = queryType;
	}

	/**
	 * 构造函数.
	 * 
	 * @param ower
	 *            ower
	 * @param selectIds
	 *            selectIds
	 * @param queryType
	 *            queryType
	 * @param selectType
	 *            selectType
	 */
	public SelectCollectTaskDialog(Dialog ower, Integer[] selectIds,
			int queryType, int selectType) {
		super(ower, selectIds, selectType);

		this.queryType = queryType;
	}

	@Override
	public String getDialogTitle() {
		return NbBundle.getMessage(SelectCollectTaskDialog.class,
				"title.collectTask");
	}

	@Override
	public String[] getColunmNames() {
		ResourceBundle bundleColumn = NbBundle
				.getBundle(TaskRootNode.class);

		// The first header belongs to the select column; the other five line up with the five
		// values getObject returns.
		return new String[] {
				NbBundle.getMessage(SelectCollectTaskDialog.class, "col.select"),
				bundleColumn.getString("index"),
				bundleColumn.getString("name"),
				bundleColumn.getString("neType"),
				bundleColumn.getString("taskType"),
				bundleColumn.getString("remark") };
	}

	@Override
	public Vector<CollectTaskBean> getDataVector() {
		Vector<CollectTaskBean> vecTasks = new Vector<CollectTaskBean>();

		CollectTaskDataProvider provider = getDataProvider();
		// With no suitable active top component, the table gets an empty list.
		if (provider == null) {
			return vecTasks;
		}
		Vector<CollectTaskBean> vecAllTaskBeans = provider.getAllTasks();

		for (CollectTaskBean collectTaskBean : vecAllTaskBeans) {
			// Example: with queryType 2, a task whose type is 1 is skipped.
			if (collectTaskBean.getTaskType() == queryType) {
				vecTasks.add(collectTaskBean);
			}

		}
		return vecTasks;
	}

	@Override
	public CollectTaskBean getObjectById(Number id) {
		CollectTaskDataProvider provider = getDataProvider();
		return provider.getCollectTaskById(id.intValue());
	}

	@Override
	protected Object[] getObject(CollectTaskBean collectTaskBean) {
		ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
				.lookup(ICmStaticDataProvider.class);

		// There is one slot fewer than the headers because the select column holds no row data;
		// slot 0 holds the task id under the index header.
		Object[] objects = new Object[getColunmNames().length - 1];
		objects[0] = collectTaskBean.getId();
		objects[1] = collectTaskBean.getName();
		// The NE type id and the task type id are turned into display names here.
		objects[2] = cmStaticDataProvider.getNETypeById(collectTaskBean
				.getNeType());
		objects[3] = PmStaticData.getCollectTaskTypeName(collectTaskBean
				.getTaskType());
		objects[4] = collectTaskBean.getRemark();

		return objects;
	}

	/**
	 * 取得当前的dataProvider.
	 * 
	 * @return 当前的dataProvider
	 */
	private CollectTaskDataProvider getDataProvider() {
		// Only an activated AbstractTreeTopComponent is asked for its provider, and that provider
		// is cast to CollectTaskDataProvider. Any other active component, or none, yields null.
		TopComponent currentTc = TopComponent.getRegistry().getActivated();

		if (currentTc != null
				&& currentTc instanceof AbstractTreeTopComponent) {
			AbstractTreeTopComponent tc = (AbstractTreeTopComponent) currentTc;
			return (CollectTaskDataProvider) tc.getDataProvider();
		} else {
			return null;
		}
	}

	@Override
	public Integer getObjectId(CollectTaskBean obj) {
		return obj.getId();
	}

	public String getHelp() {
		// Help id returned through IHelperAction for this dialog.
		return "SelectCollectTask";
	}
}
