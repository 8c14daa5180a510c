// Stand-in for the network-management server: the one small in-memory network that every CM stand-in answers from.
package com.welmerex.stubs.network;

import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.BoardTypeBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ShelfBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.PortConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Domains 1 Network (root) > 2 North, 3 South > 4 Downtown; NEs 101 OLT-North-1 (in 2) and 102 OLT-Downtown-1 (in 4) of NE type 1 GPON OLT, 103 OTN-South-1 (in 3, type 2 OTN Terminal), 104 OA-North-1 (in 2, type 3 BA Optical Amplifier).
 * Ids of NE n's objects: shelf s n*1000+s, board in shelf s slot t n*1000+10*s+t, ONT k n*1000+100+k (ONTs 101101..101104 on PON-1 of board 101012); a port packs its number (high int) with its board's or ONT's id (low int).
 * Types (the PM mock gives type t the codes t..t+9): boards 1201 MCU, 1211 GPON-4, 1221 UPL-2, 1501 OTU-10G, 1601 OA-BA; ONTs 1701 ONT-4GE, 1711 ONT-1GE; ports 1301 GE, 1311 GPON, 1321 10GE, 1411 ONT PON, 1421 ONT LAN, 1511/1521 OTN client/line, 1611 OA.
 */
public final class Network {

    static final int OLT = 1;
    static final int OTN = 2;
    static final int BA_AMPLIFIER = 3;

    static final int MCU = 1201;
    static final int PON_BOARD = 1211;
    static final int UPLINK_BOARD = 1221;
    static final int OTU_BOARD = 1501;
    static final int OA_BOARD = 1601;
    static final int ONT_4GE = 1701;
    static final int ONT_1GE = 1711;
    /** WiFi SSID types; the PM views read their names from the board types. */
    static final int SSID_2_4G = 2097;
    static final int SSID_5G = 9671;

    static final int GE_PORT = 1301;
    static final int PON_PORT = 1311;
    static final int TEN_GE_PORT = 1321;
    static final int ONT_PON_PORT = 1411;
    static final int ONT_LAN_PORT = 1421;
    static final int OTN_CLIENT_PORT = 1511;
    static final int OTN_LINE_PORT = 1521;
    static final int OA_PORT = 1611;

    static final String ANM = "ANM";
    static final String OTNM = "OTNM";

    private static final long ROOT = 1;

    private static final Network NETWORK = new Network();

    /** An NE type: its name, its device class ("anm" or "otnm") and its board and ONT types. */
    static final class NeType {

        final int id;
        final String name;
        final String className;
        final Set<Integer> boardTypes;

        NeType(int id, String name, String className, Set<Integer> boardTypes) {
            this.id = id;
            this.name = name;
            this.className = className;
            this.boardTypes = boardTypes;
        }
    }

    private final Map<Integer, NeType> neTypes = new LinkedHashMap<Integer, NeType>();
    private final Map<Integer, BoardTypeBean> boardTypes = new LinkedHashMap<Integer, BoardTypeBean>();
    /** The ports of each board or ONT type, as templates with no NE and no board. */
    private final Map<Integer, List<PortBean>> portLayouts = new HashMap<Integer, List<PortBean>>();
    private final Map<String, Map<Integer, List<Integer>>> deviceFilters = new HashMap<String, Map<Integer, List<Integer>>>();
    /** Every node by its unique id: domains, NEs, shelves, boards, ports, ONTs and their ports. */
    private final Map<Long, ConfigTreeNode> objectTree = new LinkedHashMap<Long, ConfigTreeNode>();
    /** The domains and NEs alone, in nodes of their own. */
    private final Map<Long, ConfigTreeNode> configTree = new LinkedHashMap<Long, ConfigTreeNode>();

    private Network() {
        neType(OLT, "GPON OLT", "anm", MCU, PON_BOARD, UPLINK_BOARD, ONT_4GE, ONT_1GE);
        neType(OTN, "OTN Terminal", "otnm", OTU_BOARD);
        neType(BA_AMPLIFIER, "BA Optical Amplifier", "otnm", OA_BOARD);

        boardType(MCU, "MCU", ANM, new int[] {GE_PORT, GE_PORT}, "GE-1", "GE-2");
        boardType(PON_BOARD, "GPON-4", ANM, new int[] {PON_PORT, PON_PORT, PON_PORT, PON_PORT},
                "PON-1", "PON-2", "PON-3", "PON-4");
        boardType(UPLINK_BOARD, "UPL-2", ANM, new int[] {TEN_GE_PORT, TEN_GE_PORT}, "10GE-1", "10GE-2");
        boardType(ONT_4GE, "ONT-4GE", ANM,
                new int[] {ONT_PON_PORT, ONT_LAN_PORT, ONT_LAN_PORT, ONT_LAN_PORT, ONT_LAN_PORT},
                "PON", "LAN-1", "LAN-2", "LAN-3", "LAN-4");
        boardType(ONT_1GE, "ONT-1GE", ANM, new int[] {ONT_PON_PORT, ONT_LAN_PORT}, "PON", "LAN-1");
        boardType(OTU_BOARD, "OTU-10G", OTNM, new int[] {OTN_LINE_PORT, OTN_CLIENT_PORT, OTN_CLIENT_PORT},
                "LINE", "CLIENT-1", "CLIENT-2");
        boardType(OA_BOARD, "OA-BA", OTNM, new int[] {OA_PORT, OA_PORT}, "IN", "OUT");
        boardType(SSID_2_4G, "SSID-2.4G", ANM, new int[0]);
        boardType(SSID_5G, "SSID-5G", ANM, new int[0]);

        // Port types by traffic role: 2 uplink, 3 ONT PON, 5 ONT LAN.
        deviceFilter("anmflowporttype", 2, GE_PORT, TEN_GE_PORT);
        deviceFilter("anmflowporttype", 3, ONT_PON_PORT);
        deviceFilter("anmflowporttype", 5, ONT_LAN_PORT);
        deviceFilter("CoreBoardWithUplinkPort", 0, MCU);
        // PM codes of the PON traffic statistics: 2 optical power, 3 traffic, 4 health. Of the
        // codes t..t+9 of a port type, t is its rate, t+5 and t+6 optical powers, t+7 a ratio and
        // t+9 a count.
        deviceFilter("ponTrafficStat", 2, PON_PORT + 5, PON_PORT + 6, ONT_PON_PORT + 5, ONT_PON_PORT + 6);
        deviceFilter("ponTrafficStat", 3, PON_PORT, ONT_PON_PORT);
        deviceFilter("ponTrafficStat", 4, PON_PORT + 7, PON_PORT + 9, ONT_PON_PORT + 7, ONT_PON_PORT + 9);

        domain(1, "Network", 0);
        domain(2, "North", 1);
        domain(3, "South", 1);
        domain(4, "Downtown", 3);

        ne(101, "OLT-North-1", OLT, 2);
        board(101, 1, 1, MCU);
        board(101, 1, 2, PON_BOARD);
        board(101, 1, 3, UPLINK_BOARD);
        board(101, 2, 1, PON_BOARD);
        ont(101, 1, 101012, 1, ONT_4GE);
        ont(101, 2, 101012, 1, ONT_4GE);
        ont(101, 3, 101012, 1, ONT_1GE);
        ont(101, 4, 101012, 1, ONT_1GE);

        ne(102, "OLT-Downtown-1", OLT, 4);
        board(102, 1, 1, MCU);
        board(102, 1, 2, PON_BOARD);

        ne(103, "OTN-South-1", OTN, 3);
        board(103, 1, 1, OTU_BOARD);
        board(103, 1, 2, OTU_BOARD);

        ne(104, "OA-North-1", BA_AMPLIFIER, 2);
        board(104, 1, 1, OA_BOARD);
    }

    public static Network get() {
        return NETWORK;
    }

    private void neType(int id, String name, String className, Integer... boardTypeIds) {
        Set<Integer> types = Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(boardTypeIds)));
        neTypes.put(id, new NeType(id, name, className, types));
    }

    /** Port i + 1 of the type has portTypes[i] and portNames[i]. */
    private void boardType(int type, String name, String boardClass, int[] portTypes, String... portNames) {
        boardTypes.put(type, new BoardTypeBean(type, name, boardClass));
        List<PortBean> layout = new ArrayList<PortBean>();
        for (int i = 0; i < portTypes.length; i++) {
            layout.add(new PortBean(MiscUtils.convertTwoIntToLong(i + 1, 0), 0, 0, i + 1, portTypes[i], portNames[i]));
        }
        portLayouts.put(type, Collections.unmodifiableList(layout));
    }

    private void deviceFilter(String name, int key, Integer... ids) {
        Map<Integer, List<Integer>> filter = deviceFilters.get(name);
        if (filter == null) {
            filter = new HashMap<Integer, List<Integer>>();
            deviceFilters.put(name, filter);
        }
        filter.put(key, Collections.unmodifiableList(Arrays.asList(ids)));
    }

    private void domain(int id, String name, int parentId) {
        LogicDomainBean bean = new LogicDomainBean(id, name);
        node(parentId, new ConfigBean(id, NodeType.LOGICFIELD, 0, 0, name, bean));
    }

    private void ne(int id, String name, int neType, int domainId) {
        int realType = "anm".equals(neTypes.get(neType).className) ? 1 : 2;
        NEBean bean = new NEBean(id, neType, realType, name, name);
        node(domainId, new ConfigBean(id, NodeType.NET, neType, 0, name, bean));
    }

    /** Adds the board with its ports, and its shelf when the NE has no such shelf yet. */
    private void board(int neId, int shelf, int slot, int type) {
        int shelfId = neId * 1000 + shelf;
        if (!objectTree.containsKey((long) shelfId)) {
            ShelfBean shelfBean = new ShelfBean();
            shelfBean.setOid(String.valueOf(shelfId));
            node(neId, new ConfigBean(shelfId, NodeType.SHELF, 0, shelf, "Shelf " + shelf, shelfBean));
        }
        int boardId = neId * 1000 + 10 * shelf + slot;
        String name = boardTypes.get(type).getTypeName() + " [" + shelf + "-" + slot + "]";
        List<PortBean> ports = ports(type, neId, boardId);
        BoardBean bean = new BoardBean(boardId, neId, type, name, "", new BoardBean.FrontView(ports), null, null);
        node(shelfId, new ConfigBean(boardId, NodeType.BOARD, type, slot, name, bean));
        portNodes(boardId, ports);
    }

    /** Adds ONT number no, with its ports, under port ponPort of the board. */
    private void ont(int neId, int no, int boardId, int ponPort, int type) {
        int ontId = neId * 1000 + 100 + no;
        String name = "ONT-" + no;
        OntBean bean = new OntBean(ontId, neId, boardId, ponPort, type, name);
        node(MiscUtils.convertTwoIntToLong(ponPort, boardId), new ConfigBean(ontId, NodeType.ONT, type, no, name, bean));
        portNodes(ontId, ports(type, neId, ontId));
    }

    /** The ports of a board or ONT of that type; ownerId is the board's or the ONT's id. */
    private List<PortBean> ports(int type, int neId, int ownerId) {
        List<PortBean> ports = new ArrayList<PortBean>();
        for (PortBean p : portLayouts.get(type)) {
            ports.add(new PortBean(MiscUtils.convertTwoIntToLong(p.getPortNo(), ownerId), neId, ownerId,
                    p.getPortNo(), p.getPortTypeId(), p.getPortName()));
        }
        return ports;
    }

    private void portNodes(int ownerId, List<PortBean> ports) {
        for (PortBean p : ports) {
            node(ownerId, new PortConfigBean(p.getUniId(), p.getPortTypeId(), p.getPortNo(), p.getPortName(), p));
        }
    }

    /** Adds the node under its parent (none for the root); domains and NEs go into the config tree too. */
    private void node(long parentId, ConfigBean bean) {
        ConfigTreeNode node = new ConfigTreeNode(bean);
        if (objectTree.containsKey(parentId)) {
            objectTree.get(parentId).add(node);
        }
        objectTree.put(bean.getUniId(), node);
        if (bean.getType() == NodeType.LOGICFIELD || bean.getType() == NodeType.NET) {
            ConfigTreeNode configNode = new ConfigTreeNode(bean);
            if (configTree.containsKey(parentId)) {
                configTree.get(parentId).add(configNode);
            }
            configTree.put(bean.getUniId(), configNode);
        }
    }

    /** The root domain. */
    public ConfigBean getRoot() {
        return objectTree.get(ROOT).getConfigBean();
    }

    /** The object-tree node with that unique id, or null. */
    public ConfigTreeNode findObject(long uniId) {
        return objectTree.get(uniId);
    }

    /** The config-tree node (a domain or NE) with that unique id, or null. */
    public ConfigTreeNode findConfig(long uniId) {
        return configTree.get(uniId);
    }

    /** The bean of the object with that id if it is a clazz, else null. */
    private <T> T bean(long uniId, Class<T> clazz) {
        ConfigTreeNode node = objectTree.get(uniId);
        Object bean = node == null ? null : node.getConfigBean().getObject().getObject();
        return clazz.isInstance(bean) ? clazz.cast(bean) : null;
    }

    public NEBean getNe(int neId) {
        return bean(neId, NEBean.class);
    }

    public BoardBean getBoard(int boardId) {
        return bean(boardId, BoardBean.class);
    }

    public OntBean getOnt(int ontId) {
        return bean(ontId, OntBean.class);
    }

    /** The NE a board or ONT belongs to, or 0. */
    int getNeIdOf(int objectId) {
        BoardBean board = getBoard(objectId);
        if (board != null) {
            return board.getNetId();
        }
        OntBean ont = getOnt(objectId);
        return ont == null ? 0 : ont.getNeId();
    }

    /** The boards of the NE in shelf and slot order, empty for an unknown NE. */
    public List<BoardBean> getBoards(int neId) {
        List<BoardBean> boards = new ArrayList<BoardBean>();
        for (ConfigTreeNode node : objectTree.values()) {
            Object bean = node.getConfigBean().getObject().getObject();
            if (bean instanceof BoardBean && ((BoardBean) bean).getNetId() == neId) {
                boards.add((BoardBean) bean);
            }
        }
        return boards;
    }

    /** The ports of a board or ONT type (no NE, no board), empty for an unknown type. */
    public List<PortBean> getPortsByType(int type) {
        List<PortBean> layout = portLayouts.get(type);
        return layout == null ? new ArrayList<PortBean>() : new ArrayList<PortBean>(layout);
    }

    /** The ids of the nodes of that type anywhere under the domain. */
    public int[] getChildIds(int domainId, NodeType type) {
        List<Integer> ids = new ArrayList<Integer>();
        collectIds(objectTree.get((long) domainId), type, ids);
        return ArrayUtils.lstToArray(ids);
    }

    private void collectIds(ConfigTreeNode node, NodeType type, List<Integer> ids) {
        if (node == null) {
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            ConfigBean child = node.getChildAt(i);
            if (child.getType() == type) {
                ids.add((int) child.getUniId());
            }
            collectIds(objectTree.get(child.getUniId()), type, ids);
        }
    }

    Map<Integer, NeType> getNeTypes() {
        return Collections.unmodifiableMap(neTypes);
    }

    /** Null for an unknown type. */
    BoardTypeBean getBoardType(int type) {
        return boardTypes.get(type);
    }

    Map<String, Map<Integer, List<Integer>>> getDeviceFilters() {
        return Collections.unmodifiableMap(deviceFilters);
    }
}
