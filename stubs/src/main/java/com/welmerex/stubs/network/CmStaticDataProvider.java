// Stand-in for the network-management server: the CM static data (NE, board, port and object types) of the network.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardTypeBean;
import com.welmerex.interfaces.bean.cm.NeTypeStaticData;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Answers the static-data queries from the shared Network instance: NE types and their board
 * types, board types and their port layouts, object types by id and the device filters come from
 * its tables, while the board, port and NE-series checks compare against its fixed type constants,
 * so an id outside those constants gives false.
 */
public class CmStaticDataProvider implements ICmStaticDataProvider {

    private final Network network = Network.get();

    @Override
    public Vector<NameValue> getAllNETypes() {
        Vector<NameValue> types = new Vector<NameValue>();
        for (Network.NeType type : network.getNeTypes().values()) {
            types.add(new NameValue(type.name, String.valueOf(type.id)));
        }
        return types;
    }

    /** Null for an unknown NE type. */
    @Override
    public String getNETypeById(int neType) {
        Network.NeType type = network.getNeTypes().get(neType);
        return type == null ? null : type.name;
    }

    @Override
    public Map<Integer, NeTypeStaticData> getNeTypeMap() {
        Map<Integer, NeTypeStaticData> map = new HashMap<Integer, NeTypeStaticData>();
        for (Network.NeType type : network.getNeTypes().values()) {
            map.put(type.id, new NeTypeStaticData(type.className));
        }
        return map;
    }

    /** The OLT series. */
    @Override
    public List<Integer> getAn5516SeriesNeTypes() {
        return new ArrayList<Integer>(Arrays.asList(Network.OLT));
    }

    @Override
    public boolean isBAEDFASeries(int neType) {
        return neType == Network.BA_AMPLIFIER;
    }

    @Override
    public BoardTypeBean getBoardTypeById(int boardType) {
        return network.getBoardType(boardType);
    }

    /** Empty for an unknown NE type. */
    @Override
    public HashSet<Integer> getBoardTypesByNeType(int neType) {
        Network.NeType type = network.getNeTypes().get(neType);
        return type == null ? new HashSet<Integer>() : new HashSet<Integer>(type.boardTypes);
    }

    @Override
    public HashSet<Integer> getPortTypesByBoardTypes(int[] boardTypes) {
        HashSet<Integer> portTypes = new HashSet<Integer>();
        for (int boardType : boardTypes) {
            for (PortBean port : network.getPortsByType(boardType)) {
                portTypes.add(port.getPortTypeId());
            }
        }
        return portTypes;
    }

    /** The board and ONT types of access (ANM) devices. */
    @Override
    public boolean isAccessBoardType(int boardType) {
        BoardTypeBean type = network.getBoardType(boardType);
        return type != null && Network.ANM.equals(type.getBoardClass());
    }

    @Override
    public boolean isInterfaceBoard(int boardType) {
        return boardType == Network.UPLINK_BOARD;
    }

    @Override
    public boolean isMainControlBoard(int boardType) {
        return boardType == Network.MCU;
    }

    @Override
    public boolean isPonBoard(int boardType) {
        return boardType == Network.PON_BOARD;
    }

    /** The PON ports of OLT boards and of ONTs. */
    @Override
    public boolean isPonPort(int portType) {
        return portType == Network.PON_PORT || portType == Network.ONT_PON_PORT;
    }

    /** Null for an unknown id. */
    @Override
    public NodeType getObjectTypeById(int objectId) {
        ConfigTreeNode node = network.findObject(objectId);
        return node == null ? null : node.getType();
    }

    @Override
    public Map<String, Map<Integer, List<Integer>>> getDeviceFilterMap() {
        return network.getDeviceFilters();
    }
}
