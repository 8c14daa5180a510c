// Stand-in for the network-management server: the alarm (AM) static data, a few alarm types by special type.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.am.AlmTypeBean;
import com.welmerex.interfaces.staticdata.IAmStaticDataProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class AmStaticDataProvider implements IAmStaticDataProvider {

    /** The PM threshold-crossing alarms, the ones a PM limit set can raise. */
    private static final int PM_THRESHOLD = 23;
    private static final int EQUIPMENT = 1;

    private final Map<Integer, AlmTypeBean> almTypes = new LinkedHashMap<Integer, AlmTypeBean>();
    private final Map<Integer, Integer> specialTypes = new LinkedHashMap<Integer, Integer>();

    public AmStaticDataProvider() {
        almType(2301, PM_THRESHOLD, "Performance value crossed the upper threshold", "Upper threshold crossed");
        almType(2302, PM_THRESHOLD, "Performance value crossed the lower threshold", "Lower threshold crossed");
        almType(2303, PM_THRESHOLD, "Performance value change rate crossed its threshold", "Change rate crossed");
        almType(101, EQUIPMENT, "Board out of service", "Board down");
    }

    private void almType(int id, int specialType, String name, String shortName) {
        almTypes.put(id, new AlmTypeBean(id, name, shortName));
        specialTypes.put(id, specialType);
    }

    @Override
    public AlmTypeBean getAlmTypeById(int almTypeId) {
        return almTypes.get(almTypeId);
    }

    @Override
    public Vector<AlmTypeBean> getAlmTypesBySpecialType(int specialType) {
        Vector<AlmTypeBean> result = new Vector<AlmTypeBean>();
        for (Map.Entry<Integer, Integer> entry : specialTypes.entrySet()) {
            if (entry.getValue() == specialType) {
                result.add(almTypes.get(entry.getKey()));
            }
        }
        return result;
    }
}
