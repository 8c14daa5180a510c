// Stand-in for the maker's client library: compare data: the PM data of each object, keyed by object name.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmDataCollectionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, List<PmDataBean>> pmDataMap = new HashMap<String, List<PmDataBean>>();

    public Map<String, List<PmDataBean>> getPmDataMap() {
        return pmDataMap;
    }

    public void setPmDataMap(Map<String, List<PmDataBean>> pmDataMap) {
        this.pmDataMap = pmDataMap;
    }
}
