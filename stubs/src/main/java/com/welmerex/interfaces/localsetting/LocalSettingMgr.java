// Stand-in for the maker's client library: the listeners of local-setting changes.
package com.welmerex.interfaces.localsetting;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the change listeners by change type. */
public final class LocalSettingMgr {

    private static final LocalSettingMgr DEFAULT = new LocalSettingMgr();

    private final Map<Integer, List<ILocalSettingChangeListener>> listeners =
            new ConcurrentHashMap<Integer, List<ILocalSettingChangeListener>>();

    private LocalSettingMgr() {
    }

    public static LocalSettingMgr getDefault() {
        return DEFAULT;
    }

    public void addLocalChangeListener(ILocalSettingChangeListener l, int changeType) {
        listeners.computeIfAbsent(changeType, t -> new CopyOnWriteArrayList<ILocalSettingChangeListener>()).add(l);
    }

    /** Removes l from every type it was registered for. */
    public void removeLocalChangeListener(ILocalSettingChangeListener l) {
        for (List<ILocalSettingChangeListener> list : listeners.values()) {
            list.remove(l);
        }
    }
}
