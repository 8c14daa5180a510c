/*
 * Shows historical traffic statistics as a paged, read-only six-column table inside a NetBeans
 * window. The Query, Previous and Next buttons replace the current condition and call
 * resetPageQuery. On a SwingWorker, resetPageQuery ends the old server-side page query and begins
 * a new one, then posts afterQuery and rebuild to the event thread. onRecv receives a page count
 * and a stop flag; it updates the PageNavigator and rebuilds on the first non-zero count after a
 * reset. The condition, query id, initial flag and stopped flag are shared between the event
 * thread and the worker. Opening the window starts and subscribes a query; closing it
 * unsubscribes.
 */
package com.welmerex.pm.traffic;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.MatteBorderFactory;
import com.welmerex.component.factory.ToolBarFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.table.FHTable;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TextAndMnemonicUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.IPmPageQueryMsgCallBack;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.PageQueryIdentify;
import com.welmerex.interfaces.bean.PageQueryType;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryResult;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import com.welmerex.pm.actions.ViewTrafficStatisticalAction;
import com.welmerex.pm.component.PageNavigator;
import com.welmerex.pm.traffic.querydialog.TrafficStatDialog;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public class TrafficStatTableTc extends TopComponent implements IHelperAction {

	/**
	 * Returned by preferredID as the window's id.
	 */
	public static final String PREFERENCEID = "trafficStatisticalTable";
	private ResourceBundle bundle = ResourceManager
			.getBundle(TrafficStatTableTc.class);
	/**
	 * The condition every page query is built from, through getHisPmQueryCondition; initButtonText
	 * reads its cycle and hasTime reads its statistical type, so it must not be null.
	 */
	private TrafficStatConditonBean conditionBean;
	private FHTable table;
	private NormalTableModel tableModel;
	private JButton btnQuery;
	private JButton btnRefresh;
	private JButton btnPreQuery;
	private JButton btnNextQuery;
	/**
	 * Non-null only while a progress indicator is shown; startProcessComponent returns early while
	 * it is set, so a second beforeQuery adds no second indicator.
	 */
	protected ProgressHandle processHandle;
	private JComponent processComponent;
	private PageNavigator pageNavigator;
	private TrafficPmTablePageImpl tablePage;
	private IPmPageQueryMsgCallBack callBack;
	/**
	 * Looked up once per window from the global Lookup and used for every begin, end, subscribe
	 * and unsubscribe call.
	 */
	IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);
	/**
	 * Set from the server's begin response and sent with every later request; reset to 0 after a
	 * successful end request.
	 */
	private int queryId;
	/**
	 * Cleared whenever a new condition is queried, so that onRecv rebuilds the navigator once, on
	 * the first non-zero page count for that query.
	 */
	private boolean initial;
	/**
	 * Starts true; startPmPageQuery clears it and onRecv sets it from the stop flag. It gates the
	 * Query and Previous buttons, and whether stopPmPageQuery sends an end request.
	 */
	private boolean stoped = true;
	private AbstractBean bean = null;

	/**
	 * Keeps the given condition object itself; initComponent reads its cycle at once, so it must
	 * be non-null here.
	 */
	public TrafficStatTableTc(TrafficStatConditonBean condition,
			AbstractBean bean) {
		this.conditionBean = condition;
		this.bean = bean;
		initComponent();
	}

	/**
	 * The operation panel must be built first, because initButtonText labels the Previous and Next
	 * buttons that createOperationPanel creates.
	 */
	private void initComponent() {
		String title = bundle.getString("title.trafficStatisticalTable");
		setName(title);
		setToolTipText(title);
		setLayout(new BorderLayout());
		add(createOperationPanel(), BorderLayout.SOUTH);
		add(createTablePanel(), BorderLayout.CENTER);
		initButtonText();
	}

	private JPanel createOperationPanel() {
		// Two columns: a growing left cell for the page navigator, a 4dlu gap, and a right cell at
		// its preferred size for the buttons.
		FormLayout layout = new FormLayout("p:g,4dlu,p", "p");
		PanelBuilder panelBuilder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();
		panelBuilder.add(createLeftOperationPanel(), cc.xy(1, 1));
		panelBuilder.add(createRightOperationPanel(), cc.xy(3, 1));
		return panelBuilder.getPanel();
	}

	private JPanel createRightOperationPanel() {
		JPanel rightPanel = JPanelFactory.createPanel(new FlowLayout(
				FlowLayout.RIGHT, 6, 6));
		rightPanel.add(getProcessComponent());
		rightPanel.add(getQueryButton());
		rightPanel.add(getPreQueryButton());
		rightPanel.add(getNextQueryButton());
		rightPanel.add(getRefreshButton());
		return rightPanel;
	}

	private JPanel createLeftOperationPanel() {
		// The callback must exist before componentOpened's query subscribes it in
		// startPmPageQuery.
		callBack = new PmPageQueryCallBack(this);
		tablePage = new TrafficPmTablePageImpl(this);
		pageNavigator = new PageNavigator(tablePage);
		return pageNavigator;
	}

	private JComponent createTablePanel() {
		JPanel tablePanel = JPanelFactory.createPanel(new BorderLayout());
		// createTableModel also stores the model in tableModel, which beforeQuery and
		// addTableDatas work on.
		table = new FHTable(createTableModel());
		JScrollPane scrollPaneTable = JScrollPaneFactory.createScrollPane(table,
				MatteBorderFactory.createMatteBorder(4));
		TreeTableMouseAdapter mouseAdapter = new TreeTableMouseAdapter(table,
				(String) null);
		table.addMouseListener(mouseAdapter);
		// Sorting reorders only the view; addTableDatas and removeAllRows still work on model
		// rows.
		table.setAutoCreateRowSorter(true);
		scrollPaneTable.addMouseListener(mouseAdapter);
		tablePanel.add(scrollPaneTable, BorderLayout.CENTER);
		tablePanel.add(ToolBarFactory.createToolBar(null, table),
				BorderLayout.NORTH);
		return tablePanel;
	}

	/**
	 * Every cell is read-only; the six columns are in the same order that addTableDatas fills each
	 * row.
	 */
	protected NormalTableModel createTableModel() {
		tableModel = new NormalTableModel() {

			private static final long serialVersionUID = 2519233874204890535L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		tableModel.addColumn(bundle.getString("column.object"));
		tableModel.addColumn(bundle.getString("column.pmCode"));
		tableModel.addColumn(bundle.getString("column.pmValue"));
		tableModel.addColumn(bundle.getString("column.unit"));
		tableModel.addColumn(bundle.getString("column.startTime"));
		tableModel.addColumn(bundle.getString("column.endTime"));
		return tableModel;
	}

	/**
	 * Created once and reused; startProcessComponent adds to it directly, which relies on
	 * createRightOperationPanel having called this first.
	 */
	private JComponent getProcessComponent() {
		if (processComponent == null) {
			processComponent = JPanelFactory.createPanel(new FlowLayout(
					FlowLayout.LEFT, 5, 0));
		}
		return processComponent;
	}

	/**
	 * Shows an indeterminate bar with a label, because a page query reports no progress amount.
	 */
	public void startProcessComponent() {
		if (processHandle != null) {
			return;
		}
		processHandle = ProgressHandleFactory.createHandle(bundle
				.getString("loadingPmData"));
		JComponent pComponent = ProgressHandleFactory
				.createProgressComponent(processHandle);
		JComponent pLabel = ProgressHandleFactory
				.createMainLabelComponent(processHandle);
		processComponent.add(pLabel);
		processComponent.add(pComponent);
		processComponent.setVisible(true);
		processHandle.start();
		processHandle.switchToIndeterminate();
	}

	/**
	 * Finishes and drops the handle and removes the label and bar, so the next
	 * startProcessComponent can add fresh ones; it does nothing when no indicator is showing.
	 */
	public void stopPrecessComponent() {
		if (processHandle != null) {
			processHandle.finish();
			processHandle = null;
			processComponent.removeAll();
			processComponent.updateUI();
		}
	}

	/**
	 * Each call makes a new button and overwrites btnQuery, so it is called only once, from
	 * createRightOperationPanel.
	 */
	private JButton getQueryButton() {
		btnQuery = JButtonFactory.createButton(bundle.getString("button.query"));
		btnQuery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String title = ResourceManager.getMessage(
						ViewTrafficStatisticalAction.class,
						"title.dialog.trafficStatDetail");
				// The dialog edits a copy with its cycle set to 4, so the window's condition
				// changes only when the dialog is confirmed.
				TrafficStatConditonBean copy = TrafficUtil
						.copyCondition(conditionBean);
				copy.setCycle(4);
				TrafficStatDialog dialog = new TrafficStatDialog(
						WindowUtil.getCurrentFrame(), title,
						1, copy, bean);
				boolean isConfirmed = dialog.showDialog();
				if (isConfirmed) {
					queryCondition(dialog.getStatisticalCondition());
				}
			}
		});
		return btnQuery;
	}

	/** Queries the given condition from page 1, as the Query button does after its dialog. */
	public void queryCondition(TrafficStatConditonBean condition) {
		setConditionBean(condition);
		setInitial(false);
		resetPageQuery(true, false, true, false, true);
		initButtonText();
	}

	// the next period may only be queried if it does not start in the future
	private boolean getNextQueryButtonState() {
		// Builds the candidate with the same hasTime() flag the Next button uses, so this check
		// matches the condition Next would actually query.
		TrafficStatConditonBean nextConditon = TrafficUtil
				.getPreNextCondition(true, conditionBean, hasTime());
		Date startTime = nextConditon.getStartTime();
		if (DateTimeUtil.compareTwoDateBySenconds(startTime, new Date()) > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Cycles 1 and 4 share the "date" text; 2 gives "week", 3 gives "month", and any other value
	 * gives null.
	 */
	private String getCycleDisname(int cycle) {
		ResourceBundle rb = ResourceManager
				.getBundle(TrafficStatChartTc.class);
		if (cycle == 1
				|| cycle == 4) {
			return rb.getString("date");
		} else if (cycle == 2) {
			return rb.getString("week");
		} else if (cycle == 3) {
			return rb.getString("month");
		}
		return null;
	}

	/**
	 * Takes both labels from TrafficStatChartTc's bundle and substitutes {cycle}; for example,
	 * cycle 2 puts the "week" text into both the Previous and Next labels.
	 */
	private void initButtonText() {
		int cycle = conditionBean.getCycle();
		String cycleTex = getCycleDisname(cycle);
		ResourceBundle rb = ResourceManager
				.getBundle(TrafficStatChartTc.class);
		TextAndMnemonicUtil.setTextAndMnemonic(btnPreQuery, rb.getString(
				"button_previous").replace("{cycle}", cycleTex));
		TextAndMnemonicUtil.setTextAndMnemonic(btnNextQuery, rb.getString(
				"button_next").replace("{cycle}", cycleTex));
	}

	/**
	 * Moves the condition forward one period and then resets exactly as a confirmed Query does.
	 */
	private JButton getNextQueryButton() {
		btnNextQuery = JButtonFactory.createButton("");
		btnNextQuery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setConditionBean(TrafficUtil.getPreNextCondition(true,
						conditionBean, hasTime()));
				setInitial(false);
				resetPageQuery(true, false, true, false, true);
			}
		});
		return btnNextQuery;
	}

	private JButton getPreQueryButton() {
		btnPreQuery = JButtonFactory.createButton("");
		btnPreQuery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setConditionBean(TrafficUtil.getPreNextCondition(false,
						conditionBean, hasTime()));
				setInitial(false);
				resetPageQuery(true, false, true, false, true);
			}
		});
		return btnPreQuery;
	}

	/**
	 * Refresh sends no new request; it only asks the navigator to rebuild for the current query.
	 */
	private JButton getRefreshButton() {
		btnRefresh = JButtonFactory.createButton(bundle
				.getString("button.refresh"));
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rebuild();
			}
		});
		return btnRefresh;
	}

	/**
	 * Statistical types 4 and 5 give false and every other type gives true; the result is passed
	 * to getPreNextCondition when stepping periods.
	 */
	private boolean hasTime() {
		int statType = conditionBean.getStatisticalType();
		if (statType == 5
				|| statType == 4) {
			return false;
		}
		return true;
	}

	public PmQueryConditionBean getHisPmQueryCondition() {
		return TrafficUtil.getPmQueryConditionBean(conditionBean);
	}

	/**
	 * The page count is applied first. Only the first non-zero count after a reset sets initial
	 * and rebuilds, so later messages for the same query just update the count. A stop value of 1
	 * marks the query stopped; any other value keeps Query and Previous disabled.
	 */
	public void onRecv(int pageCount, int stop) {
		updateTalbePage(pageCount);
		if (pageCount != 0 && !isInitial()) {
			System.out.println("feawfafeafawfawfawfawfafafaf");
			setInitial(true);
			rebuild();
		}
		setStoped(stop == 1);
		updateQueryButtonState();
	}

	/**
	 * Clears the old rows so results of two conditions never mix, and disables all four buttons
	 * until afterQuery runs.
	 */
	public void beforeQuery() {
		btnQuery.setEnabled(false);
		btnPreQuery.setEnabled(false);
		btnNextQuery.setEnabled(false);
		btnRefresh.setEnabled(false);
		if (tableModel.getRowCount() > 0) {
			tableModel.removeAllRows();
		}
		startProcessComponent();
	}

	/**
	 * Refresh is always re-enabled, while the other buttons follow updateQueryButtonState. A null
	 * list leaves the table empty, as every call in this class passes.
	 */
	public void afterQuery(List<PmStatisticsBean> datas) {
		stopPrecessComponent();
		updateQueryButtonState();
		btnRefresh.setEnabled(true);
		addTableDatas(datas);
	}

	/**
	 * Next also needs its period not to start in the future, so it can stay disabled while
	 * Previous is enabled.
	 */
	private void updateQueryButtonState() {
		boolean isStoped = isStoped();
		btnQuery.setEnabled(isStoped);
		btnPreQuery.setEnabled(isStoped);
		btnNextQuery.setEnabled(isStoped && getNextQueryButtonState());
	}

	/**
	 * The query is marked running before the request. If begin fails, an alert is shown, the query
	 * is marked stopped again and null is returned. The stored query id is used by later end
	 * requests. A subscribe failure also returns null, with the id and running state left as set.
	 */
	private ErrorCode startPmPageQuery(boolean subscribe) {
		setStoped(false);
		PmPageQueryResult result = new PmPageQueryResult();
		ErrorCode errorCode = helper.statPmPageQuery(ClientInfoFactory
				.create(0), getPmPageQueryCondition(PageQueryType.PAGEQUERY_BEGIN), result);
		if (!ErrorCodeUtil.isSuccess(errorCode)) {
			ErrorCodeUtil.showAlerMsgLater(errorCode);
			setStoped(true);
			return null;
		}
		setQueryId(result.iQueryID);
		if (!subscribe) {
			return errorCode;
		}
		boolean isSuccess = helper.subscribePmPageQueryMessage(ClientInfoFactory
				.create(0), callBack, result.msgBaseLine);
		if (!isSuccess) {
			JideOptionPaneFactory.createMessageDialog(bundle
					.getString("message.subscribeFail"), null);
			return null;
		}
		return errorCode;
	}

	/**
	 * The end request is sent only while isStoped() is true; otherwise errorCode stays null. With
	 * unSubscribe the result is always null. For example, while stoped is false a reset with
	 * beStoped true ends at this step: afterQuery is posted and no new query begins.
	 */
	private ErrorCode stopPmPageQuery(boolean unSubscribe) {
		ErrorCode errorCode = null;
		if (isStoped()) {
			PmPageQueryResult result = new PmPageQueryResult();
			errorCode = helper.statPmPageQuery(ClientInfoFactory.create(0),
					getPmPageQueryCondition(PageQueryType.PAGEQUERY_END), result);
			if (!ErrorCodeUtil.isSuccess(errorCode)) {
				ErrorCodeUtil.showAlerMsgLater(errorCode);
				return null;
			}
			setQueryId(0);
		}

		if (unSubscribe) {
			boolean isSuccessed = helper.unSubscribePmPageQueryMessage(callBack);
			if (!isSuccessed) {
				JideOptionPaneFactory.createMessageDialog(bundle
						.getString("message.unSubscribeError"), null);
			}
			return null;
		}
		return errorCode;
	}

	/**
	 * Runs on the calling thread, normally the event thread. beforeQuery() disables the buttons
	 * first; the server calls then run on a worker thread. The flags are applied in order: stop
	 * the old query, then start a new one, then refresh. A null ErrorCode from either step ends
	 * the worker at once; afterQuery() is still posted to restore the window, but rebuild() is
	 * skipped.
	 */
	private void resetPageQuery(final boolean beStoped,
			final boolean unSubscribe, final boolean started,
			final boolean subscribe, final boolean isExcute) {
		// Runs on the calling thread before the worker starts, so the buttons are already disabled
		// when any server call begins.
		beforeQuery();
		SwingWorker<ErrorCode, Void> sw = new SwingWorker<ErrorCode, Void>() {

			@Override
			protected ErrorCode doInBackground() throws Exception {
				ErrorCode errorCode = null;
				if (beStoped) {
					errorCode = stopPmPageQuery(unSubscribe);
					if (errorCode == null) {
						postAfterQuery();
						return null;
					}
				}
				if (started) {
					// The navigator goes back to page 1 before the begin request, because every
					// new query starts from its first page.
					pageNavigator.setCurrentPage(1);
					errorCode = startPmPageQuery(subscribe);
				}
				// componentOpened passes isExcute false, so after a successful start nothing is
				// posted here. The progress indicator and disabled buttons stay as beforeQuery
				// left them.
				if (errorCode == null) {
					postAfterQuery();
					return errorCode;
				}
				if (isExcute) {
					// afterQuery and rebuild touch Swing components, so they are posted to the
					// event thread rather than called from doInBackground.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							afterQuery(null);
							rebuild();
						}
					});
				}
				return errorCode;
			}
		};
		sw.execute();
	}

	/**
	 * Lets the worker restore buttons and stop the progress indicator on the event thread when it
	 * ends early.
	 */
	private void postAfterQuery() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				afterQuery(null);
			}
		});
	}

	/**
	 * Always asks for page 1, with the page size taken from the global table row limit and the
	 * currently stored query id.
	 */
	private PmPageQueryBean getPmPageQueryCondition(PageQueryType queryType) {
		PmPageQueryBean pageQueryCondition = new PmPageQueryBean();
		pageQueryCondition.ePageQueryType = queryType;
		pageQueryCondition.ePageQueryIdentify = PageQueryIdentify.PAGEQUERY_HIS_PM;
		pageQueryCondition.condition = getHisPmQueryCondition();
		pageQueryCondition.iPageIndex = 1;
		pageQueryCondition.iPageSize = GlobalLocalSettingMgr.getSetting()
				.getTableRowLimit();
		pageQueryCondition.iQueryID = getQueryId();
		return pageQueryCondition;
	}

	/**
	 * Delegates to the navigator; it is called on the first page count, after a reset with
	 * isExcute, and by Refresh.
	 */
	public void rebuild() {
		pageNavigator.rebuild();
	}

	/**
	 * Sets the total page count before update so the navigator shows the new total.
	 */
	public void updateTalbePage(int pageCount) {
		pageNavigator.setTotalPageCount(pageCount);
		pageNavigator.update();
	}

	/**
	 * Flattens each bean's map of code id to data list into one row per data item, and skips beans
	 * whose map is null. The code name is the full name under a China locale and the short name
	 * otherwise. For example, one bean with two codes holding 3 and 2 items gives 5 rows, added in
	 * one call.
	 */
	private void addTableDatas(List<PmStatisticsBean> datas) {
		if (datas == null) {
			return;
		}
		IPmStaticDataProvider provider = CoreUtils
				.getIPmStaticDataProvider();
		Vector<Vector<?>> rows = new Vector<Vector<?>>();
		for (PmStatisticsBean data : datas) {
			if (data.getPmDataMap() == null) {
				continue;
			}
			Map<Integer, List<PmDataBean>> map = data.getPmDataMap();
			Set<Entry<Integer, List<PmDataBean>>> entrySet = map.entrySet();
			for (Entry<Integer, List<PmDataBean>> entry : entrySet) {
				List<PmDataBean> list = entry.getValue();
				int pmCodeId = entry.getKey();
				String pmCodeName = null;
				PmCodeBean pmCodeBean = provider.getPmCodeById(pmCodeId);
				if (MiscUtils.isLocalChina()) {
					pmCodeName = pmCodeBean.getName();
				} else {
					pmCodeName = pmCodeBean.getShortName();
				}
				String unit = pmCodeBean.getUnit();
				for (PmDataBean pmData : list) {
					Vector<Object> row = new Vector<Object>();
					row.add(pmData.getSourceName());
					row.add(pmCodeName);
					row.add(pmData.getValue());
					row.add(unit);
					row.add(DateTimeUtil.getDateTimeStr(pmData.getStartTime()));
					row.add(DateTimeUtil.getDateTimeStr(pmData.getEndTime()));
					rows.add(row);
				}
			}
		}
		tableModel.addRows(rows);
	}

	@Override
	protected void componentClosed() {
		// Stops the query and unsubscribes without starting a new one; because unsubscribing makes
		// stopPmPageQuery return null, the worker posts afterQuery and ends.
		resetPageQuery(true, true, false, false, false);
	}

	@Override
	protected void componentOpened() {
		// Starts and subscribes a query without stopping one first, and runs neither afterQuery
		// nor rebuild afterwards.
		resetPageQuery(false, false, true, true, false);
	}

	public int getPersistenceType() {
		// The window is never saved and restored across sessions.
		return TopComponent.PERSISTENCE_NEVER;
	}

	protected String preferredID() {
		return PREFERENCEID;
	}

	public String getHelp() {
		// Help id used for this window.
		return "trafficStatistical";
	}

	/**
	 * These accessors are synchronized because the worker thread and event-thread handlers both
	 * read and write these fields.
	 */
	public synchronized int getQueryId() {
		return queryId;
	}

	public synchronized void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public synchronized boolean isInitial() {
		return initial;
	}

	public synchronized void setInitial(boolean initial) {
		this.initial = initial;
	}

	public synchronized boolean isStoped() {
		return stoped;
	}

	public synchronized void setStoped(boolean stoped) {
		this.stoped = stoped;
	}

	/**
	 * Not synchronized; in this class it is called only from event-thread handlers.
	 */
	public void setConditionBean(TrafficStatConditonBean conditionBean) {
		this.conditionBean = conditionBean;
	}
}
