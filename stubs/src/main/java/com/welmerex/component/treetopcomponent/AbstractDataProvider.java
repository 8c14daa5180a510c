// Stand-in for the maker's client library: the data cache behind a tree window.
package com.welmerex.component.treetopcomponent;

import com.welmerex.interfaces.bean.ErrorCode;

/**
 * Each tree window has one; its nodes reach it through getDataProvider(). The window calls
 * loadAllData before building the tree and clearData before a refresh and on close.
 */
public abstract class AbstractDataProvider {

    /** Loads everything the tree shows; on failure the data loaded so far stays usable. */
    public abstract ErrorCode loadAllData();

    public abstract void clearData();
}
