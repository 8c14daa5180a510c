// Stand-in for the maker's client library: the PM static data (PM codes and code groups).
package com.welmerex.interfaces.staticdata;

import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;

import java.util.List;
import java.util.Vector;

public interface IPmStaticDataProvider {

    PmCodeBean getPmCodeById(int codeId);

    Vector<PmCodeBean> getAllPmCode();

    PmCodeGroupBean getPmCodeGroupById(int groupId);

    List<Integer> getPmCodeByBoardType(int boardType);

    List<Integer> getPmCodeByPortType(int portType);

    List<Integer> getRealtimePmCodeByBoardType(int boardType);

    List<Integer> getRealtimePmCodeByPortType(int portType);

    /** The value as display text, or null when the caller should format it itself. */
    String getTransferPmData(int boardType, int pmCode, double value, String unit);

    /** Related PM codes, each entry at least 3 long; callers drop elements 1 and 2 (the max/min codes) from code lists. */
    List<Integer[]> getPmCodesRelation();
}
