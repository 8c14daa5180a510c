// Stand-in for the maker's client library: the PM data of one object, keyed by PM code.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmStatisticsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int neId;
    private int objectId;
    private int portNo;
    private String lineNo = "";
    private String sourceName = "";
    private int pmType;
    private Map<Integer, List<PmDataBean>> pmDataMap = new HashMap<Integer, List<PmDataBean>>();

    public int getNeId() {
        return neId;
    }

    public void setNeId(int neId) {
        this.neId = neId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getPortNo() {
        return portNo;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setPmType(int pmType) {
        this.pmType = pmType;
    }

    public Map<Integer, List<PmDataBean>> getPmDataMap() {
        return pmDataMap;
    }

    public void setPmDataMap(Map<Integer, List<PmDataBean>> pmDataMap) {
        this.pmDataMap = pmDataMap;
    }
}
