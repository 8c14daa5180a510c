// Stand-in for the maker's client library: the configuration (CM) static data (NE, board, port and object types).
package com.welmerex.interfaces.staticdata;

import com.welmerex.interfaces.bean.NameValue;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.BoardTypeBean;
import com.welmerex.interfaces.bean.cm.NeTypeStaticData;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface ICmStaticDataProvider {

    /** Every NE type: name, and the type id as text. */
    Vector<NameValue> getAllNETypes();

    /** The display name of an NE type. */
    String getNETypeById(int neType);

    Map<Integer, NeTypeStaticData> getNeTypeMap();

    List<Integer> getAn5516SeriesNeTypes();

    boolean isBAEDFASeries(int neType);

    /** Null for an unknown board type. */
    BoardTypeBean getBoardTypeById(int boardType);

    HashSet<Integer> getBoardTypesByNeType(int neType);

    HashSet<Integer> getPortTypesByBoardTypes(int[] boardTypes);

    boolean isAccessBoardType(int boardType);

    boolean isInterfaceBoard(int boardType);

    boolean isMainControlBoard(int boardType);

    boolean isPonBoard(int boardType);

    boolean isPonPort(int portType);

    NodeType getObjectTypeById(int objectId);

    /** Named device filters (e.g. "anmflowporttype", "2.4G_SSID"), each a map from a key to a list of ids. */
    Map<String, Map<Integer, List<Integer>>> getDeviceFilterMap();
}
