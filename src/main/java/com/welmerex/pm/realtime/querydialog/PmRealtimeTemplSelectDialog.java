/*
 * Shows a table of realtime query templates for the first given device type, where the user can
 * check rows, delete the checked templates on the server, or confirm a selection. getDataVector
 * starts a background load that refills templMap through the template helper; when the load
 * finishes, the table rows are rebuilt from templMap and selectIds and the table settings are
 * applied again. Only the Dialog-owner constructor that takes devTypeIds registers a callback with
 * the shared IPmHelper, and closeDialog unregisters it. The callback drops deleted templates from
 * templMap. Deleting runs removeTempl in the background and then removes the checked rows from the
 * table model.
 */
package com.welmerex.pm.realtime.querydialog;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.controls.DefaultBaseSelectDialog;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.interfaces.IPmRealtimeTemplMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmRealtimeQueryTemplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.IPmHelper;
import com.welmerex.interfaces.pm.IPmRealtimeTemplHelper;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.utils.SwingWorker;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;

/**
 * 选择绩效实时查询模板对话框. 此对话框是由一个表格构成, 表格内可单选或多选
 * 
 */
public class PmRealtimeTemplSelectDialog extends
		DefaultBaseSelectDialog<PmRealtimeQueryTemplBean> {

	/** 日志记录器. */
	private Logger logger = Logger.getLogger(PmRealtimeTemplSelectDialog.class);

	/**
	 * Looked up on first use by either the load worker or the delete action, then kept for later
	 * calls.
	 */
	private IPmRealtimeTemplHelper iPmRealtimeTemplHelper = null;

	/**
	 * Template lists keyed by device type id. The map is cleared and refilled on each load and
	 * pruned by the delete callback. The load worker fills it off the event thread, and the event
	 * thread reads it.
	 */
	Map<Integer, Vector<PmRealtimeQueryTemplBean>> templMap = new ConcurrentHashMap<Integer, Vector<PmRealtimeQueryTemplBean>>();

	/** 设备类型. */
	private int[] devTypeIds;

	/** 删除按钮. */
	private JButton btnDelete;

	/**
	 * Static, so the lookup runs once when the class loads and every dialog shares the same
	 * helper.
	 */
	private static IPmHelper iPmHelper = Lookup.getDefault().lookup(
			IPmHelper.class);
	// 模板删除的回调
	private IPmRealtimeTemplMsgCallBack realtimeMsgCallBack = null;

	/**
	 * This constructor passes 0 as maxSelectedCnt and registers no delete callback, so
	 * realtimeMsgCallBack stays null.
	 */
	public PmRealtimeTemplSelectDialog(final Frame owner,
			final Integer[] selectIds, final int selectType,
			final int[] devTypeIds) {
		this(owner, selectIds, selectType, 0);
		this.devTypeIds = devTypeIds;
	}

	public PmRealtimeTemplSelectDialog(final Dialog owner,
			final Integer[] selectIds, final int selectType,
			final int[] devTypeIds) {
		this(owner, selectIds, selectType, 0);
		this.devTypeIds = devTypeIds;
		realtimeMsgCallBack = new IPmRealtimeTemplMsgCallBack() {

			// Every bean whose id is in idArr is removed, through the Vector's own iterator so the
			// Vector can change while it is iterated.
			public void onPmRealtimeTemplDelete(int[] idArr, int fromLoginIndex) {
				// A null or empty id array leaves templMap unchanged.
				if (idArr == null || idArr.length == 0) {
					return;
				}
				Iterator<Map.Entry<Integer, Vector<PmRealtimeQueryTemplBean>>> iterator = templMap
						.entrySet().iterator();
				for (; iterator.hasNext();) {
					Map.Entry<Integer, Vector<PmRealtimeQueryTemplBean>> entry = iterator
							.next();
					Vector<PmRealtimeQueryTemplBean> beans = entry.getValue();
					for (Iterator<PmRealtimeQueryTemplBean> it = beans.iterator(); it.hasNext();) {
						PmRealtimeQueryTemplBean bean = it.next();
						// Each bean is compared against every deleted id. For example, idArr {3,
						// 7} removes beans 3 and 7 from every device type's list.
						for (int id : idArr) {
							if (bean.getId() == id) {
								it.remove();
								break;
							}
						}
					}
				}
			}
		};
		// Kept registered until closeDialog removes it.
		iPmHelper.addRealtimePmQueryTemplListener(realtimeMsgCallBack);
	}

	/**
	 * Instantiates a new pm realtime templ select dialog.
	 * 
	 * @param owner
	 *            the owner
	 * @param selectIds
	 *            the select ids
	 * @param selectType
	 *            the select type
	 * @param maxSelectedCnt
	 *            the max selected cnt
	 */
	public PmRealtimeTemplSelectDialog(final Frame owner,
			final Integer[] selectIds, final int selectType,
			final int maxSelectedCnt) {
		super(owner, selectIds, selectType, maxSelectedCnt);

	}

	/**
	 * Instantiates a new pm realtime templ select dialog.
	 * 
	 * @param owner
	 *            the owner
	 * @param selectIds
	 *            the select ids
	 * @param selectType
	 *            the select type
	 * @param maxSelectedCnt
	 *            the max selected cnt
	 */
	public PmRealtimeTemplSelectDialog(final Dialog owner,
			final Integer[] selectIds, final int selectType,
			final int maxSelectedCnt) {
		super(owner, selectIds, selectType, maxSelectedCnt);
	}

	protected String getDialogTitle() {
		return bundle.getString("selectTemplate");
	}

	protected String[] getColunmNames() {
		// The first name heads the select column; getObject fills the other four.
		return new String[] { bundle.getString("title.select"),
				bundle.getString("seq"), bundle.getString("templateName"),
				bundle.getString("creator"), bundle.getString("remark") };
	}

	/**
	 * 获取表格中显示的数据.
	 * 
	 * @return the data vector
	 */
	@SuppressWarnings("unchecked")
	protected Vector<PmRealtimeQueryTemplBean> getDataVector() {
		SwingWorker<ErrorCode, Void> sw = new SwingWorker<ErrorCode, Void>() {

			@Override
			protected ErrorCode doInBackground() throws Exception {
				if (iPmRealtimeTemplHelper == null) {
					iPmRealtimeTemplHelper = Lookup.getDefault().lookup(
							IPmRealtimeTemplHelper.class);
				}
				ClientInfoBean info = ClientInfoFactory.create(0);
				// Cleared first so that templates from an earlier load do not survive into this
				// one.
				templMap.clear();

				// The helper fills the map it is given and reports its status as the returned
				// ErrorCode.
				ErrorCode errorCode = iPmRealtimeTemplHelper.getAllTempl(info,
						devTypeIds, templMap);
				return errorCode;
			}

			protected void done() {
				ErrorCode errorCode = null;
				try {
					errorCode = (ErrorCode) this.get();
					if (!ErrorCodeUtil.isSuccess(errorCode)) {
						ErrorCodeUtil.showAlertMsg(errorCode);
						return;
					}
					Vector<PmRealtimeQueryTemplBean> templs = getDataList();
					// An empty result returns before the rows are rebuilt, so the table keeps its
					// earlier rows.
					if (templs == null || templs.isEmpty()) {
						return;
					}
					// getDataObject builds the table data from the loaded templates and selectIds.
					data = getDataObject(templs, selectIds);
					setDataForTableModel();

					initTableSetting();
				} catch (Exception ex) {
					// Failures from get(), including errors thrown by the helper, are logged and
					// reported to the user; the table keeps its earlier contents.
					logger.error(ex, ex);
					ExceptionUtils.handleException(ex);
				}

			};
		};
		sw.execute();
		// Returns at once, before the worker has finished, so the list comes from templMap as it
		// stands at that moment.
		return getDataList();
	}

	private Vector<PmRealtimeQueryTemplBean> getDataList() {

		// Only the first device type is read. The Frame and Dialog constructors that take
		// maxSelectedCnt leave devTypeIds null, which gives an empty list.
		if (devTypeIds == null || templMap.get(devTypeIds[0]) == null) {
			return new Vector<PmRealtimeQueryTemplBean>();
		}
		return templMap.get(devTypeIds[0]);
	}

	/**
	 * Gets the object.
	 * 
	 * @param obj
	 *            the obj
	 * @return the object
	 */
	@Override
	protected Object[] getObject(PmRealtimeQueryTemplBean obj) {
		// The array is one shorter than the column count, leaving out the select column. With five
		// names this gives four cells: id, name, creator and remark.
		Object[] objs = new Object[getColunmNames().length - 1];

		objs[0] = obj.getId();
		objs[1] = obj.getName();
		objs[2] = obj.getCreater();
		objs[3] = obj.getRemark();

		return objs;
	}

	/**
	 * Gets the object by id.
	 * 
	 * @param id
	 *            the id
	 * @return the object by id
	 */
	@Override
	public PmRealtimeQueryTemplBean getObjectById(Number id) {
		// Requires devTypeIds to be set and templMap to hold a list for its first entry. Returns
		// null when no bean has the given id.
		Vector<PmRealtimeQueryTemplBean> beans = templMap.get(devTypeIds[0]);

		for (PmRealtimeQueryTemplBean bean : beans) {
			if (id.intValue() == bean.getId()) {
				return bean;
			}
		}
		return null;
	}

	@Override
	public Number getObjectId(PmRealtimeQueryTemplBean obj) {
		return obj.getId();
	}

	public ButtonPanel createButtonPanel() {
		// Columns 2, 4 and 6 hold Delete, OK and Cancel. Column 3 grows to take the spare width,
		// which pushes OK and Cancel to the right.
		FormLayout formLayout = new FormLayout(
				"2dlu,p,f:2dlu:g,p,2dlu,p,2dlu", "2dlu,pref,2dlu");
		CellConstraints ccLabel = new CellConstraints();
		ButtonPanel btnPanel = new ButtonPanel();
		btnPanel.setLayout(formLayout);
		btnDelete = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("delete")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				actionPerformedForDeleteButton();
			}
		});
		// Each change to the table model recounts the checked rows, so Delete is enabled only
		// while at least one row is checked.
		table.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				btnDelete.setEnabled(getRowCheckedCount() > 0);

			}
		});

		btnOk = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("ok")) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {

				// A failed validation leaves the dialog open and submitFlag unchanged.
				if (!validation()) {
					return;
				}

				// Only this path sets submitFlag; Cancel and the default cancel action close the
				// dialog without setting it.
				submitFlag = true;
				closeDialog();
			}
		});
		JButton btnCancel = JButtonFactory.createButton(new AbstractAction(
				CommonBundle.getString("cancel")) {

			private static final long serialVersionUID = -223455665434L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				closeDialog();
			}
		});
		setDefaultCancelAction(new AbstractAction() {

			private static final long serialVersionUID = 8202071654693817055L;

			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		// Makes OK both the dialog's default action and the root pane's default button.
		setDefaultAction(btnOk.getAction());
		this.getRootPane().setDefaultButton(btnOk);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		btnPanel.add(btnDelete, ccLabel.xy(2, 2));
		btnPanel.add(new JLabel(), ccLabel.xy(3, 2));
		btnPanel.add(btnOk, ccLabel.xy(4, 2));
		btnPanel.add(btnCancel, ccLabel.xy(6, 2));
		return btnPanel;
	}

	@Override
	protected void closeDialog() {
		super.closeDialog();
		// For constructors that registered no callback, realtimeMsgCallBack is null when this call
		// is made.
		iPmHelper.removeRealtimePmQueryTemplListener(realtimeMsgCallBack);
	}

	private void actionPerformedForDeleteButton() {
		// Disables the button again if it was clicked while no row was checked.
		if (getRowCheckedCount() <= 0) {
			btnDelete.setEnabled(false);
			return;
		}
		if (iPmRealtimeTemplHelper == null) {
			iPmRealtimeTemplHelper = Lookup.getDefault().lookup(
					IPmRealtimeTemplHelper.class);
		}
		SwingWorker sw = new SwingWorker() {

			@Override
			protected Object doInBackground() throws Exception {
				ClientInfoBean info = ClientInfoFactory.create(0);
				// The checked ids are read from the table model on the worker thread.
				int[] ids = getCheckIds();
				return iPmRealtimeTemplHelper.removeTempl(info, ids);
			}

			protected void done() {
				try {
					final ErrorCode errorCode = (ErrorCode) this.get();
					if (!ErrorCodeUtil.isSuccess(errorCode)) {
						ErrorCodeUtil.showAlertMsg(errorCode);
						return;
					}
					// Rows are removed only after the server reports success; this path does not
					// change templMap itself.
					removeCheckedRows();
				} catch (Exception ex) {
					ExceptionUtils.handleException(ex);
				}

			};
		};
		sw.execute();
	}

	/**
	 * The first cell of a row may be a JRadioButton or a Boolean. A row is counted only if that
	 * cell is selected or true; a cell of any other type is not counted.
	 */
	private int getRowCheckedCount() {
		int checkCount = 0;
		for (Object row : dm.getDataVector()) {
			@SuppressWarnings("unchecked")
			Vector<Object> rowData = (Vector<Object>) row;
			Object selected = rowData.get(0);
			if (selected instanceof JRadioButton) {
				JRadioButton selectButton = (JRadioButton) selected;
				if (selectButton.isSelected()) {
					checkCount++;
				}
			} else if (selected instanceof Boolean) {
				if (((Boolean) selected).booleanValue()) {
					checkCount++;
				}
			}
		}
		return checkCount;
	}

	/**
	 * Collects the ids of checked rows from each row's second cell, keeping only Integer values. A
	 * row whose first cell is neither type is not skipped. For example, rows [true, 5], [false, 8]
	 * and [true, "x"] give {5}.
	 */
	private int[] getCheckIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object row : dm.getDataVector()) {
			@SuppressWarnings("unchecked")
			Vector<Object> rowData = (Vector<Object>) row;
			Object selected = rowData.get(0);
			if (selected instanceof JRadioButton) {
				JRadioButton selectButton = (JRadioButton) selected;
				if (selectButton.isSelected() == false) {
					continue;
				}
			} else if (selected instanceof Boolean) {
				if (((Boolean) selected).booleanValue() == false) {
					continue;
				}
			}
			Object idObj = rowData.get(1);
			if (idObj instanceof Integer) {
				ids.add((Integer) idObj);
			}
		}
		int[] array = new int[ids.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = ids.get(i).intValue();
		}
		return array;
	}

	private void removeCheckedRows() {
		// Uses the same checked test as getCheckIds, so the rows removed match the ids sent to
		// removeTempl.
		Vector<Object> datas = dm.getDataVector();
		List<Integer> checkRowIndexs = new ArrayList<Integer>();
		for (int i = 0; i < datas.size(); i++) {
			Object row = datas.get(i);
			@SuppressWarnings("unchecked")
			Vector<Object> rowData = (Vector<Object>) row;
			Object selected = rowData.get(0);
			if (selected instanceof JRadioButton) {
				JRadioButton selectButton = (JRadioButton) selected;
				if (selectButton.isSelected() == false) {
					continue;
				}
			} else if (selected instanceof Boolean) {
				if (((Boolean) selected).booleanValue() == false) {
					continue;
				}
			}
			checkRowIndexs.add(i);
		}
		// 从后往前删除, 避免前面的行删除后索引偏移
		for (int i = checkRowIndexs.size() - 1; i >= 0; i--) {
			// With checked indexes [1, 3], row 3 is removed first and then row 1.
			dm.removeRow(checkRowIndexs.get(i));
		}

	}
}
