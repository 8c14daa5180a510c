/*
 * Shows historical performance data as a read-only table inside a chart view, and can pass the
 * loaded rows on to a chart window. rebuild runs the query on a SwingWorker through the looked-up
 * IPmDataHelper, handing over callBack; reciveData then appends batches on the event thread, and
 * onPullCallEnd restores the buttons once the pull ends. beforeQuery disables the template and
 * chart buttons and cancels the previous pull; afterQuery enables them again. createChartView must
 * have run before rebuild, which uses groupTableLayer, and getRightOperationPanel must have
 * created the two buttons before beforeQuery touches them.
 */
package com.welmerex.pm.history;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.help.IHelperAction;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.component.PmGroupTableLayer;
import com.welmerex.pm.history.querydialog.PmQueryDailog;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.templ.PmTemplUtils;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * 性能报表
 *
 */
@TopComponent.Description(preferredID = HistoryPmTableTopComponent.PREFERENCEID,
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class HistoryPmTableTopComponent extends AbstractPmTopComponent implements IHelperAction {

    public static final String PREFERENCEID = "HistoryPmTableTopComponent";
    private static ResourceBundle resource = NbBundle
            .getBundle(HistoryPmTableTopComponent.class);
    /**
     * Used when a data bean's time flag is set, giving time of day only; fullFormat is used
     * otherwise. Both are used only inside the event-thread runnable in reciveData.
     */
    private SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat fullFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private NumberFormat doubleformatter = NumberFormat.getInstance();
    /**
     * Condition sent by rebuild and also passed to the export dialog and the chart window;
     * replaced by rebuild with a non-null bean, by setCondition and by the template action.
     */
    private PmQueryConditionBean condition;
    /**
     * Shared with the chart window through rebuild; its pull callable is cancelled before each new
     * query and when the component closes.
     */
    private HistoryPmDataQueryCallBack callBack = new HistoryPmDataQueryCallBack(this);
    /**
     * Template preselected in the template dialog and replaced when a template is chosen; stays 0
     * when built by the other constructors.
     */
    private int selectedTmplId;
    private JButton tmpQueryButton;
    private JButton viewChartButton;
    /**
     * Null unless the AbstractBean constructor was used; when null, the preferred ID has no
     * suffix, the query dialog opens without an object, and the chart window is keyed by a
     * timestamp.
     */
    private AbstractBean queryObject;
    /**
     * Looked up once when the class loads and shared by every instance.
     */
    private static IPmDataHelper helper = Lookup.getDefault().lookup(IPmDataHelper.class);

    public HistoryPmTableTopComponent(PmQueryConditionBean conditionBean, int queryTmplId) {
        condition = conditionBean;
        selectedTmplId = queryTmplId;
        setName(resource.getString("CTL_HistoryPmTableTopComponent"));
        setToolTipText(resource.getString("CTL_HistoryPmTableTopComponent"));
    }

    /**
     * Leaves the name, condition and query object unset.
     */
    public HistoryPmTableTopComponent() {
    }

    /**
     * 新建一个性能报表
     *
     * @param objBean 查询对象
     */
    public HistoryPmTableTopComponent(AbstractBean objBean) {
        queryObject = objBean;
        setName(createTabName());
        setToolTipText(createTabName());
    }

    /**
     * Only LogicDomainBean and NEBean contribute a name; any other type, or null, yields the title
     * followed by "-" and nothing after it.
     */
    private String createTabName() {
        String objName = "";
        if (queryObject instanceof LogicDomainBean) {
            objName = ((LogicDomainBean) queryObject).getDomainName();
        } else if (queryObject instanceof NEBean) {
            objName = ((NEBean) queryObject).getName();
        }
        return resource.getString("CTL_HistoryPmTableTopComponent") + "-" + objName;
    }

    @Override
    protected String preferredID() {
        // Appending the oid gives one ID per query object, so an object with oid 42 maps to
        // "HistoryPmTableTopComponent42".
        if (queryObject == null) {
            return PREFERENCEID;
        }
        return PREFERENCEID + queryObject.getOid();
    }

    @Override
    protected ChartView createChartView() {
        // Built lazily on the first call; tableModel and groupTableLayer exist only after that
        // call.
        if (chartView == null) {
            chartView = new ChartView(2, HistoryChartPanel.class);
            tableModel = createTableModel();
            groupTableLayer = new PmGroupTableLayer(tableModel, "Popup/Pm/HistoryPmTable");
            groupTableLayer.getTable().putClientProperty("pm_data_unit_type", "Mbit/s");
            chartView.addLayer(bundle.getString("tableLayer"),
                    groupTableLayer);
        }
        return chartView;
    }

    @Override
    protected DefaultTableModel createTableModel() {
        // Every cell is read-only, whatever row or column is asked for.
        NormalTableModel model = new NormalTableModel() {

            private static final long serialVersionUID = 2519233874204890535L;

            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

        // Eleven columns; reciveData adds values in exactly this order, and column 1 holds the
        // PmDataBean that the chart action reads back.
        model.addColumn(bundle.getString("serialId"));
        model.addColumn(bundle.getString("sourceName"));
        model.addColumn(bundle.getString("lineNo"));
        model.addColumn(bundle.getString("pmCodeGroup"));
        model.addColumn(bundle.getString("pmCodeType"));
        model.addColumn(bundle.getString("pmCodeName"));
        model.addColumn(bundle.getString("pmCodeNameEn"));
        model.addColumn(bundle.getString("value"));
        model.addColumn(bundle.getString("unit"));
        model.addColumn(bundle.getString("startTime"));
        model.addColumn(bundle.getString("endTime"));
        return model;
    }

    @Override
    public void rebuild() {
        // Reruns the query with the current condition unchanged.
        rebuild(null);
    }

    public void rebuild(PmQueryConditionBean conditionBean) {
        // The unit property is set again on every query, not only when the view is created.
        groupTableLayer.getTable().putClientProperty("pm_data_unit_type", "Mbit/s");
        if (conditionBean != null) {
            this.condition = conditionBean;
        }
        // Runs on the calling thread before the worker starts, so the buttons are disabled and the
        // earlier pull is cancelled first.
        beforeQuery();
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // Cancels any pull callable still registered on callBack from an earlier query.
                if (callBack.getPullCallable() != null) {
                    callBack.getPullCallable().cancel();
                }
                ErrorCode errorCode;
                boolean isPas = false;
                try {
                    errorCode = helper.queryHistoryPm(ClientInfoFactory.create(0),
                            condition, callBack, isPas);
                    // The alert is shown and the buttons restored here only when both code and
                    // type are nonzero; in other cases restoring the buttons is left to
                    // onPullCallEnd.
                    if (errorCode.getCode() != 0 && errorCode.getType() != 0) {
                        final ErrorCode shownCode = errorCode;
                        // Dialogs and button state are Swing objects, so the work is posted to the
                        // event thread.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                ErrorCodeUtil.showAlertMsg(shownCode);
                                afterQuery();
                            }
                        });
                    }
                } catch (final IceException ex) {
                    // A remote failure is reported on the event thread and the buttons are
                    // restored, since no data callback will follow.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            ExceptionUtils.handleException(ex);
                            afterQuery();
                        }
                    });
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * 接收历史性能数据
     */
    public void reciveData(final PmStatisticsBean... beans) throws Exception {
        // Rows are added on the event thread, so each batch is handed over through invokeLater.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                // If the table is already at the configured limit, the whole batch is dropped;
                // with a limit of 1000 and 1000 rows, nothing is added.
                int rowCount = tableModel.getRowCount();
                //如果表格已达到限制行数，不再接收数据
                if (rowCount >= GlobalLocalSettingMgr.getSetting().getTableRowLimit()) {
                    return;
                }

                // Listeners are detached so that each addRow fires no event; both exits below
                // attach them again and fire a single fireTableDataChanged.
                TableModelListener[] listeners = tableModel.getTableModelListeners();
                for (TableModelListener listener : listeners) {
                    tableModel.removeTableModelListener(listener);
                }

                for (PmStatisticsBean statisicsBean : beans) {
                    Map<Integer, List<PmDataBean>> dataMap = statisicsBean.getPmDataMap();
                    for (Map.Entry<Integer, List<PmDataBean>> entry : dataMap.entrySet()) {
                        List<PmDataBean> list = entry.getValue();
                        for (PmDataBean bean : list) {
                            Vector<Object> rowData = new Vector<Object>();
                            // The group may be null, in which case an empty string goes into the
                            // group column.
                            PmCodeBean codeBean = PmStaticData.getPmCodeById(bean.getPmCodeId());
                            PmCodeGroupBean groupBean = PmStaticData.getPmCodeGroupById(codeBean.getGroupId());

                            //名称取原指标的名称，非简单指标的其余信息取其基础指标
                            String pmCodeName = codeBean.getName();
                            String pmCodeNameEn = codeBean.getShortName();
                            // For codes whose type is not 1, the name and short name stay those of
                            // the original code, but the code column and the unit come from the
                            // base code found through getNoramlCodeId.
                            if (codeBean.getPmCodetype() != 1) {
                                codeBean = PmStaticData.getPmCodeById(codeBean.getNoramlCodeId());
                            }

                            // The serial number counts from 1, so with 3 rows already present the
                            // new row gets "4"; it is stored as a String.
                            int rowSerialId = tableModel.getRowCount() + 1; //这里序列号从1开始
                            rowData.add(String.valueOf(rowSerialId));
                            // The whole data bean is stored in this column so that the chart
                            // action can rebuild its statistics from it.
                            rowData.add(bean);
                            rowData.add(bean.getLineNo());
                            if (groupBean == null) {
                                rowData.add("");
                            } else {
                                rowData.add(groupBean.toString());
                            }
                            rowData.add(codeBean);
                            rowData.add(pmCodeName);
                            rowData.add(pmCodeNameEn);
                            rowData.add(bean.getStrValue());
                            rowData.add(codeBean.getUnit());
                            if (bean.isTimeFlag()) {
                                rowData.add(shortFormat.format(bean.getStartTime()));
                                rowData.add(shortFormat.format(bean.getEndTime()));
                            } else {
                                rowData.add(fullFormat.format(bean.getStartTime()));
                                rowData.add(fullFormat.format(bean.getEndTime()));
                            }
                            //达到限制行数时不再添加数据，并提示可导出
                            tableModel.addRow(rowData);
                            // Called after every row, not just once per batch.
                            updateRowSelectedState();

                            rowCount = tableModel.getRowCount();
                            // When the limit is reached inside a batch, the rest of the batch is
                            // discarded, the listeners are restored, a limit tip is shown and the
                            // export dialog is offered for the current condition.
                            if (rowCount == GlobalLocalSettingMgr.getSetting().getTableRowLimit()) {
                                groupTableLayer.showRowLimitTip();
                                updateRowSelectedState();
                                for (TableModelListener listener : listeners) {
                                    tableModel.addTableModelListener(listener);
                                }
                                tableModel.fireTableDataChanged();
                                showExportFileDialog(WindowUtil.getMainFrame(),
                                        new HistoryPmExportFile(WindowUtil.getMainFrame(), condition));
                                return;
                            }
                        }
                    }

                }
                // Normal end of a batch: the listeners come back and one change event refreshes
                // the view.
                for (TableModelListener listener : listeners) {
                    tableModel.addTableModelListener(listener);
                }
                tableModel.fireTableDataChanged();
            }
        });
    }

    /**
     * 全部历史性能接收完成后的回调，恢复界面状态
     */
    public void onPullCallEnd() {
        // Called once all historical data has arrived, so the buttons become usable again only
        // then.
        afterQuery();
    }

    @Override
    protected JPanel getLeftOperationPanel() {
        JPanel leftPanel = new JPanel();
        return leftPanel;
    }

    @Override
    protected JPanel getRightOperationPanel() {
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));
        // Creating the buttons here is what gives beforeQuery and afterQuery non-null buttons.
        rightPanel.add(getProcessComponent());
        rightPanel.add(getTmpQueryButton());
        rightPanel.add(getQueryButton());
        rightPanel.add(getRefreshButton());
        rightPanel.add(getViewChartButton());
        return rightPanel;
    }

    public void setCondition(PmQueryConditionBean condition) {
        this.condition = condition;
    }

    public JButton getViewChartButton() {
        if (viewChartButton == null) {
            viewChartButton = JButtonFactory.createButton(resource.getString("viewChartButton"));
            viewChartButton.addActionListener(getViewChartAction());
        }
        return viewChartButton;
    }

    /**
     * Each call returns a new action whose qId is fixed when the action is created, so repeated
     * clicks on one button reuse the same chart window when no query object is set.
     */
    public Action getViewChartAction() {
        return new AbstractAction() {

            private String qId = String.valueOf(System.currentTimeMillis());

            @Override
            public void actionPerformed(ActionEvent e) {
                List<PmDataBean> list = new ArrayList<PmDataBean>();
                // Collects the data bean from column 1 of every row, in table order.
                for (int i = 0; i < tableModel.getRowCount(); ++i) {
                    Object obj = tableModel.getDataVector().get(i);
                    Vector<Object> rowData = (Vector) obj;
                    PmDataBean bean = (PmDataBean) rowData.get(1);
                    list.add(bean);
                }

                List<PmStatisticsBean> datas = convertDataBeanListToStatisticsList(list);

                HistoryPmChartTopComponent component = null;
                // Without a query object the window is found by its custom_key client property;
                // with one it is found by a preferred ID built from the object's oid, and a new
                // window is created if none exists.
                if (queryObject == null) {
                    String key = "HistoryPmChartTopComponent" + qId;
                    component = (HistoryPmChartTopComponent) NetBeansUtil.findTopComponentByKey(key);
                    if (component == null) {
                        component = new HistoryPmChartTopComponent(NbBundle.getMessage(HistoryPmChartTopComponent.class, "CTL_HistoryPmChartTopComponent"));
                        component.putClientProperty("custom_key", key);
                    }
                } else {
                    String preId = "HistoryPmChartTopComponent" + queryObject.getOid();
                    component = (HistoryPmChartTopComponent) NetBeansUtil.findTopComponent(preId);
                    if (component == null) {
                        component = HistoryPmChartTopComponent.createInstance(queryObject);
                    }
                }
                component.open();
                component.requestActive();
                // The chart receives the current condition, the regrouped rows and the shared
                // callBack.
                component.rebuild(condition, datas, callBack);
            }
        };
    }

    /**
     * 将list<PmDataBean>转化为List<PmStatisticsBean>
     */
    private List<PmStatisticsBean> convertDataBeanListToStatisticsList(List<PmDataBean> beans) {
        // Groups beans by object id, port number and line number, then by code id, keeping their
        // order. For example, beans on object 1 port 2 with lines null and "" and code 7, plus one
        // on port 3, give two statistics beans, the first holding {7: [both]}.
        ArrayList<PmStatisticsBean> datas = new ArrayList<PmStatisticsBean>();
        for (PmDataBean bean : beans) {
            int objectId = bean.getObjectId();
            int portNo = bean.getPortNo();
            String lineNo = bean.getLineNo();
            // Linear search over the groups built so far, so the cost grows with rows times
            // groups.
            PmStatisticsBean data = getPmStatisticsBean(datas, objectId, portNo, lineNo);
            if (data == null) {
                data = new PmStatisticsBean();
                data.setObjectId(bean.getObjectId());
                data.setPortNo(bean.getPortNo());
                // Source name and the other header fields come from the first bean of each group.
                data.setSourceName(bean.getSourceName());
                data.setLineNo(lineNo);
                data.setPmDataMap(new HashMap<Integer, List<PmDataBean>>());
                datas.add(data);
            }
            Map<Integer, List<PmDataBean>> map = data.getPmDataMap();
            List<PmDataBean> pmDataBeans = map.get(bean.getPmCodeId());
            if (pmDataBeans == null) {
                pmDataBeans = new ArrayList<PmDataBean>();
                map.put(bean.getPmCodeId(), pmDataBeans);
            }
            pmDataBeans.add(bean);
        }
        return datas;
    }

    private PmStatisticsBean getPmStatisticsBean(ArrayList<PmStatisticsBean> datas, int objectId, int portNo, String lineNo) {
        for (PmStatisticsBean data : datas) {
            if (objectId == data.getObjectId() && portNo == data.getPortNo() && isEqual(lineNo, data.getLineNo())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Null and the empty string count as the same line number.
     */
    private boolean isEqual(String lineNo1, String lineNo2) {
        if (lineNo1 == null) {
            lineNo1 = "";
        }
        if (lineNo2 == null) {
            lineNo2 = "";
        }
        return lineNo1.equals(lineNo2);
    }

    private JButton getTmpQueryButton() {
        if (tmpQueryButton == null) {
            tmpQueryButton = JButtonFactory.createButton(CommonBundle.getString("queryTempl"));
            tmpQueryButton.addActionListener(getTmpQueryAction());
        }
        return tmpQueryButton;
    }

    private Action getTmpQueryAction() {
        return new AbstractAction() {

            private static final long serialVersionUID = 3791269478088383209L;

            @Override
            public void actionPerformed(ActionEvent e) {

                Frame parent = (Frame) SwingUtilities.getWindowAncestor(HistoryPmTableTopComponent.this);
                // The dialog opens with the current template preselected.
                PmTemplateSelectDialog selectDialog = new PmTemplateSelectDialog(parent, new Integer[] {selectedTmplId});
                if (selectDialog.showDialog()) {
                    Object[] selectedBeans = selectDialog.getSelectBeans();
                    // A null first selection produces a message and no query.
                    if (selectedBeans != null && selectedBeans.length > 0 && selectedBeans[0] == null) {
                        JideOptionPaneFactory.createDetailsDialog(
                                NbBundle.getMessage(PmTemplateSelectDialog.class, "selectNullTmpl"));
                        return;
                    }
                    if (selectedBeans != null && selectedBeans.length > 0) {
                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean) selectedBeans[0];
                        selectedTmplId = selectedTmpl.getId();
                        // This value stays the template's own condition, unfiltered, if any
                        // reflective exception below is thrown.
                        PmQueryConditionBean queryCondition = selectedTmpl.getCondition();
                        try {
                            queryCondition = (PmQueryConditionBean) MiscUtils.copy(selectedTmpl.getCondition());
                            Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                            Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
                            // Collect objects are filtered against queryObject, which may be null,
                            // and put into a fresh map.
                            resultMap.putAll(PmTemplUtils.filterQueryConditionBean(tempMap, queryObject));
                            queryCondition.setMapCollectObjs(resultMap);
                        } catch (IllegalArgumentException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (SecurityException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (InstantiationException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (IllegalAccessException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (InvocationTargetException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (NoSuchMethodException ex) {
                            Exceptions.printStackTrace(ex);
                        } finally {
                            // Runs in every case, so the query is started even after one of the
                            // exceptions above was caught.
                            setCondition(queryCondition);
                            rebuild(condition);
                        }
                    }
                }
            }
        };
    }

    @Override
    public Action getQueryAction() {
        return new AbstractAction() {

            private static final long serialVersionUID = 3791269478088383209L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is prefilled with the current condition and, when set, with the query
                // object.
                PmQueryConditionBean conditionBean = getCondition();
                PmQueryDailog dailog = null;
                if (queryObject == null) {
                    dailog = new PmQueryDailog();
                } else {
                    dailog = new PmQueryDailog(queryObject);
                }
                dailog.setQueryCondition(conditionBean);
                if (dailog.showDialog()) {
                    // The query runs only when the dialog is confirmed, using the condition from
                    // its query tab.
                    rebuild(dailog.getQueryTabPane().getQueryCondition());
                }
            }
        };
    }

    /**
     * 关闭时取消正在进行的查询
     */
    @Override
    public void componentClosed() {
        // Cancels a pull still in progress so that no more data arrives for a closed component.
        super.componentClosed();
        detroyLastQuery();
    }

    @Override
    protected void beforeQuery() {
        super.beforeQuery();
        // The chart type goes back to LINE at the start of every query.
        chartView.changeChartType(ChartType.LINE);
        viewChartButton.setEnabled(false);
        tmpQueryButton.setEnabled(false);
        detroyLastQuery();
    }

    @Override
    protected void afterQuery() {
        super.afterQuery();
        viewChartButton.setEnabled(true);
        tmpQueryButton.setEnabled(true);
    }

    /**
     * Safe to call before any query, when no pull callable exists yet.
     */
    private void detroyLastQuery() {
        // 关闭上次查询
        if (callBack != null && callBack.getPullCallable() != null) {
            callBack.getPullCallable().cancel();
        }
    }

    public PmQueryConditionBean getCondition() {
        return condition;
    }

    @Override
    public String getHelp() {
        // Help ID for this table view.
        return "HistoryPmTable";
    }
}
