/*
 * Device class of a PM view: unknown, access network or transport network.
 */
package com.welmerex.pm.actions;

public enum PMDeviceClassEnum {
    /**
     * 未知类型
     */
    PMDEVICECLASS_UNKNOWN,
    /**
     * 接入网设备
     */
    PMDEVICECLASS_ANM,
    /**
     * 传送网设备
     */
    PMDEVICECLASS_OTNM;
}
