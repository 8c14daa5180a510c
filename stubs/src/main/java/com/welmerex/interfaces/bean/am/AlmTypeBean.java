// Stand-in for the maker's server beans: an alarm type.
package com.welmerex.interfaces.bean.am;

import java.io.Serializable;

public class AlmTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int alarmTypeId;
    private final String name;
    private final String shortName;

    public AlmTypeBean(int alarmTypeId, String name, String shortName) {
        this.alarmTypeId = alarmTypeId;
        this.name = name;
        this.shortName = shortName;
    }

    public int getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}
