// Stand-in for the maker's client library: the kind of object a PM threshold applies to.
package com.welmerex.interfaces.bean.pm;

public enum PMThresholdObjType {
    PMTHRESHOLD_OBJECT_ALL(0);

    private final int value;

    PMThresholdObjType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with that value, or null. */
    public static PMThresholdObjType getPMThresholdObjType(int value) {
        for (PMThresholdObjType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
