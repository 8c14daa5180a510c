// Stand-in for the maker's client library: whether the client's user interface is locked.
package com.welmerex.interfaces;

public interface IUILockState {

    boolean isUILocked();
}
