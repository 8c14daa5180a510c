// Stand-in for the maker's server interfaces: the push message about deleted real-time templates.
package com.welmerex.interfaces;

public interface IPmRealtimeTemplMsgCallBack {

    void onPmRealtimeTemplDelete(int[] idArr, int fromLoginIndex);
}
