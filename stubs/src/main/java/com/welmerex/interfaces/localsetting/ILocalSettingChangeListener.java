// Stand-in for the maker's client library: told when a local setting of its type changes.
package com.welmerex.interfaces.localsetting;

public interface ILocalSettingChangeListener {

    /** changeType: the type the listener was registered for (e.g. 110 table look, 120 PM show mode). */
    void onChange(int changeType);
}
