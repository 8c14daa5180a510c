package com.welmerex.pm.mock;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.DateTimeUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.AbstractPullCallBack;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.IPmDataQueryCallBack;
import com.welmerex.interfaces.IPmPageQueryMsgCallBack;
import com.welmerex.interfaces.am.IFileCompletionMsgCallBack;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.MsgBaseLineBean;
import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.PageQueryType;
import com.welmerex.interfaces.bean.am.StaticDetailInfoBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.ObjectInfoBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmDataCollectionBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryBean;
import com.welmerex.interfaces.bean.pm.PmPageQueryResult;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.bean.pm.PmStatisticsBean;
import com.welmerex.interfaces.bean.pm.RealtimeTaskInfo;
import com.welmerex.interfaces.bean.pm.TrafficPmStatItem;
import com.welmerex.interfaces.bean.pm.TrafficPmPortType;
import com.welmerex.interfaces.bean.pm.TrafficPmStatResult;
import com.welmerex.interfaces.bean.pm.TrafficPmTopnResult;
import com.welmerex.interfaces.bean.pm.TrafficStatConditonBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.BeanAdaptException;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.pm.ICollectTaskHelper;
import com.welmerex.interfaces.pm.IPmDataHelper;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.subscriber.IMsgDispather;
import com.welmerex.interfaces.subscriber.IRealTimePmListener;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.history.querydialog.PmQueryTabPane;
import com.welmerex.pm.traffic.TrafficUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Produces generated performance data instead of querying a server.
 */
public class MockPmDataHelper implements IPmDataHelper{

    public MockPmDataHelper() {
    }

    @Override
    public ErrorCode queryHistoryPm(ClientInfoBean clientInfoBean, PmQueryConditionBean condition, AbstractPullCallBack callBack,
            boolean isPas) throws IceException {
        // Each call starts its own thread and returns at once. The data and the end notice reach
        // callBack on that thread, not the caller's.
        QueryThread queryThread = new QueryThread(condition, pmCodesOf(clientInfoBean, condition.getPmCodeCondition()), callBack);
        queryThread.start();
        return new ErrorCode(0, 0L);
    }
    
    /**
     * The range's pm codes followed by the members of its code sets, as the collect-task service
     * keeps them, each code once.
     */
    private static int[] pmCodesOf(ClientInfoBean info, PmCodeRangeBean range) {
        int[] pmCodes = range.getArPmCode();
        Vector<PmCodeSetBean> sets = new Vector<PmCodeSetBean>();
        Lookup.getDefault().lookup(ICollectTaskHelper.class).getAllPmCodeSets(info, sets);
        for (PmCodeSetBean set : sets) {
            if (ArrayUtils.isInArray(range.getArPmSet(), set.getId())) {
                pmCodes = ArrayUtils.mergeIds(pmCodes, set.getMembers());
            }
        }
        return pmCodes;
    }

    /** A period of the query's data: a day for 24-hour data, 15 minutes for any other. */
    private static long periodOf(PmQueryConditionBean condition) {
        return condition.getDataType() == PmQueryTabPane.DATATYPE_24HOUR ? 24 * 60 * 60 * 1000L : 15 * 60 * 1000L;
    }

    /**
     * The starts of the whole periods (of local time) that begin inside the query's range (the
     * last lateastInMinutes minutes, or startTimeMin..endTimeMax when that is -1) and have ended
     * by now: the periods the server has stored.
     */
    private static List<Date> periodStarts(PmQueryConditionBean condition) {
        boolean latest = condition.getLateastInMinutes() != -1;
        long now = System.currentTimeMillis();
        long end = latest ? now : condition.getEndTimeMax().getTime();
        long start = latest ? end - condition.getLateastInMinutes() * 60 * 1000L : condition.getStartTimeMin().getTime();
        long period = periodOf(condition);
        List<Date> starts = new ArrayList<Date>();
        for (long time = start + Math.floorMod(-start - TimeZone.getDefault().getOffset(start), period);
                time < end && time + period <= now; time += period) {
            starts.add(new Date(time));
        }
        return starts;
    }

    /**
     * The stored value (0..999) of an object's port for a pm code over the period starting at
     * start: the same in every answer built from stored periods. A board sent as port -1 or 0 has
     * one value.
     */
    private static int storedValue(int objectId, int portNo, int pmCode, Date start) {
        return new Random(((objectId * 31L + Math.max(portNo, 0)) * 31 + pmCode) * 31 + start.getTime()).nextInt(1000);
    }

    /** Whether value lies in the query's ticked value range (an unticked bound is no bound). */
    private static boolean inValueRange(PmQueryConditionBean condition, int value) {
        return (!condition.isUseMinValue() || value >= condition.getMinValue())
                && (!condition.isUseMaxValue() || value <= condition.getMaxValue());
    }

    /**
     * The object's name, or where the request gives none, its name in the network: the port's
     * name for a port number of a board, else the board's name (an object that is no board keeps
     * its empty name).
     */
    private static String nameOf(ObjectInfoBean object) {
        if (!MiscUtils.isNullOrEmpty(object.getObjectName())) {
            return object.getObjectName();
        }
        ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
        try {
            BoardBean board = cmModel.getBoard(ClientInfoFactory.create(0), object.getObjectId());
            for (PortBean port : cmModel.getPortsByBoardType(board.getBoardType())) {
                if (port.getPortNo() == object.getPortNo()) {
                    return port.getPortName();
                }
            }
            return board.getBoardDisplayName();
        } catch (IceException | BeanAdaptException | QueryException ex) {
            Exceptions.printStackTrace(ex);
            return object.getObjectName();
        }
    }

    /**
     * Runs one query, pushing batches to callBack and then signalling the end.
     */
    static class QueryThread extends Thread {

        private PmQueryConditionBean condition;
        private int[] pmCodes;
        private AbstractPullCallBack callBack;

        public QueryThread(PmQueryConditionBean condition, int[] pmCodes,
                AbstractPullCallBack callBack) {
            this.condition = condition;
            this.pmCodes = pmCodes;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // An exception, including InterruptedException from the sleeps, is printed and the
            // end is signalled with an error code.
            try {
                onBatchRecv2();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                callBack.onPullCallEnd(new ErrorCode(10, 0L), "");
            }
        }

        public void onRemoveKeyMsg(long i64Key) {
            callBack.onRemoveKeyMsg(i64Key);
        }

        /**
         * Ignores stRetCode and always reports success. stop() is called on the running thread
         * itself, so nothing after onPullCallEnd executes.
         */
        public void onPullCallEnd(ErrorCode stRetCode, String strExtInfo) {
            callBack.onPullCallEnd(new ErrorCode(0, 0L), strExtInfo);
            this.stop();
        }

        public void onTopicRemoved() {
            callBack.onTopicRemoved();
        }

        protected void onMapSubProcessor() {
        }

        public void onBaselineRecv() throws Exception {
        }

        /**
         * run does not call this. It sends 9999 batches 5 s apart, each with three objects whose
         * code ids are j + 10, so 10, 11 and 12.
         */
        public void onBatchRecv() throws Exception {

            for (int i = 1; i < 10000; i++) {
                Thread.sleep(5000);
                // One timestamp per batch, so all three records share a start and end 10 s later.
                long time = System.currentTimeMillis();
                PmStatisticsBean[] datas = new PmStatisticsBean[3];
                for (int j = 0; j < 3; j++) {
                    PmStatisticsBean bean = new PmStatisticsBean();
                    String objName = "object" + j;
                    int pmcode = j + 10;
                    bean.setPmType(1);
                    bean.setSourceName(objName);
                    bean.setObjectId(j);

                    Map<Integer, List<PmDataBean>> pmDataMap = new HashMap<Integer, List<PmDataBean>>();
                    List<PmDataBean> value = new ArrayList<PmDataBean>();
                    Random r = new Random();
                    PmDataBean data = new PmDataBean();
                    data.setSourceName(objName);
                    data.setStartTime(new Date(time));
                    data.setEndTime(new Date(time + 10000));
                    data.setPmCodeId(pmcode);
                    data.setObjectId(j);
                    data.setValue(r.nextInt(1000));
                    value.add(data);

                    pmDataMap.put(pmcode, value);
                    bean.setPmDataMap(pmDataMap);

                    datas[j] = bean;
                }
                // Batches reach only an IPmDataQueryCallBack. With any other callback they are
                // built and dropped, but the end is still signalled.
                if (callBack instanceof IPmDataQueryCallBack) {
                    ((IPmDataQueryCallBack) callBack).onReceiveDatas("", datas);
                }
            }
            onPullCallEnd(new ErrorCode(0, 0L), "");
        }

        /**
         * Sends the query's periods in at most 99 batches about 100 ms apart, roughly 10 s at most.
         * Each batch holds one bean per collect object plus one per port object under it, with
         * records of the batch's periods for each pm code of the query.
         */
        public void onBatchRecv2() throws Exception {

            List<Date> periods = periodStarts(condition);
            int batchSize = periods.size() / 99 + 1;
            for (int i = 0; i < periods.size(); i += batchSize) {
                Thread.sleep(100);
                List<Date> batch = periods.subList(i, Math.min(periods.size(), i + batchSize));
                // Read again for every batch, so a null map throws on the first batch and run
                // signals the end with an error code.
                Map<Long, Vector<CollectQueryObjectBean>> mapCollectObjs = condition.getMapCollectObjs();

                List<PmStatisticsBean> dataList = new ArrayList<PmStatisticsBean>();

                for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : mapCollectObjs.entrySet()) {
                    // Entries whose vector is null or empty contribute nothing.
                    if (MiscUtils.isNullOrEmpty(entry.getValue())) {
                        continue;
                    }

                    Vector<CollectQueryObjectBean> value = entry.getValue();

                    for (CollectQueryObjectBean boardBean : value) {
                        PmStatisticsBean bean = new PmStatisticsBean();
                        bean.setPmType(condition.getDataType());
                        // The Long key is narrowed to int. Keys beyond the int range wrap.
                        bean.setNeId(entry.getKey().intValue());
                        bean.setObjectId(boardBean.getObjectId());
                        bean.setSourceName(nameOf(boardBean.getCollectObject()));
                        bean.setPortNo(boardBean.getPortNo());
                        bean.setLineNo(boardBean.getUniPortName());

                        Map<Integer, List<PmDataBean>> pmDataMap = new HashMap<Integer, List<PmDataBean>>();
                        for (int pmCode : pmCodes) {
                            pmDataMap.put(pmCode, createPmDataBean(bean, pmCode, batch));
                        }
                        bean.setPmDataMap(pmDataMap);
                        dataList.add(bean);
                        
                        
                        // getPortObjects must not return null.
                        for (ObjectInfoBean portBean : boardBean.getPortObjects()) {
                            PmStatisticsBean bean2 = new PmStatisticsBean();
                            bean2.setPmType(condition.getDataType());
                            bean2.setNeId(entry.getKey().intValue());
                            bean2.setObjectId(portBean.getObjectId());
                            bean2.setSourceName(nameOf(portBean));
                            bean2.setPortNo(portBean.getPortNo());
                            bean2.setLineNo(portBean.getUniPortName());

                            Map<Integer, List<PmDataBean>> portPmDataMap = new HashMap<Integer, List<PmDataBean>>();
                            for (int pmCode : pmCodes) {
                                portPmDataMap.put(pmCode, createPmDataBean(bean2, pmCode, batch));
                            }
                            bean2.setPmDataMap(portPmDataMap);
                            dataList.add(bean2);                            
                        }

                    }
                }
                
                if (callBack instanceof IPmDataQueryCallBack) {

                    ((IPmDataQueryCallBack) callBack).onReceiveDatas("",
                            dataList.toArray(new PmStatisticsBean[dataList.size()]));
                }
                

            }
            onPullCallEnd(new ErrorCode(0, 0L), "");
        }

        /**
         * Builds one record per period starting at starts, each ending a period later, with the
         * stored value; values outside the query's value range are left out.
         */
        private List<PmDataBean> createPmDataBean(PmStatisticsBean bean, int pmCode, List<Date> starts) {
            List<PmDataBean> datas = new ArrayList<PmDataBean>();
            for (Date start : starts) {
                int value = storedValue(bean.getObjectId(), bean.getPortNo(), pmCode, start);
                if (!inValueRange(condition, value)) {
                    continue;
                }
                PmDataBean data = new PmDataBean();
                data.setNeId(bean.getNeId());
                data.setObjectId(bean.getObjectId());
                data.setSourceName(bean.getSourceName());
                data.setPortNo(bean.getPortNo());
                data.setLineNo(bean.getLineNo());
                data.setStartTime(start);
                data.setEndTime(new Date(start.getTime() + periodOf(condition)));
                data.setPmCodeId(pmCode);
                data.setValue(value);
                datas.add(data);
            }
            return datas;
        }
    }

    @Override
    public ErrorCode statPmTraffic(ClientInfoBean info, TrafficStatConditonBean condition, Vector<TrafficPmStatResult> result) {
        // One result per object with one item per code: the min, max and mean of the stored
        // values that the history query of the same condition gets, and the starts of the periods
        // of the min and the max. A code with no stored period gets no item.
        List<Date> starts = periodStarts(TrafficUtil.getPmQueryConditionBean(condition));
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : condition.getMapCollectObjs().entrySet()) {
            for (CollectQueryObjectBean obj : entry.getValue()) {
                TrafficPmStatResult statResult = new TrafficPmStatResult();
                statResult.getStObj().setObjectId(obj.getObjectId());
                statResult.getStObj().setObjectName(obj.getObjectName());
                statResult.getStObj().setPortNo(obj.getPortNo());
                for (int pmCode : condition.getPmCodes()) {
                    TrafficPmStatItem item = new TrafficPmStatItem();
                    item.setiPmType(pmCode);
                    item.setfMinValue(Double.MAX_VALUE);
                    item.setfMaxValue(-1);
                    double sum = 0;
                    for (Date start : starts) {
                        int value = storedValue(obj.getObjectId(), obj.getPortNo(), pmCode, start);
                        sum += value;
                        if (value < item.getfMinValue()) {
                            item.setfMinValue(value);
                            item.setStrMinValueOccurTime(DateTimeUtil.getDateTimeStr(start));
                        }
                        if (value > item.getfMaxValue()) {
                            item.setfMaxValue(value);
                            item.setStrMaxValueOccurTime(DateTimeUtil.getDateTimeStr(start));
                        }
                    }
                    item.setfAverageValue(sum / starts.size());
                    if (!starts.isEmpty()) {
                        statResult.getPmStats().add(item);
                    }
                }
                result.add(statResult);
            }
        }
        return new ErrorCode();
    }

    @Override
    public ErrorCode statPmTrafficTopn(ClientInfoBean info, TrafficStatConditonBean condition, Vector<TrafficPmTopnResult> redsult) {
        // The maximum stored value of the first code over the condition's ended periods per port
        // of the chosen type (the traffic port types 2, OLT uplink ports, or 3, ONU PON ports)
        // under the chosen NEs, highest first, at most the ranking number of entries. A port is
        // named by its NE, its board or ONT, and its own name.
        List<Date> starts = periodStarts(TrafficUtil.getPmQueryConditionBean(condition));
        ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
        List<Integer> portTypes = Lookup.getDefault().lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get("anmflowporttype").get(condition.getPortType() == TrafficPmPortType.PORTTYPE_ONU_PON ? 3 : 2);
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : condition.getMapCollectObjs().entrySet()) {
            for (CollectQueryObjectBean obj : entry.getValue()) {
                Map<Integer, String> ownerNames = new HashMap<Integer, String>();
                List<CollectObjectBean> ports = new ArrayList<CollectObjectBean>();
                for (Vector<CollectObjectBean> children : cmModel.queryCollectObjects(info,
                        new ParentCollectObjectBean[] {new ParentCollectObjectBean(obj.getObjectId())}).values()) {
                    for (CollectObjectBean child : children) {
                        // Classes 0x11 and 0x12 are the ports of boards and of ONTs.
                        if (child.getObjectClass() != 0x11 && child.getObjectClass() != 0x12) {
                            ownerNames.put(child.getObjectId(), child.getObjectName());
                        } else if (portTypes.contains(child.getObjectType())) {
                            ports.add(child);
                        }
                    }
                }
                for (CollectObjectBean port : ports) {
                    TrafficPmTopnResult topn = new TrafficPmTopnResult();
                    topn.getStatObj().setObjectId(port.getObjectId());
                    topn.getStatObj().setObjectName(obj.getObjectName() + "/" + ownerNames.get(port.getObjectId())
                            + "/" + port.getObjectName());
                    topn.getStatObj().setPortNo(port.getObjectNo());
                    topn.setiPmType(condition.getPmCodes()[0]);
                    for (Date start : starts) {
                        topn.setfMaxValue(Math.max(topn.getfMaxValue(),
                                storedValue(port.getObjectId(), port.getObjectNo(), topn.getiPmType(), start)));
                    }
                    redsult.add(topn);
                }
            }
        }
        Collections.sort(redsult, new Comparator<TrafficPmTopnResult>() {
            @Override
            public int compare(TrafficPmTopnResult o1, TrafficPmTopnResult o2) {
                return Double.compare(o2.getfMaxValue(), o1.getfMaxValue());
            }
        });
        redsult.setSize(Math.min(redsult.size(), condition.getRankingNumber()));
        return new ErrorCode();
    }

    @Override
    public synchronized ErrorCode statPmPageQuery(ClientInfoBean info, PmPageQueryBean condition, PmPageQueryResult result) {
        // The query's records are one per stored period of the range, object and code, in that
        // order. BEGIN numbers the query, keeps its page count under its baseline (the same
        // number) and sends it to the subscriber of the query it follows; EXECUTE returns the
        // requested page, one bean per record with its stored value; END notes the ended query.
        PmQueryConditionBean query = condition.condition;
        List<CollectQueryObjectBean> objects = new ArrayList<CollectQueryObjectBean>();
        for (Vector<CollectQueryObjectBean> vector : query.getMapCollectObjs().values()) {
            objects.addAll(vector);
        }
        int[] pmCodes = query.getPmCodeCondition().getArPmCode();
        List<Date> periods = periodStarts(query);
        long total = (long) periods.size() * objects.size() * pmCodes.length;
        if (condition.ePageQueryType == PageQueryType.PAGEQUERY_BEGIN) {
            result.iQueryID = ++lastPageQueryId;
            result.msgBaseLine = result.iQueryID;
            pageCounts.put(result.msgBaseLine, (int) ((total + condition.iPageSize - 1) / condition.iPageSize));
            IPmPageQueryMsgCallBack callBack = pageQuerySubscribers.remove(
                    condition.iQueryID != 0 ? condition.iQueryID : endedPageQueryId.get());
            if (callBack != null) {
                pageQuerySubscribers.put(result.iQueryID, callBack);
                sendPageCount(callBack, pageCounts.get(result.msgBaseLine));
            }
        } else if (condition.ePageQueryType == PageQueryType.PAGEQUERY_EXECUTE) {
            result.iQueryID = condition.iQueryID;
            List<PmStatisticsBean> beans = new ArrayList<PmStatisticsBean>();
            long first = (long) (condition.iPageIndex - 1) * condition.iPageSize;
            for (long i = first; i < Math.min(total, first + condition.iPageSize); i++) {
                CollectQueryObjectBean obj = objects.get((int) (i / pmCodes.length % objects.size()));
                int pmCode = pmCodes[(int) (i % pmCodes.length)];
                Date date = periods.get((int) (i / pmCodes.length / objects.size()));
                PmStatisticsBean bean = new PmStatisticsBean();
                bean.setPmType(query.getDataType());
                bean.setObjectId(obj.getObjectId());
                bean.setSourceName(obj.getObjectName());
                bean.setPortNo(obj.getPortNo());
                PmDataBean data = createRecord(obj.getCollectObject(), pmCode, date,
                        new Date(date.getTime() + periodOf(query)),
                        storedValue(obj.getObjectId(), obj.getPortNo(), pmCode, date));
                List<PmDataBean> datas = new ArrayList<PmDataBean>();
                datas.add(data);
                Map<Integer, List<PmDataBean>> pmDataMap = new HashMap<Integer, List<PmDataBean>>();
                pmDataMap.put(pmCode, datas);
                bean.setPmDataMap(pmDataMap);
                beans.add(bean);
            }
            result.pmBeans = beans.toArray(new PmStatisticsBean[beans.size()]);
        } else if (condition.ePageQueryType == PageQueryType.PAGEQUERY_END) {
            endedPageQueryId.set(condition.iQueryID);
        }
        return new ErrorCode();
    }

    /**
     * One record of an object for a pm code over [start, end] with the given value.
     */
    private static PmDataBean createRecord(ObjectInfoBean object, int pmCode, Date start, Date end, int value) {
        PmDataBean data = new PmDataBean();
        data.setObjectId(object.getObjectId());
        data.setSourceName(object.getObjectName());
        data.setPortNo(object.getPortNo());
        data.setStartTime(start);
        data.setEndTime(end);
        data.setPmCodeId(pmCode);
        data.setValue(value);
        return data;
    }

    /**
     * The id of the latest paged query, the page counts of the paged queries by baseline, the
     * subscriber of each query by its id, and the query each thread ended last. A query begun with
     * the id of an earlier query, or begun on the thread that ended one, follows that query: its
     * subscriber becomes the new query's and gets the new page count.
     */
    private int lastPageQueryId;
    private final Map<Integer, Integer> pageCounts = new HashMap<Integer, Integer>();
    private final Map<Integer, IPmPageQueryMsgCallBack> pageQuerySubscribers = new ConcurrentHashMap<Integer, IPmPageQueryMsgCallBack>();
    private final ThreadLocal<Integer> endedPageQueryId = ThreadLocal.withInitial(() -> 0);

    /** A query counts as finished at once: its page count reaches callBack 100 ms later on another thread. */
    private void sendPageCount(final IPmPageQueryMsgCallBack callBack, final int pageCount) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    callBack.onPageCountChange(pageCount, 1);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }.start();
    }

    @Override
    public synchronized boolean subscribePmPageQueryMessage(ClientInfoBean info, IPmPageQueryMsgCallBack callBack, int msgBaseLine) {
        // From the baseline on: the page count of the query that returned it comes first.
        Integer pageCount = pageCounts.get(msgBaseLine);
        if (pageCount == null) {
            return false;
        }
        pageQuerySubscribers.put(msgBaseLine, callBack);
        sendPageCount(callBack, pageCount);
        return true;
    }

    @Override
    public boolean unSubscribePmPageQueryMessage(IPmPageQueryMsgCallBack callBack) {
        return pageQuerySubscribers.values().remove(callBack);
    }

    /**
     * Export files written by queryHistoryPmForFile, keyed by the match id of the request.
     */
    private Map<Integer, String> mapExportFiles = new HashMap<Integer, String>();

    /**
     * Writes one record per stored period of the query's range and pm code for every object of
     * every NE, where its value lies in the query's value range, to a temporary file, as the
     * server writes the export file.
     */
    @Override
    public ErrorCode queryHistoryPmForFile(ClientInfoBean clientInfoBean, PmQueryConditionBean condition, MsgBaseLineBean baseLine) throws IceException {
        int[] pmCodes = pmCodesOf(clientInfoBean, condition.getPmCodeCondition());
        List<Date> starts = periodStarts(condition);
        StringBuilder text = new StringBuilder("NE,Object,Port,PM Code,Value,Start Time\n");
        for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : condition.getMapCollectObjs().entrySet()) {
            for (CollectQueryObjectBean obj : entry.getValue()) {
                for (Date start : starts) {
                    for (int pmCode : pmCodes) {
                        int value = storedValue(obj.getObjectId(), obj.getPortNo(), pmCode, start);
                        if (inValueRange(condition, value)) {
                            text.append(entry.getKey()).append(',').append(obj.getObjectId()).append(',')
                                    .append(obj.getPortNo()).append(',').append(pmCode).append(',')
                                    .append(value).append(',').append(start).append('\n');
                        }
                    }
                }
            }
        }
        try {
            File file = File.createTempFile("historyPm", ".csv");
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            mapExportFiles.put(baseLine.getMatchId(), file.getPath());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return new ErrorCode(10, 0L);
        }
        return new ErrorCode(0, 0L);
    }

    /**
     * Reports the file of matchId complete to callBack on its own thread one second later.
     */
    @Override
    public boolean subscribeFileCompletionMessage(ClientInfoBean info, final IFileCompletionMsgCallBack callBack, int msgBaseLine, final int matchId) {
        final String filePath = mapExportFiles.remove(matchId);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
                callBack.onFileCompletion(matchId, filePath);
            }
        }.start();
        return true;
    }

    public boolean unSubscribeFileCompletionMessage(IFileCompletionMsgCallBack callBack) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PmDataBean> queryCurrentPmData(ClientInfoBean clientInfoBean, CollectTaskBean task) throws IceException, QueryException {       
        // Runs synchronously. For every object of every NE it returns one record per collected
        // code and time mark: marks 0..16 are the current and the earlier 15-minute periods, 17
        // and 18 the current and the previous 24-hour period, 19 the value accumulated up to now.
        // An ended period (marks 1..16 and 18) answers its stored value, as history does; the
        // current periods and the accumulated value change from query to query.
        Random r = new Random();
        List<PmDataBean> value = new ArrayList<PmDataBean>();
        long mills = System.currentTimeMillis();
        long quarter = 15 * 60 * 1000L;
        for (int mark : task.getPm15mTaskInfo().getTimeMarks()) {
            Date start = new Date(mills);
            Date end = start;
            if (mark < 17) {
                start = new Date(mills - mills % quarter - mark * quarter);
                end = new Date(start.getTime() + quarter);
            } else if (mark < 19) {
                start = TrafficUtil.getDateBefore(TrafficUtil.getDateStartTime(start), mark - 17);
                end = TrafficUtil.getDateBefore(start, -1);
            }
            boolean ended = mark != 0 && mark != 17 && mark != 19;
            for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : task.getMapCollectObjs().entrySet()) {
                for (CollectQueryObjectBean obj : entry.getValue()) {
                    for (int pmCode : task.getCollectCode().getArPmCode()) {
                        value.add(createRecord(obj.getCollectObject(), pmCode, start, end, ended
                                ? storedValue(obj.getObjectId(), obj.getPortNo(), pmCode, start) : r.nextInt(1000)));
                    }
                }
            }
        }
        return value;
    }

    @Override
    public List<PmDataCollectionBean> queryComparePmData(ClientInfoBean clientInfoBean, CollectTaskBean task) throws IceException, QueryException {
        // One collection per time mark (0 = current 15-minute period), keyed by object name, with
        // one record per selected code and a value of 0..999: for an earlier, ended period the
        // stored value of that period's start, as history answers it.
        Random r = new Random();
        List<PmDataCollectionBean> value = new ArrayList<PmDataCollectionBean>();
        long mills = System.currentTimeMillis();
        long quarter = 15 * 60 * 1000L;
        for (int mark : task.getPm15mTaskInfo().getTimeMarks()) {
            PmDataCollectionBean collection = new PmDataCollectionBean();
            Date date = new Date(mills - mark * quarter);
            Date start = new Date(mills - mills % quarter - mark * quarter);
            for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : task.getMapCollectObjs().entrySet()) {
                for (CollectQueryObjectBean obj : entry.getValue()) {
                    List<PmDataBean> datas = new ArrayList<PmDataBean>();
                    for (int pmCode : task.getCollectCode().getArPmCode()) {
                        PmDataBean data = createRecord(obj.getCollectObject(), pmCode, date, date, mark == 0
                                ? r.nextInt(1000) : storedValue(obj.getObjectId(), obj.getPortNo(), pmCode, start));
                        data.setNeId(entry.getKey().intValue());
                        datas.add(data);
                    }
                    collection.getPmDataMap().put(obj.getObjectName(), datas);
                }
            }
            value.add(collection);
        }
        return value;
    }



    /**
     * The running real-time tasks by task id. Ids start at 1 and are not handed out again.
     */
    private Map<Integer, RealTimeThread> realTimeTasks = new HashMap<Integer, RealTimeThread>();

    private int realTimeTaskId = 0;

    @Override
    public synchronized int startCollectRealTimeTask(ClientInfoBean clientInfoBean, CollectTaskBean taskBean) throws IceException, QueryException {
        realTimeTaskId++;
        RealTimeThread thread = new RealTimeThread(realTimeTaskId, taskBean);
        realTimeTasks.put(realTimeTaskId, thread);
        thread.start();
        return realTimeTaskId;
    }

    @Override
    public synchronized ErrorCode stopCollectRealTimeTask(ClientInfoBean clientInfoBean, int taskId) throws IceException, QueryException {
        RealTimeThread thread = realTimeTasks.remove(taskId);
        if (thread != null) {
            thread.interrupt();
        }
        return new ErrorCode(0, 0L);
    }

    /**
     * Pushes one batch per collect cycle (10 or 30 s) until the task's end time or until it is
     * stopped. A batch holds one record per pm code of the task for every collect object and every
     * port object under it, with a value of 0..999. Batches reach the client through the
     * IMsgDispather, which hands them to the methods bound to IRealTimePmListener.
     */
    static class RealTimeThread extends Thread {

        private int taskId;
        private CollectTaskBean task;

        public RealTimeThread(int taskId, CollectTaskBean task) {
            this.taskId = taskId;
            this.task = task;
        }

        @Override
        public void run() {
            RealtimeTaskInfo info = task.getRealtimeTaskInfo();
            Date end = DateTimeUtil.getDateFromDateTimeStr(info.getEndTime());
            Random r = new Random();
            try {
                while (true) {
                    Thread.sleep(info.getCollectCycle() * 1000L);
                    long time = System.currentTimeMillis();
                    if (time > end.getTime()) {
                        return;
                    }
                    List<PmDataBean> datas = new ArrayList<PmDataBean>();
                    for (Map.Entry<Long, Vector<CollectQueryObjectBean>> entry : task.getMapCollectObjs().entrySet()) {
                        for (CollectQueryObjectBean obj : entry.getValue()) {
                            List<ObjectInfoBean> objects = new ArrayList<ObjectInfoBean>();
                            objects.add(obj.getCollectObject());
                            objects.addAll(obj.getPortObjects());
                            for (ObjectInfoBean object : objects) {
                                for (int pmCode : task.getCollectCode().getArPmCode()) {
                                    PmDataBean data = createRecord(object, pmCode,
                                            new Date(time - info.getCollectCycle() * 1000L), new Date(time), r.nextInt(1000));
                                    data.setTaskId(taskId);
                                    data.setNeId(entry.getKey().intValue());
                                    data.setLineNo(object.getUniPortName());
                                    datas.add(data);
                                }
                            }
                        }
                    }
                    Object dispather = Lookup.getDefault().lookup(IMsgDispather.class);
                    if (dispather instanceof IRealTimePmListener) {
                        ((IRealTimePmListener<PmDataBean>) dispather).onReceiveDatas(datas);
                    }
                }
            } catch (InterruptedException ex) {
                // Stopped by stopCollectRealTimeTask.
            }
        }
    }

    @Override
    public ErrorCode getAllPmExplainInfo(ClientInfoBean info, Vector<StaticDetailInfoBean> result) {
        // One explanation of every PM code for all NE types (NE type 0), and one more for each NE
        // type whose boards, ONTs or ports have the code.
        for (PmCodeBean code : PmStaticData.getAllPmCode()) {
            result.add(new StaticDetailInfoBean(code.getCodeId(), 0));
        }
        for (NameValue neType : Lookup.getDefault().lookup(ICmStaticDataProvider.class).getAllNETypes()) {
            for (int code : PmStaticData.getPmCodeByNeType(Integer.parseInt(neType.value))) {
                result.add(new StaticDetailInfoBean(code, Integer.parseInt(neType.value)));
            }
        }
        return new ErrorCode();
    }

}
