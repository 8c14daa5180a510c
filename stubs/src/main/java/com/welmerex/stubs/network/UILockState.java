// Stand-in for the maker's client library: the lock state of the client's user interface, which this client never locks.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.IUILockState;

public class UILockState implements IUILockState {

    @Override
    public boolean isUILocked() {
        return false;
    }
}
