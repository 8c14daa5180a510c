// Stand-in for the maker's client library: a PM code (performance counter) of the static data.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

/** Ordered by code id (it keys chart series); shown by its name. */
public class PmCodeBean implements Serializable, Comparable<PmCodeBean> {

    private static final long serialVersionUID = 1L;

    private int codeId;
    private int groupId;
    private String name = "";
    private String shortName = "";
    private String unit = "";
    /** The product the code belongs to, e.g. a key of the enabled sub-products. */
    private String pmCodeClass = "";
    private int pmDeviceType;
    private int decimalDigits;
    /** 0: no average is computed for the code. */
    private int hcalctype;
    /** 1: a standard code; any other type refers to its standard code by noramlCodeId. */
    private int pmCodetype;
    private int noramlCodeId;
    /** Whether the code has related max and min codes. */
    private boolean hasRelation;
    private int maxCodeId;
    private int minCodeId;

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPmCodeClass() {
        return pmCodeClass;
    }

    public void setPmCodeClass(String pmCodeClass) {
        this.pmCodeClass = pmCodeClass;
    }

    public int getPmDeviceType() {
        return pmDeviceType;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public int getHcalctype() {
        return hcalctype;
    }

    public void setHcalctype(int hcalctype) {
        this.hcalctype = hcalctype;
    }

    public int getPmCodetype() {
        return pmCodetype;
    }

    public void setPmCodetype(int pmCodetype) {
        this.pmCodetype = pmCodetype;
    }

    public int getNoramlCodeId() {
        return noramlCodeId;
    }

    public boolean isHasRelation() {
        return hasRelation;
    }

    public int getMaxCodeId() {
        return maxCodeId;
    }

    public int getMinCodeId() {
        return minCodeId;
    }

    @Override
    public int compareTo(PmCodeBean other) {
        return Integer.compare(codeId, other.codeId);
    }

    @Override
    public String toString() {
        return getName();
    }
}
