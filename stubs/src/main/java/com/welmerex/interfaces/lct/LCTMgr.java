// Stand-in for the maker's client library: whether the client runs as a local craft terminal (LCT).
package com.welmerex.interfaces.lct;

/** LCT mode is off unless the system property "pm.lct" is "true". */
public final class LCTMgr {

    private static final LCTMgr DEFAULT = new LCTMgr(Boolean.getBoolean("pm.lct"));

    private final boolean lct;

    private LCTMgr(boolean lct) {
        this.lct = lct;
    }

    public static LCTMgr getDefault() {
        return DEFAULT;
    }

    public boolean isLCT() {
        return lct;
    }
}
