package com.welmerex.pm.mock;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Both maps are filled by loadData, which the constructor runs.
 */
public class MockPmStaticDataProvider implements IPmStaticDataProvider {

    /**
     * TreeMap keeps getAllPmCode in ascending code-id order.
     */
    private TreeMap<Integer, PmCodeBean> mapPmCode = new TreeMap<Integer, PmCodeBean>();
    private TreeMap<Integer, PmCodeGroupBean> mapPmCodeGroup = new TreeMap<Integer, PmCodeGroupBean>();

    /**
     * Units and decimal digits of the ten codes of each group: a rate with its maximum and
     * minimum, two packet counts, two optical powers, a ratio, a duration and a count.
     */
    private static final String[] UNITS = {"Mbit/s", "Mbit/s", "Mbit/s", "Packets", "Packets", "dBm", "dBm", "%", "s", "Times"};
    private static final int[] DIGITS = {2, 2, 2, 0, 0, 2, 2, 2, 0, 0};

    public MockPmStaticDataProvider() {
        loadData();
    }

    @Override
    public PmCodeBean getPmCodeById(int codeId) {
        return mapPmCode.get(codeId);
    }

    @Override
    public Vector<PmCodeBean> getAllPmCode() {
        Vector<PmCodeBean> vecCodes = new Vector<PmCodeBean>();
        for (Map.Entry<Integer, PmCodeBean> entry : mapPmCode.entrySet()) {
            vecCodes.add(entry.getValue());
        }
        return vecCodes;
    }

    @Override
    public PmCodeGroupBean getPmCodeGroupById(int groupId) {
        return mapPmCodeGroup.get(groupId);
    }
    
    /**
     * Returns ten consecutive ids starting at boardType, for example 5 gives 5..14. They are not
     * checked against the loaded codes.
     */
    @Override
    public List<Integer> getPmCodeByBoardType(int boardType) {
        List<Integer> lstCodeId = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            lstCodeId.add(boardType + i);
        }
        return lstCodeId;
    }

    public ErrorCode loadData() {

        // The group id is i / 10 rounded up: codes 1..10 map to group 1 and codes 2191..2200 to
        // group 220, so every code's group is among the 220 created below. A second call replaces
        // the beans under the same keys.
        for (int i = 1; i <= 2200; i++) {
            PmCodeBean code = new PmCodeBean();
            code.setCodeId(i);
            if (i % 10 == 0) {
                code.setGroupId(i / 10);
            } else {
                code.setGroupId((i / 10) + 1);
            }
            code.setName("Pm Code" + i);
            code.setShortName("SHORTNAME" + i);
            code.setUnit(UNITS[(i - 1) % 10]);
            code.setDecimalDigits(DIGITS[(i - 1) % 10]);
            // Only the rates are averaged.
            code.setHcalctype("Mbit/s".equals(code.getUnit()) ? 1 : 0);
            // Every code is a standard code of the one enabled product.
            code.setPmCodetype(1);
            code.setPmCodeClass("anm");
            mapPmCode.put(code.getCodeId(), code);
        }

        for (int i = 1; i <= 220; i++) {
            PmCodeGroupBean group = new PmCodeGroupBean();
            group.setGroupId(i);
            group.setGroupName("Group" + i);
            mapPmCodeGroup.put(group.getGroupId(), group);
        }
        return new ErrorCode(0, 0L);
    }

    /**
     * Port types get their codes as board types do.
     */
    @Override
    public List<Integer> getPmCodeByPortType(int portType) {
        return getPmCodeByBoardType(portType);
    }  
    
    /**
     * The real-time codes of a type are the first five of its codes.
     */
    @Override
    public List<Integer> getRealtimePmCodeByBoardType(int boardType) {
        return getPmCodeByBoardType(boardType).subList(0, 5);
    }
    
    @Override
    public List<Integer> getRealtimePmCodeByPortType(int portType) {
        return getPmCodeByPortType(portType).subList(0, 5);
    }

    public PmCodeBean getPmCodeByANMId(int codeId) {
        return null;
    }

    @Override
    public String getTransferPmData(int boardType, int pmCode, double value, String unit) {
        return null;
       }

    public String getDisplayStringOfPmData(int pmCode, Number value,
                                           String strValue) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The second and third code of each group of ten are the maximum and minimum of its first.
     */
    @Override
    public List<Integer[]> getPmCodesRelation() {
        List<Integer[]> relations = new ArrayList<Integer[]>();
        for (int i = 1; i <= 2200; i += 10) {
            relations.add(new Integer[] {i, i + 1, i + 2});
        }
        return relations;
    }
}
