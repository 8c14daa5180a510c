// Stand-in for the maker's server interfaces: the progress message of a paged PM query.
package com.welmerex.interfaces;

public interface IPmPageQueryMsgCallBack {

    void onPageCountChange(int ipageCount, int isFinished);
}
