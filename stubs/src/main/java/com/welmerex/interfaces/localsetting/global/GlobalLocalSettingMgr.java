// Stand-in for the maker's client library: the client's global local settings.
package com.welmerex.interfaces.localsetting.global;

import com.welmerex.component.util.MiscUtils;

public final class GlobalLocalSettingMgr {

    private static final GlobalSetting SETTING = new GlobalSetting();

    private GlobalLocalSettingMgr() {
    }

    /** The settings; the values are the client's defaults (no options page changes them here). */
    public static final class GlobalSetting {

        private final int tableRowLimit = 1000;
        private final boolean showDialog = true;
        private final int pmShowMode = 0;

        private GlobalSetting() {
        }

        /** The most rows a result table shows. */
        public int getTableRowLimit() {
            return tableRowLimit;
        }

        /** Whether the export dialog is offered when a table reaches its row limit. */
        public boolean isShowDialog() {
            return showDialog;
        }

        /** How PM traffic values are shown: 0 byte, 1 bit. */
        public int getPmShowMode() {
            return pmShowMode;
        }
    }

    public static GlobalSetting getSetting() {
        return SETTING;
    }

    /** The Chinese name in a Chinese locale, the English one otherwise; the other when it is empty. */
    public static String getNameStr(String cn, String en) {
        boolean chinese = MiscUtils.isLocalChina();
        String first = chinese ? cn : en;
        String second = chinese ? en : cn;
        return MiscUtils.isNullOrEmpty(first) ? second : first;
    }
}
