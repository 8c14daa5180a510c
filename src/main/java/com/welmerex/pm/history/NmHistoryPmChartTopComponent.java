/*
 * Shows history performance data as line charts and a table, and re-runs queries on request.
 * rebuild stores the condition, cancels any pull still running through the previous callback, and
 * calls the data helper on a SwingWorker thread with a new HistoryPmDataQueryCallBack. Batches
 * passed to reciveData are then added on the event thread by addData, which builds or extends one
 * chart per source name and appends table rows. onPullCallEnd restores the controls. The condition
 * field is shared by the query, the period choice in addSeriesData and the export dialog, and the
 * template and query buttons both end in rebuild.
 */
package com.welmerex.pm.history;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.chart.ChartType;
import com.welmerex.component.chart.ChartView;
import com.welmerex.component.chart.FHChartFactory;
import com.welmerex.component.chart.NumerousChartPanel;
import com.welmerex.component.chart.numerous.ChartPeriod;
import com.welmerex.component.chart.numerous.NumerousLineRenderer;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.table.NormalTableModel;
import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.component.AbstractPmTopComponent;
import com.welmerex.pm.component.PmGroupTableLayer;
import com.welmerex.pm.history.querydialog.NmPmQueryDailog;
import com.welmerex.pm.history.querydialog.PmTemplateSelectDialog;
import com.welmerex.pm.templ.PmTemplUtils;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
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

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public final class NmHistoryPmChartTopComponent extends AbstractPmTopComponent {

    private Logger logger = Logger.getLogger( NmHistoryPmChartTopComponent.class );
    private static ResourceBundle resource = NbBundle.getBundle( NmHistoryPmChartTopComponent.class );
    /**
     * Both formats are used only in addData, which runs from reciveData's done() on the event
     * thread.
     */
    private SimpleDateFormat shortFormat = new SimpleDateFormat( "HH:mm:ss" );
    private SimpleDateFormat fullFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
    /**
     * Current query condition: rebuild replaces it, a query error reply restores the previous one,
     * and addChartData and createDataset read its data type.
     */
    private PmQueryConditionBean condition;
    private HistoryPmDataQueryCallBack callBack;
    private FHChartFactory chartFactory;
    /**
     * Looked up once for the class through the global Lookup and shared by every instance.
     */
    private static IPmDataHelper helper = Lookup.getDefault().lookup( IPmDataHelper.class );
    /**
     * Id of the last template chosen in the template dialog, offered as its initial selection next
     * time; it is 0 until a template is picked.
     */
    private int selectedTmplId;
    private JButton tmpQueryButton;

    public NmHistoryPmChartTopComponent() {
    }

    public NmHistoryPmChartTopComponent( PmQueryConditionBean condition, int neId,
            AbstractBean querycondition ) {
        super( neId, querycondition );
        this.condition = condition;
        chartFactory = new FHChartFactory();

        //暂定为Mbit/s，确保单位统一
        groupTableLayer.getTable().putClientProperty( "pm_data_unit_type", "Mbit/s" );
    }

    @Override
    protected ChartView createChartView() {
        // The view, table model and group table layer are created together on the first call only;
        // later calls return the same view.
        if ( chartView == null ) {
            chartView = new ChartView( 1, NumerousChartPanel.class );
            chartView.removeChartType( ChartType.PIE );

            tableModel = createTableModel();
            groupTableLayer = new PmGroupTableLayer( tableModel, "Popup/Pm/Nm/HistoryPmTable" );
            chartView.addLayer( bundle.getString( "tableLayer" ), groupTableLayer );
        }

        return chartView;
    }

    @Override
    protected DefaultTableModel createTableModel() {
        // Rows are read-only; the table only displays query results.
        NormalTableModel model = new NormalTableModel() {
            /**
             * Generated serial version UID
             */
            private static final long serialVersionUID = 2519233874204890535L;

            @Override
            public boolean isCellEditable( int row, int column ) {

                return false;
            }
        };
        // Column order must match the eleven values addData puts into each row vector, in the same
        // order.
        model.addColumn( bundle.getString( "serialId" ) );
        model.addColumn( bundle.getString( "sourceName" ) );
        model.addColumn( bundle.getString( "lineNo" ) );// 添加列编号字段
        model.addColumn( bundle.getString( "pmCodeGroup" ) );
        model.addColumn( bundle.getString( "pmCodeType" ) );
        model.addColumn( bundle.getString( "pmCodeName" ) );
        model.addColumn( bundle.getString( "pmCodeNameEn" ) );
        model.addColumn( bundle.getString( "value" ) );
        model.addColumn( bundle.getString( "unit" ) );
        model.addColumn( bundle.getString( "startTime" ) );
        model.addColumn( bundle.getString( "endTime" ) );

        return model;
    }

    @Override
    public void rebuild() {
        // Reruns the query with the condition currently held.
        rebuild( null );
    }

    @Override
    protected String getTableMenuPath() {
        // 设置表格的菜单
        return "Popup/Pm/PmTable";
    }

    /**
     * 重绘当前界面，开始新的查询
     * @param condition
     */
    public void rebuild( PmQueryConditionBean condition ) {
        //暂定为Mbit/s，确保单位统一
        groupTableLayer.getTable().putClientProperty( "pm_data_unit_type", "Mbit/s" );

        //备份最后一次成功的查询条件
        final PmQueryConditionBean backupBean = this.condition;

        // A null argument keeps the current condition, which is how the refresh path reruns the
        // last query.
        if ( condition != null ) {
            //更新查询条件
            this.condition = condition;
        }
        // beforeQuery cancels the pull of the old callback, so it must run before callBack is
        // replaced; otherwise the earlier query would keep sending data.
        beforeQuery();
        callBack = new HistoryPmDataQueryCallBack( this );

        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                try {
                    // Passed to the helper as false on every history query from this component.
                    boolean isPas = false;
                    ErrorCode errorCode = helper.queryHistoryPm( ClientInfoFactory.create( 0 ),
                        NmHistoryPmChartTopComponent.this.condition, callBack, isPas );
                    // An error is shown only when both the code and the type are nonzero. The
                    // condition is then restored to the backup, so a later refresh reruns the last
                    // good query. On success the controls stay in query state until onPullCallEnd
                    // calls afterQuery.
                    if ( errorCode.getCode() != 0 && errorCode.getType() != 0 ) {
                        final ErrorCode shownCode = errorCode;
                        // UI changes and dialogs are sent to the event thread, because
                        // doInBackground runs on a worker thread.
                        SwingUtilities.invokeLater( new Runnable() {

                            @Override
                            public void run() {
                                afterQuery();
                                NmHistoryPmChartTopComponent.this.condition = backupBean;
                                ErrorCodeUtil.showAlertMsg( shownCode );
                            }
                        } );
                    }

                } catch ( final IceException e ) {
                    // A helper exception is reported and the controls are re-enabled, but the new
                    // condition is kept.
                    SwingUtilities.invokeLater( new Runnable() {

                        @Override
                        public void run() {
                            ExceptionUtils.handleException( e );
                            afterQuery();
                        }
                    } );
                }

                return null;
            }

        };
        worker.execute();
    }

    public void reciveData( final PmStatisticsBean... beans ) {
        // doInBackground does nothing, so the worker only defers addData to done(), which Swing
        // runs on the event thread.
        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                addData( beans );
                // Refreshes the look of the whole chart view after charts or rows were added.
                SwingUtilities.updateComponentTreeUI( chartView );
            }

        };
        worker.execute();
    }

    private void addData( PmStatisticsBean... beans ) {
        // The cached row property is reset first; for a null or empty batch it stays null.
        groupTableLayer.getTable().putClientProperty( "pmClientPropertyReginalTableDataKey", null );
        if ( null != beans && 0 != beans.length ) {
            Vector<Vector<Object>> cachedTableData = new Vector<Vector<Object>>();
            groupTableLayer.getTable().putClientProperty( "pmClientPropertyReginalTableDataKey",
                cachedTableData );

            Boolean isDisp0valueObject = (Boolean) groupTableLayer.getTable().getClientProperty(
                "pmClientPropertyDisplayZeroPmValue" );
            // When the property is unset, zero values are shown.
            boolean isDisp0Value = null == isDisp0valueObject ? true : isDisp0valueObject.booleanValue();
            int rowCount = tableModel.getRowCount();
            // If the table is already at the row limit, the whole batch is dropped. No chart is
            // updated, and the cache property holds an empty vector.
            if ( rowCount >= GlobalLocalSettingMgr.getSetting().getTableRowLimit() ) {
                return;
            }

            // Listeners are detached so that each addRow fires no event. Both exits below
            // re-attach them and fire one fireTableDataChanged instead.
            TableModelListener[ ] listeners = tableModel.getTableModelListeners();
            for ( TableModelListener listener : listeners ) {
                // 关闭表格监听器
                tableModel.removeTableModelListener( listener );
            }

            for ( PmStatisticsBean statisicsBean : beans ) {

                // For example, source "NE1" with line number "3" gives the chart title
                // "NE1-LineNo3".
                String sourceName = getSourceName( statisicsBean );
                if ( sourceName == null || sourceName.trim().length() == 0 ) {
                    // 如果电路名称为空，则以第1个PmDataBean的电路名称命名
                    Map<Integer, List<PmDataBean>> map = statisicsBean.getPmDataMap();
                    if ( map != null ) {
                        for ( Map.Entry<Integer, List<PmDataBean>> entry : map.entrySet() ) {
                            if ( entry.getValue() != null && entry.getValue().size() != 0 ) {
                                PmDataBean bean = entry.getValue().get( 0 );
                                sourceName = getFullCharName( bean );
                                break;
                            }
                        }
                    }
                }

                // Charts are matched by source name, so later batches for the same source extend
                // an existing chart instead of adding another.
                JFreeChart chart = PmUtils.findChart( jFreeCharts, sourceName );
                if ( null == chart ) {
                    TimeSeriesCollection dataset = createDataset( statisicsBean );
                    chart = chartFactory.createNumerousLineChart( sourceName, "", dataset );
                    jFreeCharts.add( chart );
                    chartView.addChart( chart );
                } else {
                    addChartData( chart, statisicsBean );
                }

                // The owner window is used only as the parent of the export dialog when the row
                // limit is reached.
                Window owner = WindowUtil.getCurrentFrame();

                Map<Integer, List<PmDataBean>> dataMap = statisicsBean.getPmDataMap();
                for ( Map.Entry<Integer, List<PmDataBean>> entry : dataMap.entrySet() ) {
                    List<PmDataBean> list = entry.getValue();
                    for ( PmDataBean bean : list ) {

                        Vector<Object> rowData = new Vector<Object>();
                        // 添加实体到缓存的表格中
                        PmCodeBean codeBean = PmStaticData.getPmCodeById( bean.getPmCodeId() );
                        PmCodeGroupBean groupBean = PmStaticData.getPmCodeGroupById( codeBean.getGroupId() );
                        String pmCodeName = codeBean.getName();
                        String pmCodeNameEn = codeBean.getShortName();

                        // For a code whose type is not 1, the type and unit columns use the
                        // related normal code, while the name columns keep the statistic's own
                        // names.
                        if ( codeBean.getPmCodetype() != 1 ) {
                            // 如果是统计值，需要获取到归属的测量值
                            codeBean = PmStaticData.getPmCodeById( codeBean.getNoramlCodeId() );
                        }
                        // The serial number is one past the current row count, so it matches the
                        // row's position if the row is added.
                        int rowSerialId = tableModel.getRowCount() + 1;
                        rowData.add( String.valueOf( rowSerialId ) );
                        setSourceName( bean );// 确保源名称不为空
                        // The source name column holds the PmDataBean itself, after setSourceName
                        // has made sure it carries a name.
                        rowData.add( bean );// 源名称列存放实体本身
                        rowData.add( bean.getLineNo() );// 列编号
                        if ( groupBean == null ) {
                            // 保护代码
                            rowData.add( "" );
                        } else {
                            rowData.add( groupBean.toString() );
                        }
                        rowData.add( codeBean );
                        rowData.add( pmCodeName );
                        rowData.add( pmCodeNameEn );
                        rowData.add( bean.getStrValue() );
                        rowData.add( codeBean.getUnit() );
                        // The time flag selects time-only or full date-time text for both the
                        // start and end columns.
                        if ( bean.isTimeFlag() ) {
                            rowData.add( shortFormat.format( bean.getStartTime() ) );
                            rowData.add( shortFormat.format( bean.getEndTime() ) );
                        } else {
                            rowData.add( fullFormat.format( bean.getStartTime() ) );
                            rowData.add( fullFormat.format( bean.getEndTime() ) );
                        }

                        // Every row goes into the cache, including rows left out of the table
                        // below for a null or zero value.
                        cachedTableData.add( rowData );

                        if ( bean.getValue() == null ) {
                            // 当值为null 时，不显示在表格中
                            continue;
                        }

                        double value = bean.getValue().doubleValue();
                        if ( isDisp0Value ) {
                            tableModel.addRow( rowData );
                        } else {
                            // Double.compare returns 0 only for an equal value: 0.0 is skipped,
                            // while -0.0 gives 1 and is added.
                            int compareResult = Double.compare( 0, value );
                            if ( compareResult != 0 ) {
                                // 值不为0的
                                rowData.setElementAt( String.valueOf( tableModel.getRowCount() + 1 ), 0 );
                                tableModel.addRow( rowData );
                            }
                        }

                        rowCount = tableModel.getRowCount();
                        // The limit check runs after each added row. For example, with a limit of
                        // 1000 and 998 rows already present, two more rows are added. The table is
                        // then refreshed, the tip and export dialog are shown, and the rest of the
                        // batch is dropped.
                        if ( rowCount == GlobalLocalSettingMgr.getSetting().getTableRowLimit() ) {
                            // 添加数据改变监听器
                            for ( TableModelListener listener : listeners ) {
                                tableModel.addTableModelListener( listener );
                            }
                            tableModel.fireTableDataChanged();

                            groupTableLayer.showRowLimitTip();

                            showExportFileDialog( owner,
                                new HistoryPmExportFile( owner, condition ) );
                            return;
                        }
                    }

                }
            }
            // 添加数据改变监听器
            for ( TableModelListener listener : listeners ) {
                tableModel.addTableModelListener( listener );
            }
            tableModel.fireTableDataChanged();
        }
    }

    private String getSourceName( PmStatisticsBean bean ) {
        // Returns the bean's source name unchanged when the line number is null or blank, so the
        // result may itself be null.
        String sourceName = bean.getSourceName();
        String lineNo = bean.getLineNo();
        if ( lineNo == null || lineNo.trim().length() == 0 ) {
            return sourceName;
        } else {
            return sourceName + "-LineNo" + lineNo;
        }

    }

    /**
     * Merges one batch into an existing chart, with one series per PM code key. The backup dataset
     * holds the data and the draw dataset gets an empty series with the same key, so both
     * collections gain a series together.
     */
    public void addChartData( JFreeChart chart, PmStatisticsBean bean ) {
        Map<Integer, List<PmDataBean>> datas = bean.getPmDataMap();
        int pmType = condition.getDataType();

        for ( Map.Entry<Integer, List<PmDataBean>> entry : datas.entrySet() ) {
            Integer key = entry.getKey();
            List<PmDataBean> pmDataBeans = entry.getValue();

            NumerousPlot plot = (NumerousPlot) chart.getPlot();
            TimeSeriesCollection backupDataset = plot.getBackupDataset();

            // A series found for this code gets the new points; otherwise a new series is created
            // below.
            TimeSeries series = PmUtils.findSeries( plot, key );

            if ( series != null ) {
                addSeriesData( pmType, series, pmDataBeans );
            } else {
                NumerousLineRenderer renderer = (NumerousLineRenderer) plot.getRenderer();
                // The series key is the PmCodeBean for the code, which the mouse listener reads
                // back to find related series.
                series = new TimeSeries( PmStaticData.getPmCodeById( key ) );
                addSeriesData( pmType, series, pmDataBeans );

                backupDataset.addSeries( series );
                int index = backupDataset.getSeriesCount() - 1;

                TimeSeriesCollection drawDataset = plot.getDrawDataset();
                drawDataset.addSeries( new TimeSeries( backupDataset.getSeriesKey( index ) ) );

                // Series beyond the fifth start hidden: the sixth series, at index 5, is added
                // with visibility off.
                if ( backupDataset.getSeriesCount() > 5 ) {
                    renderer.setSeriesVisible( index, false );
                }
            }
        }
    }

    private TimeSeriesCollection createDataset( PmStatisticsBean bean ) {
        TimeSeriesCollection collection = new TimeSeriesCollection();
        // Data type of the current condition, which decides the period length of every point.
        int pmType = condition.getDataType();

        Map<Integer, List<PmDataBean>> map = bean.getPmDataMap();
        for ( Map.Entry<Integer, List<PmDataBean>> e : map.entrySet() ) {
            int pmcode = e.getKey();

            List<PmDataBean> datas = e.getValue();
            // Each code in the bean's map becomes one series keyed by its PmCodeBean, in the map's
            // iteration order.
            TimeSeries series = new TimeSeries( PmStaticData.getPmCodeById( pmcode ) );

            addSeriesData( pmType, series, datas );

            collection.addSeries( series );
        }

        return collection;
    }

    /**
     * Period length in milliseconds follows the data type: 1 gives 900000 (15 × 60 × 1000), 5
     * gives five minutes, 6 gives thirty minutes, and any other type gives one day.
     */
    private void addSeriesData( int pmType, TimeSeries series, List<PmDataBean> pmDataBeans ) {
        for ( PmDataBean pmData : pmDataBeans ) {
            ChartPeriod period = null;
            if ( pmType == 1 ) {
                // 15分钟
                period = new ChartPeriod( pmData.getStartTime(), 900000L );
            } else if ( pmType == 5 ) {
                // 5分钟
                period = new ChartPeriod( pmData.getStartTime(), 300000L );
            } else if ( pmType == 6 ) {
                // 30分钟
                period = new ChartPeriod( pmData.getStartTime(), 1800000L );
            } else {
                // 24小时
                period = new ChartPeriod( pmData.getStartTime(), 86400000L );
            }

            // addOrUpdate replaces the value for a period already in the series, so a repeated
            // start time overwrites rather than duplicates.
            series.addOrUpdate( period, pmData.getValue() );
        }
    }

    /**
     * Ends a query: the controls are re-enabled, and any progress handle is finished and its
     * display cleared.
     */
    public void onPullCallEnd() {
        afterQuery();

        if ( processHandle != null ) {
            processHandle.finish();
            getProcessComponent().removeAll();
            getProcessComponent().updateUI();
        }
    }

    @Override
    protected JPanel getRightOperationPanel() {
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout( new FlowLayout( FlowLayout.RIGHT, 6, 6 ) );

        // 提示信息
        rightPanel.add( getProcessComponent() );
        // 查询模板
        rightPanel.add( getTmpQueryButton() );
        // 查询按钮
        rightPanel.add( getQueryButton() );
        // 刷新按钮
        rightPanel.add( getRefreshButton() );

        return rightPanel;
    }

    public void setCondition( PmQueryConditionBean condition ) {
        this.condition = condition;
    }

    private JButton getTmpQueryButton() {
        if ( tmpQueryButton == null ) {
            // The button is created once with its action listener attached.
            tmpQueryButton = JButtonFactory.createButton( CommonBundle.getString( "queryTempl" ) );

            tmpQueryButton.addActionListener( getTmpQueryAction() );
        }
        // The button is disabled on every call, including the first.
        tmpQueryButton.setEnabled( false );
        return tmpQueryButton;
    }

    private Action getTmpQueryAction() {
        return new AbstractAction() {

            private static final long serialVersionUID = 3791269478088383209L;

            @Override
            public void actionPerformed( ActionEvent e ) {
                Frame parent = (Frame) SwingUtilities.getWindowAncestor( NmHistoryPmChartTopComponent.this );
                //使用当前上一次选择的模板作为初始选择的模板
                PmTemplateSelectDialog selectDialog = new PmTemplateSelectDialog( parent,
                    new Integer [ ] { selectedTmplId } );
                if ( selectDialog.showDialog() ) {
                    Object [ ] selectedBeans = selectDialog.getSelectBeans();
                    // A selection whose first entry is null only shows a message; no query runs.
                    if ( selectedBeans != null && selectedBeans.length > 0 && selectedBeans[ 0 ] == null ) {
                        JideOptionPaneFactory.createDetailsDialog( NbBundle.getMessage(
                            PmTemplateSelectDialog.class, "selectNullTmpl" ) );
                        return;
                    }

                    if ( selectedBeans != null && selectedBeans.length > 0 ) {
                        //刷新前保存上一次选择的模板
                        PmQueryTmplBean selectedTmpl = (PmQueryTmplBean) selectedBeans[ 0 ];
                        selectedTmplId = selectedTmpl.getId();
                        //数据库中模板可用指标对象
                        PmQueryConditionBean queryCondition = selectedTmpl.getCondition();

                        try {
                            // The template's collect objects and this component's query object go
                            // to PmTemplUtils.filterQueryConditionBean, and the returned map
                            // replaces the objects in the condition.
                            queryCondition = (PmQueryConditionBean) MiscUtils.copy( selectedTmpl.getCondition() );
                            //数据库中模板可用指标对象
                            Map<Long, Vector<CollectQueryObjectBean>> tempMap = queryCondition.getMapCollectObjs();
                            Map<Long, Vector<CollectQueryObjectBean>> resultMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
                            Map<Long, Vector<CollectQueryObjectBean>> filterResultCollectQueryBean = PmTemplUtils.filterQueryConditionBean(
                                tempMap, getQueryObjectBean() );
                            resultMap.putAll( filterResultCollectQueryBean );
                            queryCondition.setMapCollectObjs( resultMap );
                        } catch ( IllegalArgumentException e1 ) {
                            logger.error( e1, e1 );
                        } catch ( SecurityException e1 ) {
                            logger.error( e1, e1 );
                        } catch ( InstantiationException e1 ) {
                            logger.error( e1, e1 );
                        } catch ( IllegalAccessException e1 ) {
                            logger.error( e1, e1 );
                        } catch ( InvocationTargetException e1 ) {
                            logger.error( e1, e1 );
                        } catch ( NoSuchMethodException e1 ) {
                            logger.error( e1, e1 );
                        } finally {
                            // rebuild runs even when an exception is caught. If MiscUtils.copy
                            // throws, the query uses the template's condition from the line above.
                            // If a later step throws, it uses the value copy returned, unfiltered.
                            rebuild( queryCondition );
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
            public void actionPerformed( ActionEvent e ) {
                // The dialog is prefilled with the current condition, and a confirmed dialog
                // reruns the query with the condition it returns.
                PmQueryConditionBean conditionBean = getCondition();
                NmPmQueryDailog dailog = new NmPmQueryDailog( getNeId(), getQueryObjectBean() );
                dailog.setQueryCondition( conditionBean );

                if ( dailog.showDialog() ) {
                    rebuild( dailog.getQueryTabPane().getQueryCondition() );
                }
            }
        };
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
        // Closing the window cancels any pull still delivering data.
        detroyLastQuery();
    }

    @Override
    protected void beforeQuery() {
        super.beforeQuery();
        // Every new query switches the view to a line chart before the previous pull is cancelled.
        chartView.changeChartType( ChartType.LINE );
        detroyLastQuery();
    }

    @Override
    protected void afterQuery() {
        super.afterQuery();
        // Re-enables the toolbar, layer selector, refresh and query buttons for the next query.
        chartView.enableToolbar();
        chartView.getLayerComboBox().setEnabled( true );
        getRefreshButton().setEnabled( true );
        getQueryButton().setEnabled( true );
    }

    private void detroyLastQuery() {
        // Before the first rebuild callBack is null, and a callback with no pull callable has
        // nothing to cancel.
        if ( callBack != null && callBack.getPullCallable() != null ) {
            callBack.getPullCallable().cancel();
        }
    }

    public PmQueryConditionBean getCondition() {
        return condition;
    }

}
