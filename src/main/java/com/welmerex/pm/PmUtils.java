/*
 * Turns selected configuration beans into the NE-keyed object maps and pm-code lists that
 * performance collection and queries work from. The object-map builders turn a logic domain, NE,
 * board, port or ONT into vectors of CollectQueryObjectBean keyed by NE id. The pm-code methods
 * take either such a bean or such a map and gather the supported pm code ids from the PM and CM
 * static-data providers, splitting boards on the "OTNM" board class and adding SSID port types for
 * ONTs. Smaller helpers find charts and series, convert Mbit/s and MByte/s values, format numbers
 * and sort objects for statistics filters.
 */
package com.welmerex.pm;

import com.welmerex.cm.common.CmUtil;
import com.welmerex.component.chart.numerous.NumerousPlot;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.ExceptionUtils;
import com.welmerex.component.util.LogUtil;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.BoardTypeBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.NeTypeStaticData;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.ObjectInfoBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmDataBean;
import com.welmerex.interfaces.bean.pm.PmQueryConditionBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.nm.AbstractNmFrame;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import com.welmerex.interfaces.unmport.UnmPortBean;
import com.welmerex.pm.actions.PMDeviceClassEnum;
import com.welmerex.pm.collecttask.dialogs.INodeFilter;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.openide.util.Lookup;

/**
 * Every member is static and no field is written after class initialisation, so calls carry no
 * state between them beyond what the looked-up providers hold.
 */
public class PmUtils {

    /**
     * Resolved once, when the class is initialised, from the default Lookup; board types, NE type
     * data and static port types are read through it. A provider registered after that point is
     * not picked up.
     */
    private static final ICmStaticDataProvider CMPROVIDER = Lookup
            .getDefault().lookup(ICmStaticDataProvider.class);

    /**
     * Also resolved once at class initialisation. It supplies pm codes per board type and port
     * type, realtime pm codes, and the code relation rows that the max/min filtering reads.
     */
    private static final IPmStaticDataProvider PMPROCIDER = Lookup
            .getDefault().lookup(IPmStaticDataProvider.class);

    /**
     * Port type reported for SSID ports listed under SSID_PORT_626. It is added to an ONT's port
     * types and returned by getObjType for those ids; the SSID_PORT_642 list uses the literal
     * 0x25c7 instead.
     */
    private static final int SSIDPORT_TYPE = 2097;

    /**
     * Key into the CM device filter map. Its value maps an ONT type to the SSID port numbers of
     * that list, and an ONT type counts as supporting these ports only when it is a key there.
     */
    public static final String SSID_PORT_626 = "2.4G_SSID";

    /**
     * Second device-filter key, with the same ONT-type-to-port-number layout as SSID_PORT_626 but
     * paired with port type 0x25c7.
     */
    public static final String SSID_PORT_642 = "5G_SSID";

    /**
     * Works on a serialized deep copy, so the caller's condition keeps its map. Key 0 is dropped,
     * then only the vector under the smallest remaining key survives, re-keyed as neId. Example:
     * keys {0, 7, 3} become {0 removed}, minimum 3, result {neId: vector of 3}. When the map is
     * empty or held only key 0, the copy comes back with an empty map.
     */
    public static CollectTaskBean convertObjectMap(int neId,
            CollectTaskBean condition) throws CloneNotSupportedException {
        CollectTaskBean taskBean = clone(condition);
        Map<Long, Vector<CollectQueryObjectBean>> map = taskBean
                .getMapCollectObjs();
        // Key 0 is removed before the minimum search so it can never be the entry that survives,
        // even though it would always be the smallest non-negative key.
        if (map.containsKey(0l)) {
            map.remove(0l);
        }
        if (!map.isEmpty()) {
            // Starting from Long.MAX_VALUE means the first key always lowers it, so after the loop
            // it holds the smallest key in the map.
            Long key = Long.MAX_VALUE;
            for (Entry<Long, Vector<CollectQueryObjectBean>> entry : map
                    .entrySet()) {
                Long ekey = entry.getKey();
                key = Math.min(key, ekey);
            }
            Vector<CollectQueryObjectBean> value = map.get(key);
            // Clearing before the put leaves exactly one entry, so the result carries objects for
            // the single NE given by neId.
            map.clear();
            map.put((long) neId, value);
        }
        return taskBean;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T clone(T obj) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject(obj);
            ByteArrayInputStream in = new ByteArrayInputStream(
                    out.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(in);
            return (T) objIn.readObject();
        } catch (IOException e) {
            LogUtil.error(e);
        } catch (ClassNotFoundException e) {
            LogUtil.error(e);
        }
        return null;
    }

    /**
     * Linear scan returning the first chart whose title text equals objectName exactly, case
     * included, or null when none matches.
     */
    public static JFreeChart findChart(List<JFreeChart> charts,
            String objectName) {
        for (JFreeChart chart : charts) {
            String chartTitle = chart.getTitle().getText();
            if (chartTitle.equals(objectName)) {
                return chart;
            }
        }
        return null;

    }

    /**
     * The loop bound comes from plot.getSeriesCount() while series are read from the backup
     * dataset, so that dataset must hold at least as many series. Each series key is cast to
     * PmCodeBean; the first series whose code id equals key is returned, else null.
     */
    public static TimeSeries findSeries(NumerousPlot plot, int key) {
        TimeSeriesCollection dataset = plot.getBackupDataset();
        int count = plot.getSeriesCount();
        for (int i = 0; i < count; i++) {
            TimeSeries series = dataset.getSeries(i);
            PmCodeBean pmCode = (PmCodeBean) (series.getKey());
            if (pmCode.getCodeId() == key) {
                return series;
            }
        }
        return null;
    }

    /**
     * Returns series indices in the order normal, max, min. Each series is tested against normal
     * first, then max, then min, so a code equal to two arguments fills only the earlier slot, and
     * an unmatched code leaves its slot at 0. Example: series codes [10, 11, 12] with normal 11,
     * max 12, min 10 give [1, 2, 0].
     */
    public static int[] findEnlargeSeries(int normal, int max, int min,
            TimeSeriesCollection dataset) {
        int[] serieses = new int[3];
        int count = dataset.getSeriesCount();
        for (int i = 0; i < count; i++) {
            TimeSeries timeSeries = dataset.getSeries(i);
            PmCodeBean codeBean = (PmCodeBean) timeSeries.getKey();
            if (codeBean.getCodeId() == normal) {
                serieses[0] = i;
            } else if (codeBean.getCodeId() == max) {
                serieses[1] = i;
            } else if (codeBean.getCodeId() == min) {
                serieses[2] = i;
            }
        }
        return serieses;
    }

    /**
     * True only when the NE vectors together hold at least one object and the range holds at least
     * one pm code or pm set. Example: {5: []} with three codes gives false, because NE-level
     * entries from createCollectQueryObjectBeanMap carry empty vectors and count as zero objects
     * here.
     */
    public static boolean checkPmQueryConditionBeanIsSuitForQuery(
            PmQueryConditionBean conditionBean) {
        PmCodeRangeBean codeRange = conditionBean.getPmCodeCondition();
        int objectCount = 0;
        Map<Long, Vector<CollectQueryObjectBean>> objectMap = conditionBean
                .getMapCollectObjs();
        for (Entry<Long, Vector<CollectQueryObjectBean>> entry : objectMap
                .entrySet()) {
            Vector<CollectQueryObjectBean> objectVec = entry.getValue();
            objectCount += objectVec.size();
        }
        return objectCount > 0
                && (codeRange.getArPmCode().length + codeRange.getArPmSet().length) > 0;
    }

    /**
     * Dispatches on the bean's runtime type. A domain gives one empty vector per child NE and an
     * NE gives one empty vector under its own id. Boards, ports and ONTs give a filled vector
     * keyed by their NE id, or by -1 when no NE id was set. Any other type gives an empty map.
     */
    public static Map<Long, Vector<CollectQueryObjectBean>> createCollectQueryObjectBeanMap(
            AbstractBean object) {
        Map<Long, Vector<CollectQueryObjectBean>> objMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        Vector<CollectQueryObjectBean> objectBeans = new Vector<CollectQueryObjectBean>();
        Integer neId = null;
        // Returns at once: an empty vector per NE id stands for the whole NE rather than listing
        // objects.
        if (object instanceof LogicDomainBean) {
            LogicDomainBean logicBean = (LogicDomainBean) object;
            int[] neIds = CmUtil.getChildIds(logicBean.getDomainId(),
                    NodeType.NET);
            for (int id : neIds) {
                objMap.put((long) id, new Vector<CollectQueryObjectBean>());
            }
            return objMap;
        } else if (object instanceof NEBean) {
            NEBean ne = (NEBean) object;
            neId = ne.getObjId();
            objMap.put(neId.longValue(), new Vector<CollectQueryObjectBean>());
            return objMap;
        } else if ((Object) object instanceof BoardBean) {
            BoardBean board = (BoardBean) (Object) object;
            neId = board.getNetId();
            // The board itself is the first entry, with port number 0 and its board type, ahead of
            // any port entries.
            CollectQueryObjectBean objectBean = new CollectQueryObjectBean();
            objectBean.setObjectId(board.getObjId());
            objectBean.setObjectType(board.getBoardType());
            objectBean.setObjectName(board.getBoardDisplayName());
            objectBean.setPortNo(0);
            objectBeans.add(objectBean);
            BoardTypeBean typeBean = CMPROVIDER.getBoardTypeById(board
                    .getBoardType());
            // Boards of an unknown type or any class other than "OTNM" take their ports from the
            // port types the CM model lists for the board type, each entry carrying the port type
            // as object type.
            if (typeBean == null || !"OTNM".equals(typeBean.getBoardClass())) {
                PortBean[] portBeans = queryPortBean(board.getBoardType());
                if (portBeans != null) {
                    for (PortBean portBean : portBeans) {

                        CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                        portObj.setObjectId(board.getObjId());
                        portObj.setObjectName(portBean.getPortName());
                        portObj.setPortNo(portBean.getPortNo());
                        portObj.setObjectType(portBean.getPortTypeId());
                        objectBeans.add(portObj);
                    }
                }
            } else {
                // OTNM boards mark the board entry with port number -1;
                // getPmCodesBySelectedObjForPas treats both 0 and -1 as board-level entries.
                objectBean.setPortNo(-1);
                // Front-view ports are used only when both UNM port lists are null; these entries
                // are added without an object type.
                if (board.getFrontPortBeans() == null
                        && board.getOtherPortBeans() == null) {
                    if (board.getFrontView() != null) {
                        List<PortBean> ports = board.getFrontView()
                                .getPortBeans();
                        for (PortBean portBean : ports) {
                            CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                            portObj.setObjectId(board.getObjId());
                            portObj.setObjectName(portBean.getPortName());
                            portObj.setPortNo(portBean.getPortNo());
                            objectBeans.add(portObj);
                        }
                    }
                } else {
                    if (board.getFrontPortBeans() != null) {
                        for (UnmPortBean portBean : board.getFrontPortBeans()) {

                            CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                            portObj.setObjectId(board.getObjId());
                            portObj.setObjectName(portBean.getPortBase()
                                    .getPortEmsName());
                            int portLevel = portBean.getPortBase()
                                    .getPortLevel();
                            short portNo = portBean.getPortBase().getPortNo();
                            // The stored port number is combined from the port level and the port
                            // number through MiscUtils.convertTwoShortToInt; the level is narrowed
                            // to short first.
                            portObj.setPortNo(MiscUtils.convertTwoShortToInt(
                                    (short) portLevel, portNo));
                            objectBeans.add(portObj);
                        }
                    }
                    if (board.getOtherPortBeans() != null) {
                        for (UnmPortBean portBean : board.getOtherPortBeans()) {

                            CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                            portObj.setObjectId(board.getObjId());
                            portObj.setObjectName(portBean.getPortBase()
                                    .getPortEmsName());
                            int portLevel = portBean.getPortBase()
                                    .getPortLevel();
                            short portNo = portBean.getPortBase().getPortNo();
                            portObj.setPortNo(MiscUtils.convertTwoShortToInt(
                                    (short) portLevel, portNo));
                            objectBeans.add(portObj);
                        }
                    }
                }

            }
        } else if ((Object) object instanceof PortBean) {
            // A single port gives one entry whose object id is its board id, carrying the port's
            // own number and port type.
            PortBean port = (PortBean) (Object) object;
            neId = port.getNeId();

            CollectQueryObjectBean objectBean = new CollectQueryObjectBean();
            objectBean.setObjectId(port.getBoardId());
            objectBean.setObjectName(port.getPortName());
            objectBean.setPortNo(port.getPortNo());
            objectBean.setObjectType(port.getPortTypeId());
            objectBeans.add(objectBean);
        } else if (object instanceof OntBean) {
            // ONT entries hold the ONT id with port number 0, then one entry per port of the ONT
            // type whose port type has pm codes in PmStaticData; ports with no codes are skipped.
            // None of these entries sets an object type.
            OntBean ont = (OntBean) object;
            neId = ont.getNeId();
            CollectQueryObjectBean ontObj = new CollectQueryObjectBean();
            ontObj.setObjectId(ont.getId());
            ontObj.setPortNo(0);
            ontObj.setObjectName(ont.getName());
            objectBeans.add(ontObj);
            PortBean[] portBeans = queryPortBean(ont.getType());
            if (portBeans != null) {
                for (PortBean portBean : portBeans) {
                    List<Integer> suportPmCodesList = PmStaticData
                            .getPmCodeByPortType(portBean.getPortTypeId());
                    if (MiscUtils.isNullOrEmpty(suportPmCodesList)) {
                        continue;
                    }
                    CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                    portObj.setObjectId(ont.getId());
                    portObj.setObjectName(portBean.getPortName());
                    portObj.setPortNo(portBean.getPortNo());
                    objectBeans.add(portObj);
                }
            }
            addSSIDPort(ont, objectBeans);
        }
        // An empty vector is never stored, which is why an unrecognised bean type yields an empty
        // map.
        if (!objectBeans.isEmpty()) {
            objMap.put(neId == null ? -1 : neId.longValue(), objectBeans);
        }
        return objMap;
    }

    /**
     * Board-only variant of createCollectQueryObjectBeanMap; every other bean type gives an empty
     * map. Entries carry no object type, OTNM front UNM ports are kept only when isHasQuery finds
     * their EMS name in objectInfoBeans, and their port number is the raw port number without the
     * level.
     */
    public static Map<Long, Vector<CollectQueryObjectBean>> createCollectQueryObjectBeanMap1(
            AbstractBean object, List<ObjectInfoBean> objectInfoBeans) {
        Map<Long, Vector<CollectQueryObjectBean>> objMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        Vector<CollectQueryObjectBean> objectBeans = new Vector<CollectQueryObjectBean>();
        Integer neId = null;
        if ((Object) object instanceof BoardBean) {
            BoardBean board = (BoardBean) (Object) object;
            neId = board.getNetId();
            CollectQueryObjectBean objectBean = new CollectQueryObjectBean();
            objectBean.setObjectId(board.getObjId());
            objectBean.setObjectName(board.getBoardDisplayName());
            objectBean.setPortNo(0);
            objectBeans.add(objectBean);
            BoardTypeBean typeBean = CMPROVIDER.getBoardTypeById(board
                    .getBoardType());
            if (typeBean == null || !"OTNM".equals(typeBean.getBoardClass())) {
                PortBean[] portBeans = queryPortBean(board.getBoardType());
                if (portBeans != null) {
                    for (PortBean portBean : portBeans) {

                        CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                        portObj.setObjectId(board.getObjId());
                        portObj.setObjectName(portBean.getPortName());
                        portObj.setPortNo(portBean.getPortNo());
                        objectBeans.add(portObj);
                    }
                }
            } else {
                objectBean.setPortNo(-1);
                // Only the front UNM list is read here; the front view is consulted only when that
                // list is null.
                if (board.getFrontPortBeans() != null) {
                    for (UnmPortBean portBean : board.getFrontPortBeans()) {
                        if (!isHasQuery(objectInfoBeans, portBean)) {
                            continue;
                        }
                        CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                        portObj.setObjectId(board.getObjId());
                        portObj.setObjectName(portBean.getPortBase()
                                .getPortEmsName());
                        portObj.setPortNo(portBean.getPortBase().getPortNo());
                        objectBeans.add(portObj);
                    }
                } else if (board.getFrontView() != null) {
                    List<PortBean> ports = board.getFrontView().getPortBeans();
                    for (PortBean portBean : ports) {
                        CollectQueryObjectBean portObj = new CollectQueryObjectBean();
                        portObj.setObjectId(board.getObjId());
                        portObj.setObjectName(portBean.getPortName());
                        portObj.setPortNo(portBean.getPortNo());
                        objectBeans.add(portObj);
                    }
                }

            }
        }
        if (!objectBeans.isEmpty()) {
            objMap.put(neId == null ? -1 : neId.longValue(), objectBeans);
        }
        return objMap;
    }

    private static void addSSIDPort(OntBean ont,
            Vector<CollectQueryObjectBean> defaultObjects) {
    }

    public static void addSSIDNode(int ontType, DefaultDualTreeNode ontNode) {
        // Same as the three-argument form with a null filter.
        addSSIDNode(ontType, ontNode, null);
    }

    public static void addSSIDNode(int ontType, DefaultDualTreeNode ontNode,
            INodeFilter filter) {
    }

    /**
     * A null filter accepts every port. Otherwise the values are packed into a CollectObjectBean,
     * with the port number as object number, and the result is the filter's isVisible answer.
     */
    public static boolean filterPort(int objClass, int objectType, int portNo,
            int objId, INodeFilter filter) {
        if (filter == null) {
            return true;
        }
        CollectObjectBean collectObjectBean = new CollectObjectBean();
        collectObjectBean.setObjectClass(objClass);
        collectObjectBean.setObjectType(objectType);
        collectObjectBean.setObjectNo(portNo);
        collectObjectBean.setObjectId(objId);

        if (!filter.isVisible(collectObjectBean)) {
            return false;
        }
        return true;
    }

    /**
     * Parses with Double.valueOf, so a non-numeric string throws NumberFormatException, then
     * divides by 8 and rounds to a whole number. Example: "100" gives 12.5, rounded to "13".
     */
    public static String changeBitToBytes(String bits) {
        // MByte/s=Mbit/s/8;
        return String.valueOf(Math.round(Double.valueOf(bits) / 8));
    }

    /**
     * Parses, multiplies by 8 and rounds to a whole number. Example: "1.5" gives "12".
     */
    public static String changeByteToBits(String bytes) {
        // Mbit/s=MByte/s*8;
        return String.valueOf(Math.round(Double.valueOf(bytes) * 8));
    }

    /**
     * Unlike the String form this is not rounded. Example: 100 gives 12.5.
     */
    public static double changeBitToBytes(double bits) {
        // MByte/s=Mbit/s/8;
        return bits / 8;
    }

    /**
     * Rounded to a whole number, unlike changeBitToBytes(double). Example: 1.26 times 8 is 10.08,
     * returned as 10.0.
     */
    public static double changeByteToBits(double bytes) {
        // Mbit/s=MByte/s*8;
        return Math.round(bytes * 8);
    }

    /**
     * Changes the bean in place only when unitType is "MByte/s" and the code's unit is "Mbit/s".
     * The value is divided by 8 and the string value is rebuilt with the code's decimal digits.
     * Example: 100 with 2 digits becomes 12.5 and "12.50". Returns the new unit, or null when
     * nothing was converted.
     */
    public static String changeBitToBytes(String unitType, PmDataBean bean) {

        PmCodeBean codeBean = PmStaticData.getPmCodeById(bean.getPmCodeId());
        String unit = codeBean.getUnit();
        if (unit == null) {
            return null;
        }
        if (unitType.equals("MByte/s") && unit.equals("Mbit/s")) {
            bean.setValue(changeBitToBytes(bean.getValue()));
            bean.setStrValue(transferDoubleToString(bean.getValue(),
                    codeBean.getDecimalDigits()));
            return "MByte/s";
        }
        return null;
    }

    /**
     * A fresh default DecimalFormat uses the default locale's symbols and HALF_EVEN rounding.
     * Grouping is off and the minimum and maximum fraction digits are equal, so the output always
     * has exactly decimalDigits decimals. Example: 0.125 with 2 gives "0.12", and 1234.5 gives
     * "1234.50".
     */
    public static String transferDoubleToString(double value, int decimalDigits) {
        DecimalFormat doubleformat = new DecimalFormat();
        doubleformat.setGroupingUsed(false);
        doubleformat.setMaximumFractionDigits(decimalDigits);
        doubleformat.setMinimumFractionDigits(decimalDigits);
        return doubleformat.format(value);
    }

    public static List<Integer> createCollectPmCodes(AbstractBean object) {
        // Keeps the max/min related codes.
        return createCollectPmCodes(object, true);
    }

    /**
     * Codes gather in a HashSet, so overlaps between board and port lists collapse and the
     * returned order is the set's iteration order. Any exception in the lookups goes to
     * ExceptionUtils and the codes gathered so far are still returned. Domains and NEs use NE-type
     * codes; boards, ports and ONTs use board-type and port-type codes.
     */
    public static List<Integer> createCollectPmCodes(AbstractBean object,
            boolean isNeedMaxMinValue) {
        HashSet<Integer> pmcodes = new HashSet<Integer>();
        try {
            // Each child NE's detail bean is read only to collect its NE type; the set keeps one
            // lookup per distinct type however many NEs share it.
            if (object instanceof LogicDomainBean) {
                LogicDomainBean logicBean = (LogicDomainBean) object;
                HashSet<Integer> neTypes = new HashSet<Integer>();
                int[] neIds = CmUtil.getChildIds(logicBean.getDomainId(),
                        NodeType.NET);
                for (int neId : neIds) {
                    NEBean detailNeBean = (NEBean) CmUtil
                            .getDetailNeBean(neId);
                    neTypes.add(detailNeBean.getNeType());
                }
                for (Integer neType : neTypes) {
                    pmcodes.addAll(PmStaticData.getPmCodeByNeType(neType));
                }
            } else if (object instanceof NEBean) {
                pmcodes.addAll(PmStaticData.getPmCodeByNeType(((NEBean) object)
                        .getNeType()));
            } else if ((Object) object instanceof BoardBean) {

                Integer boardType = ((BoardBean) (Object) object).getBoardType();
                List<Integer> lst = PMPROCIDER
                        .getPmCodeByBoardType(boardType);

                if (!MiscUtils.isNullOrEmpty(lst)) {
                    pmcodes.addAll(lst);
                }

                BoardTypeBean typeBean = CMPROVIDER
                        .getBoardTypeById(boardType);
                // With no board type bean the method returns the board-type codes at once, before
                // the max/min removal at the end runs.
                if (typeBean == null) {
                    return new ArrayList<Integer>(pmcodes);
                }
                // Only boards outside the "OTNM" class add the codes of every port type listed for
                // the board type; OTNM boards keep just their board-type codes.
                if (!"OTNM".equals(typeBean.getBoardClass())) {

                    Set<Integer> hsPortId = queryPortTypesByBoardType(new int[] {
                        boardType
                    });

                    for (Integer portId : hsPortId) {
                        lst = PMPROCIDER.getPmCodeByPortType(portId);

                        if (!MiscUtils.isNullOrEmpty(lst)) {
                            pmcodes.addAll(lst);
                        }
                    }
                }

            } else if ((Object) object instanceof PortBean) {

                Integer portType = ((PortBean) (Object) object).getPortTypeId();
                List<Integer> lst = PMPROCIDER.getPmCodeByPortType(portType);

                if (!MiscUtils.isNullOrEmpty(lst)) {
                    pmcodes.addAll(lst);
                }
            } else if (object instanceof OntBean) {
                OntBean ontBean = (OntBean) object;

                // The ONT type is used as a board type both for the code lookup and for finding
                // its port types.
                int ontType = ((OntBean) object).getType();
                List<Integer> lst = PMPROCIDER.getPmCodeByBoardType(ontType);

                if (!MiscUtils.isNullOrEmpty(lst)) {
                    pmcodes.addAll(lst);
                }

                Set<Integer> hsPortId = queryPortTypesByBoardType(new int[] {
                    ontType
                });
                // SSID port types are added to the set returned by queryPortTypesByBoardType,
                // which is a fresh HashSet on each call and can take them.
                if (isSupport626SSIDPort(ontType)) {
                    hsPortId.add(SSIDPORT_TYPE);
                }
                if (isSupport642SSIDPort(ontType)) {
                    hsPortId.add(0x25c7);
                }

                for (Integer portId : hsPortId) {
                    // Port type 0x423 contributes no codes for ONTs; getPmCodesBySelectedObjForPas
                    // skips the same type for ONT queries.
                    if (portId == 0x423) {
                        continue;
                    }
                    lst = PMPROCIDER.getPmCodeByPortType(portId);
                    if (!MiscUtils.isNullOrEmpty(lst)) {
                        pmcodes.addAll(lst);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtils.handleException(e);
        }

        // Elements 1 and 2 of every relation row are removed from the result, so each row must
        // hold at least three elements. Example: rows [7, 8, 9] and [20, 21, 22] remove 8, 9, 21
        // and 22.
        if (!isNeedMaxMinValue) {
            List<Integer[]> pmrelations = PMPROCIDER.getPmCodesRelation();
            List<Integer> maxminValue = new ArrayList<Integer>();
            for (Integer[] integer : pmrelations) {
                maxminValue.add(integer[1]);
                maxminValue.add(integer[2]);
            }
            for (Integer maxMin : maxminValue) {
                pmcodes.remove(maxMin);
            }
        }
        return new ArrayList<Integer>(pmcodes);
    }

    /**
     * Follows createCollectPmCodes with the realtime tables, but domains and NEs yield an empty
     * list and no max/min removal is done. Results collapse through a HashSet, and exceptions are
     * handled by ExceptionUtils with the partial list returned.
     */
    public static List<Integer> createRealTimePmCodes(AbstractBean object) {
        HashSet<Integer> pmcodes = new HashSet<Integer>();
        try {
            if ((Object) object instanceof BoardBean) {

                Integer boardType = ((BoardBean) (Object) object).getBoardType();
                List<Integer> lst = PMPROCIDER
                        .getRealtimePmCodeByBoardType(boardType);

                if (!MiscUtils.isNullOrEmpty(lst)) {
                    pmcodes.addAll(lst);
                }

                BoardTypeBean typeBean = CMPROVIDER
                        .getBoardTypeById(boardType);
                if (typeBean == null) {
                    return new ArrayList<Integer>(pmcodes);
                }
                if (!"OTNM".equals(typeBean.getBoardClass())) {

                    Set<Integer> hsPortId = queryPortTypesByBoardType(new int[] {
                        boardType
                    });

                    for (Integer portId : hsPortId) {
                        lst = PMPROCIDER.getRealtimePmCodeByPortType(portId);

                        if (!MiscUtils.isNullOrEmpty(lst)) {
                            pmcodes.addAll(lst);
                        }
                    }
                }

            } else if ((Object) object instanceof PortBean) {
                PortBean portBean = (PortBean) (Object) object;
                pmcodes.addAll(PMPROCIDER.getRealtimePmCodeByPortType(portBean
                        .getPortTypeId()));
            } else if (object instanceof OntBean) {

                int ontType = ((OntBean) object).getType();
                List<Integer> lst = PMPROCIDER
                        .getRealtimePmCodeByBoardType(ontType);

                if (!MiscUtils.isNullOrEmpty(lst)) {
                    pmcodes.addAll(lst);
                }

                Set<Integer> hsPortId = queryPortTypesByBoardType(new int[] {
                    ontType
                });
                if (isSupport626SSIDPort(ontType)) {
                    hsPortId.add(SSIDPORT_TYPE);
                }
                if (isSupport642SSIDPort(ontType)) {
                    hsPortId.add(0x25c7);
                }

                for (Integer portId : hsPortId) {
                    if (portId == 0x423) {
                        continue;
                    }

                    lst = PMPROCIDER.getRealtimePmCodeByPortType(portId);
                    if (!MiscUtils.isNullOrEmpty(lst)) {
                        pmcodes.addAll(lst);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtils.handleException(e);
        }

        return new ArrayList<Integer>(pmcodes);
    }

    /**
     * Asks the CM model, looked up on each call, for the port types of the given board types. A
     * failed error code gives an empty set, and null port arrays are skipped. The returned HashSet
     * is new on each call and mutable.
     */
    private static Set<Integer> queryPortTypesByBoardType(int[] boardTypes) {
        Set<Integer> hsPortIds = new HashSet<Integer>();
        ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);

        ErrorCode error = null;
        Map<Integer, PortBean[]> mapBoard2Port = new HashMap<Integer, PortBean[]>();
        error = cmModel.getPortTypesByBoardType(boardTypes, mapBoard2Port);
        if(!ErrorCodeUtil.isSuccess(error)) {
            return hsPortIds;
        }
        for (PortBean[] ports : mapBoard2Port.values()) {
            if (ports != null) {
                for (PortBean portBean : ports) {
                    hsPortIds.add(portBean.getPortTypeId());
                }
            }
        }
        return hsPortIds;
    }

    /**
     * Returns whatever the CM model stored in the map under this single type, or null when it
     * stored nothing there; callers check for null.
     */
    private static PortBean[] queryPortBean(int type) {
        ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
        Map<Integer, PortBean[]> map = new HashMap<Integer, PortBean[]>();
        cmModel.getPortTypesByBoardType(new int[] { type }, map);
        PortBean[] portBeans = map.get(type);
        return portBeans;
    }

    /**
     * True when the ONT type is a key under SSID_PORT_626; the listed port numbers are not read
     * here.
     */
    private static boolean isSupport626SSIDPort(int onuType) {
        Map<Integer, List<Integer>> ssidMap = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_626);
        if (ssidMap == null || ssidMap.keySet() == null) {
            return false;
        }
        return ssidMap.keySet().contains(onuType);
    }

    /**
     * Same test against the SSID_PORT_642 entry.
     */
    private static boolean isSupport642SSIDPort(int onuType) {
        Map<Integer, List<Integer>> ssidMap = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_642);
        if (ssidMap == null || ssidMap.keySet() == null) {
            return false;
        }
        return ssidMap.keySet().contains(onuType);
    }

    /**
     * Reads the NE type from the NE's frame in the window manager, so a frame must exist for neId.
     */
    public static PMDeviceClassEnum getPMDeviceType(int neId) {
        AbstractNmFrame frame = NmWindowManager.getDefault().getNmFrame(neId);
        return getPMDeviceTypeByNeType(frame.getNEBean().getNeType());
    }

    /**
     * Compares the NE type's class name case-insensitively with "otnm" and "anm"; any other name
     * gives UNKNOWN. The NE type must be present in the provider's type map.
     */
    public static PMDeviceClassEnum getPMDeviceTypeByNeType(int neType) {
        NeTypeStaticData data = CMPROVIDER.getNeTypeMap().get(neType);
        String deviceClassName = data.getClassName();
        if ("otnm".equalsIgnoreCase(deviceClassName)) {
            return PMDeviceClassEnum.PMDEVICECLASS_OTNM;
        } else if ("anm".equalsIgnoreCase(deviceClassName)) {
            return PMDeviceClassEnum.PMDEVICECLASS_ANM;
        }
        return PMDeviceClassEnum.PMDEVICECLASS_UNKNOWN;
    }

    /**
     * 实时性能获取能观测指标
     */
    public static List<Integer> getPmCodesBySelectedObj(
            Map<Long, Vector<CollectQueryObjectBean>> map) {
        // Codes keep first-seen order, and the contains check drops repeats.
        List<Integer> pmCodes = new ArrayList<Integer>();
        for (Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet()) {
            Vector<CollectQueryObjectBean> objs = entry.getValue();
            for (CollectQueryObjectBean obj : objs) {

                int type = obj.getObjectType();
                // Objects without a positive type get it from getObjType. For positive port
                // numbers the lookup id combines port number and object id, matching how
                // getObjType builds port ids.
                if (type <= 0) {
                    long id = obj.getObjectId();
                    if (obj.getPortNo() > 0) {
                        id = MiscUtils.convertTwoIntToLong(obj.getPortNo(),
                                obj.getObjectId());
                    }
                    type = getObjType(entry.getKey(), id);
                }
                int portNo = obj.getPortNo();
                List<Integer> codes = null;
                // Port number 0, which the map builders give to boards and ONTs, also goes to the
                // port-type table; only negative port numbers use the board-type table.
                if (portNo >= 0) {
                    codes = PmStaticData.getRealtimePmCodeByPortType(type);
                } else {
                    codes = PmStaticData.getRealtimePmCodeByBoardType(type);
                }
                if (codes == null) {
                    continue;
                }
                for (Integer pmCode : codes) {
                    if (pmCodes.contains(pmCode)) {
                        continue;
                    }
                    pmCodes.add(pmCode);
                }
            }
        }
        return pmCodes;
    }

    /**
     * Collects codes in first-seen order without repeats. NE-level entries add codes by NE type
     * from the config tree, and each object adds codes by port type, board type, or board plus all
     * its port types, chosen from its port number. Max/min codes are removed at the end unless
     * isNeedMaxMinValue is true.
     */
    public static List<Integer> getPmCodesBySelectedObjForPas(
            Map<Long, Vector<CollectQueryObjectBean>> map,
            boolean isNeedMaxMinValue, AbstractBean queryBean) {
        List<Integer> pmCodes = new ArrayList<Integer>();
        HashSet<Integer> neTypes = new HashSet<Integer>();

        if (!MiscUtils.isNullOrEmpty(map)) {
            int count = 0;

            // more than 100 selected objects: offer every known code
            for (Vector<CollectQueryObjectBean> vector : map.values()) {
                // The count runs over vectors in map order and returns once it passes 100.
                // Example: vectors of 60 and 50 reach 110 on the second, so every known code is
                // returned and the max/min removal is skipped.
                if (vector != null) {
                    count += vector.size();
                    if (count > 100) {
                        for (PmCodeBean pmCodeBean : PmStaticData
                                .getAllPmCode()) {
                            pmCodes.add(pmCodeBean.getCodeId());
                        }
                        return pmCodes;
                    }
                }
            }
        }
        for (Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet()) {
            Vector<CollectQueryObjectBean> objs = entry.getValue();
            // An NE-level entry is one with an empty vector or whose first object's id equals the
            // NE key; its NE-type codes are added once per distinct NE type.
            if (objs.isEmpty() || objs.get(0).getObjectId() == entry.getKey()) {
                ConfigTreeNode neNode = CoreUtils.getIConfigTreeManager().find(
                        entry.getKey());
                if (neNode == null
                        || neTypes.contains(neNode.getConfigBean().getTypeDetail())) {
                    continue;
                }
                neTypes.add(neNode.getConfigBean().getTypeDetail());
                List<Integer> neCodes = PmStaticData
                        .getPmCodeByNeType(neNode.getConfigBean()
                                .getTypeDetail());
                if (neCodes == null) {
                    continue;
                }
                for (Integer pmCode : neCodes) {
                    if (pmCodes.contains(pmCode)) {
                        continue;
                    }
                    pmCodes.add(pmCode);
                }
            }
            for (CollectQueryObjectBean obj : objs) {
                int type = obj.getObjectType();
                int portNo = obj.getPortNo();
                if (type <= 0) {
                    long id = obj.getObjectId();
                    if (portNo > 0) {
                        id = MiscUtils.convertTwoIntToLong(obj.getPortNo(),
                                obj.getObjectId());
                    }
                    type = getObjType(entry.getKey(), id);
                }

                List<Integer> codes = null;
                // Port number above 0 uses the port table, 0 or -1 the board table, and any other
                // negative value the board plus every port type through
                // getSubAllPmCodeByBoardType. For an ONT query, port type 0x423 is skipped.
                if (portNo > 0) {
                    if (queryBean != null && queryBean instanceof OntBean
                            && type == 0x423) {
                        continue;
                    }
                    codes = PMPROCIDER.getPmCodeByPortType(type);
                } else if (portNo == 0 || portNo == -1) {
                    codes = PMPROCIDER.getPmCodeByBoardType(type);
                } else {
                    codes = getSubAllPmCodeByBoardType(type);
                }
                if (codes == null) {
                    continue;
                }
                for (Integer pmCode : codes) {
                    if (pmCodes.contains(pmCode)) {
                        continue;
                    }
                    pmCodes.add(pmCode);
                }
            }
        }
        if (!isNeedMaxMinValue) {
            List<Integer[]> pmrelations = PMPROCIDER.getPmCodesRelation();
            List<Integer> maxminValue = new ArrayList<Integer>();
            for (Integer[] integer : pmrelations) {
                maxminValue.add(integer[1]);
                maxminValue.add(integer[2]);
            }
            for (Integer maxMin : maxminValue) {
                pmCodes.remove(maxMin);
            }
        }
        return pmCodes;
    }

    /**
     * NE-level entries use createCollectPmCodes on the NE's detail bean, which keeps max/min codes
     * until the final removal here. Per object, only NEs whose real type is 1 choose the table by
     * port number; all other NEs always use the port-type table and look the type up with the
     * plain object id.
     */
    public static List<Integer> getPmCodesBySelectedObjForPas(
            Map<Long, Vector<CollectQueryObjectBean>> map,
            boolean isNeedMaxMinValue) {
        List<Integer> pmCodes = new ArrayList<Integer>();
        for (Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet()) {
            Vector<CollectQueryObjectBean> objs = entry.getValue();
            AbstractBean neBean = CmUtil.getDetailNeBean(entry.getKey()
                    .intValue());
            if (objs.isEmpty() || objs.get(0).getObjectId() == entry.getKey()) {
                List<Integer> neCodes = createCollectPmCodes(neBean);
                if (neCodes == null) {
                    continue;
                }
                for (Integer pmCode : neCodes) {
                    if (pmCodes.contains(pmCode)) {
                        continue;
                    }
                    pmCodes.add(pmCode);
                }
            }
            for (CollectQueryObjectBean obj : objs) {
                boolean isAccess = neBean instanceof NEBean
                        && ((NEBean) neBean).getNeRealType() == 1;
                int type = obj.getObjectType();
                int portNo = obj.getPortNo();
                if (type <= 0) {
                    long id = obj.getObjectId();
                    if (isAccess) {
                        if (portNo > 0) {
                            id = MiscUtils.convertTwoIntToLong(
                                    obj.getPortNo(), obj.getObjectId());
                        }
                    }
                    type = getObjType(entry.getKey(), id);
                }

                List<Integer> codes = null;
                if (isAccess) {
                    if (portNo > 0) {
                        codes = PMPROCIDER.getPmCodeByPortType(type);
                    } else if (portNo == 0) {
                        codes = PMPROCIDER.getPmCodeByBoardType(type);
                    } else {
                        codes = getSubAllPmCodeByBoardType(type);
                    }
                } else {
                    codes = PMPROCIDER.getPmCodeByPortType(type);
                }
                if (codes == null) {
                    continue;
                }
                for (Integer pmCode : codes) {
                    if (pmCodes.contains(pmCode)) {
                        continue;
                    }
                    pmCodes.add(pmCode);
                }
            }
        }
        if (!isNeedMaxMinValue) {
            List<Integer[]> pmrelations = PMPROCIDER.getPmCodesRelation();
            List<Integer> maxminValue = new ArrayList<Integer>();
            for (Integer[] integer : pmrelations) {
                maxminValue.add(integer[1]);
                maxminValue.add(integer[2]);
            }
            for (Integer maxMin : maxminValue) {
                pmCodes.remove(maxMin);
            }
        }
        return pmCodes;
    }

    public static List<Integer> getPmCodesBySelectedObjForPas(
            Map<Long, Vector<CollectQueryObjectBean>> map) {
        // Keeps the max/min related codes.
        return getPmCodesBySelectedObjForPas(map, true);
    }

    /**
     * Board-type codes come first, then each port type's codes in order, skipping repeats. Port
     * types come from the CM static provider rather than the CM model used by
     * queryPortTypesByBoardType.
     */
    private static List<Integer> getSubAllPmCodeByBoardType(int boardType) {
        List<Integer> list = new ArrayList<Integer>();

        List<Integer> boardCodes = PMPROCIDER.getPmCodeByBoardType(boardType);
        if (!MiscUtils.isNullOrEmpty(boardCodes)) {
            list.addAll(boardCodes);
        }

        HashSet<Integer> hsPortId = CMPROVIDER
                .getPortTypesByBoardTypes(ArrayUtils.toPrimitive(new Integer[] {
                    boardType
                }));

        for (Integer portId : hsPortId) {
            List<Integer> lstId = PMPROCIDER.getPmCodeByPortType(portId);
            if (lstId == null) {
                continue;
            }
            for (Integer codeId : lstId) {
                if (list.contains(codeId)) {
                    continue;
                }
                list.add(codeId);
            }
        }

        return list;
    }

    /**
     * Scans the collect objects PmCodeTreeUtils lists under the NE and returns the first object
     * type whose id matches. Board, interface board, core and control-pan classes match the plain
     * object id; port classes match the id combined from object number and object id. Control-pan
     * objects also match their SSID port ids. No match gives 0.
     */
    public static int getObjType(long neId, long id) {
        Map<Long, Vector<CollectObjectBean>> objMap = PmCodeTreeUtils
                .getObjectsByParentId(neId);
        for (Entry<Long, Vector<CollectObjectBean>> entry : objMap.entrySet()) {
            Vector<CollectObjectBean> beans = entry.getValue();
            for (CollectObjectBean bean : beans) {
                int clzss = bean.getObjectClass();
                if (clzss == OBJTYPE_BOARD || clzss == OBJTYPE_INTERFACEBOARD
                        || clzss == OBJTYPE_CORE
                        || clzss == OBJTYPE_THSCONTROLPAN) {

                    if (bean.getObjectId() == id) {
                        return bean.getObjectType();
                    }
                }
                if (clzss == OBJTYPE_PORT || clzss == OBJTYPE_ONU_PORT) {
                    long objId = MiscUtils.convertTwoIntToLong(
                            bean.getObjectNo(), bean.getObjectId());
                    if (objId == id) {
                        return bean.getObjectType();
                    }
                }
                // Control-pan objects are also tried as SSID owners, returning SSIDPORT_TYPE or
                // 0x25c7 when id equals one of their generated SSID port ids.
                if (clzss == OBJTYPE_THSCONTROLPAN) {
                    List<Long> ssidList = get626SSIDPortIds(
                            bean.getObjectType(), bean.getObjectId());
                    for (Long ssid : ssidList) {
                        if (ssid == id) {
                            return SSIDPORT_TYPE;
                        }
                    }
                    List<Long> ssid642List = get642SSIDPortIds(
                            bean.getObjectType(), bean.getObjectId());
                    for (Long ssid : ssid642List) {
                        if (ssid == id) {
                            return 0x25c7;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Each SSID number for the ONT type is combined with the low int of the ONT id, the same
     * pairing getObjType compares against. A missing filter entry or list gives an empty list.
     */
    public static List<Long> get626SSIDPortIds(int ontType, long ontId) {
        List<Long> idList = new ArrayList<Long>();
        Map<Integer, List<Integer>> ssidMap = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_626);
        if (ssidMap == null) {
            return idList;
        }
        List<Integer> ssidNos = ssidMap.get(ontType);
        if (ssidNos == null || ssidNos.isEmpty()) {
            return idList;
        } else {
            for (int i = 0; i < ssidNos.size(); i++) {
                int no = ssidNos.get(i);
                long portId = MiscUtils.convertTwoIntToLong(no,
                        MiscUtils.getLowIntFromLong(ontId));
                idList.add(portId);
            }
            return idList;
        }
    }

    /**
     * Same as get626SSIDPortIds, using the SSID_PORT_642 entry.
     */
    public static List<Long> get642SSIDPortIds(int ontType, long ontId) {
        List<Long> idList = new ArrayList<Long>();
        Map<Integer, List<Integer>> ssidMap = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_642);
        if (ssidMap == null) {
            return idList;
        }
        List<Integer> ssidNos = ssidMap.get(ontType);
        if (ssidNos == null || ssidNos.isEmpty()) {
            return idList;
        } else {
            for (int i = 0; i < ssidNos.size(); i++) {
                int no = ssidNos.get(i);
                long portId = MiscUtils.convertTwoIntToLong(no,
                        MiscUtils.getLowIntFromLong(ontId));
                idList.add(portId);
            }
            return idList;
        }
    }

    /**
     * Builds one query object per SSID number, 626 list first, then 642. Object id is the combined
     * port id narrowed with (int), which keeps its low 32 bits; port number is the SSID number.
     * Entries carry no name, and an empty vector comes back when neither filter entry exists.
     */
    public static Vector<CollectQueryObjectBean> getSSIDQueryObjs(OntBean ont) {
        Vector<CollectQueryObjectBean> result = new Vector<CollectQueryObjectBean>();

        Map<Integer, List<Integer>> ssid626Map = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_626);
        Map<Integer, List<Integer>> ssid642Map = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class).getDeviceFilterMap()
                .get(SSID_PORT_642);
        if (ssid626Map == null && ssid642Map == null) {
            return result;
        }

        List<Integer> ssid626Nos = ssid626Map == null ? null : ssid626Map.get(ont.getType());
        List<Integer> ssid642Nos = ssid642Map == null ? null : ssid642Map.get(ont.getType());
        if (ssid626Nos != null) {
            for (int i = 0; i < ssid626Nos.size(); i++) {
                int no = ssid626Nos.get(i);
                long portId = MiscUtils.convertTwoIntToLong(no,
                        MiscUtils.getLowIntFromLong(ont.getId()));
                CollectQueryObjectBean ssidBean = new CollectQueryObjectBean();
                ssidBean.setObjectId((int) portId);
                ssidBean.setPortNo(no);
                ssidBean.setObjectType(SSIDPORT_TYPE);
                result.add(ssidBean);
            }
        }
        if (ssid642Nos != null) {
            for (int i = 0; i < ssid642Nos.size(); i++) {
                int no = ssid642Nos.get(i);
                long portId = MiscUtils.convertTwoIntToLong(no,
                        MiscUtils.getLowIntFromLong(ont.getId()));
                CollectQueryObjectBean ssidBean = new CollectQueryObjectBean();
                ssidBean.setObjectId((int) portId);
                ssidBean.setPortNo(no);
                ssidBean.setObjectType(0x25c7);
                result.add(ssidBean);
            }
        }
        return result;
    }

    /**
     * Interface boards and control-pan classes always pass. Other classes pass only under the
     * rules for statType 1, 2 or 3, and any other statType rejects them. The literal 0x12 equals
     * OBJTYPE_ONU_PORT.
     */
    public static boolean filterCollectObj(int statType, CollectObjectBean bean) {
        ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class);
        int objClass = bean.getObjectClass();
        int objectType = bean.getObjectType();
        if (objClass != OBJTYPE_INTERFACEBOARD && objClass != OBJTYPE_THSCONTROLPAN) {
            // Statistic type 2 admits only main control boards.
            if (statType == 2) {
                if (objClass == OBJTYPE_BOARD
                        && cmStaticDataProvider.isMainControlBoard(objectType)) {

                    return true;
                }
            } else if (statType == 3) {
                if (objClass == OBJTYPE_BOARD) {
                    if (cmStaticDataProvider.isPonBoard(objectType)
                            || cmStaticDataProvider
                                    .isInterfaceBoard(objectType)) {
                        return true;
                    }
                } else if (objClass == OBJTYPE_PORT) {
                    if (isUpLinkPort(objectType)
                            || cmStaticDataProvider.isPonPort(objectType)) {
                        return true;
                    }
                } else if (objClass == 0x12) {
                    if (isOnuPonPort(objectType)) {
                        return true;
                    }
                }
            } else if (statType == 1) {
                if (objClass == OBJTYPE_BOARD) {
                    if (cmStaticDataProvider.isPonBoard(objectType)
                            || cmStaticDataProvider
                                    .isInterfaceBoard(objectType)
                            || isCoreBoardWithUplinkPort(objectType)) {
                        return true;
                    }
                } else if (objClass == OBJTYPE_PORT) {
                    if (isUpLinkPort(objectType)
                            || cmStaticDataProvider.isPonPort(objectType)) {
                        return true;
                    }
                } else if (objClass == 0x12) {
                    if (isOnuPonPort(objectType) || isONULanPort(objectType)) {
                        return true;
                    }
                }
            }
            return false;
        } else {

            return true;
        }
    }

    /**
     * Reads list 2 of the "anmflowporttype" filter entry; that entry must exist, and an empty list
     * means no type matches.
     */
    private static boolean isUpLinkPort(int type) {
        ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class);
        Map<Integer, List<Integer>> map = cmStaticDataProvider
                .getDeviceFilterMap().get("anmflowporttype");
        List<Integer> upLinkPorts = map.get(2);
        if (ArrayUtils.isEmpty(upLinkPorts)) {
            return false;
        }
        return upLinkPorts.contains(type);
    }

    /**
     * Reads list 0 of the "CoreBoardWithUplinkPort" filter entry, which must exist; an empty list
     * means no type matches.
     */
    private static boolean isCoreBoardWithUplinkPort(int type) {
        ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class);
        Map<Integer, List<Integer>> map = cmStaticDataProvider
                .getDeviceFilterMap().get("CoreBoardWithUplinkPort");
        List<Integer> coreBoards = map.get(0);
        if (ArrayUtils.isEmpty(coreBoards)) {
            return false;
        }
        return coreBoards.contains(type);
    }

    /**
     * Reads list 3 of the "anmflowporttype" filter entry.
     */
    private static boolean isOnuPonPort(int type) {
        ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class);
        Map<Integer, List<Integer>> map = cmStaticDataProvider
                .getDeviceFilterMap().get("anmflowporttype");
        List<Integer> onuPonPorts = map.get(3);
        if (ArrayUtils.isEmpty(onuPonPorts)) {
            return false;
        }
        return onuPonPorts.contains(type);
    }

    /**
     * Reads list 5 of the "anmflowporttype" filter entry.
     */
    private static boolean isONULanPort(int type) {
        ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault()
                .lookup(ICmStaticDataProvider.class);
        Map<Integer, List<Integer>> map = cmStaticDataProvider
                .getDeviceFilterMap().get("anmflowporttype");
        List<Integer> lanPorts = map.get(5);
        if (ArrayUtils.isEmpty(lanPorts)) {
            return false;
        }
        return lanPorts.contains(type);
    }

    /**
     * Object class codes compared with CollectObjectBean.getObjectClass in getObjType and
     * filterCollectObj.
     */
    private static final int OBJTYPE_PORT = 0x11;

    private static final int OBJTYPE_ONU_PORT = 0x12;

    private static final int OBJTYPE_BOARD = 0x0a;

    private static final int OBJTYPE_THSCONTROLPAN = 0x0b;

    private static final int OBJTYPE_INTERFACEBOARD = 0x09;

    private static final int OBJTYPE_CORE = 0x08;

    /**
     * Matches by exact equality of the object name with the port's EMS name; an empty list matches
     * nothing, so every front UNM port is skipped.
     */
    private static boolean isHasQuery(List<ObjectInfoBean> objectInfoBeans,
            UnmPortBean portBean) {
        for (ObjectInfoBean objectBean : objectInfoBeans) {
            if (objectBean.getObjectName().equals(
                    portBean.getPortBase().getPortEmsName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives "" for an unknown code id, but may still return null when a known code has no unit,
     * which changeBitToBytes checks for.
     */
    public static String getUnit(int pmCodeId) {
        PmCodeBean codeBean = PmStaticData.getPmCodeById(pmCodeId);
        if (codeBean == null) {
            return "";
        }
        return codeBean.getUnit();
    }
}
