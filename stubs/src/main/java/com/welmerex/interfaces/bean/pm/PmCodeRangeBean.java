// Stand-in for the maker's client library: the PM codes and code sets a task or query covers.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmCodeRangeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int[] arPmCode = new int[0];
    private int[] arPmSet = new int[0];
    private boolean useMaxValue;
    private boolean useMinValue;

    public int[] getArPmCode() {
        return arPmCode;
    }

    public void setArPmCode(int[] arPmCode) {
        this.arPmCode = arPmCode;
    }

    public int[] getArPmSet() {
        return arPmSet;
    }

    public void setArPmSet(int[] arPmSet) {
        this.arPmSet = arPmSet;
    }

    public boolean isUseMaxValue() {
        return useMaxValue;
    }

    public void setUseMaxValue(boolean useMaxValue) {
        this.useMaxValue = useMaxValue;
    }

    public boolean isUseMinValue() {
        return useMinValue;
    }

    public void setUseMinValue(boolean useMinValue) {
        this.useMinValue = useMinValue;
    }
}
