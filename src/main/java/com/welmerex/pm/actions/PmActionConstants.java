/*
 * Client property keys set on PM tables; the selected-item key carries the chosen time index
 * between the PM query menus and their items.
 */
package com.welmerex.pm.actions;

public class PmActionConstants {
    public static final String PMTABLECLIENTEY_PMTABLEKEY = "pmClientPropertyPmTableKey";
    public static final String PMTABLECLIENTEY_REGINALTABLEDATAKEY = "pmClientPropertyReginalTableDataKey";
    public static final String PMTABLECLIENTEY_DISP0VALUE = "pmClientPropertyDisplayZeroPmValue";
    public static final String PMTABLECLIENTEY_SELECTEDITEM =  "pmClientPropertySelectedItem";
}
