/*
 * Hands each page count change from the performance page query straight to a TrafficStatTableTc,
 * with the count and the finished flag unchanged.
 */
package com.welmerex.pm.traffic;

import com.welmerex.interfaces.IPmPageQueryMsgCallBack;

public class PmPageQueryCallBack implements IPmPageQueryMsgCallBack {

    private TrafficStatTableTc tc;

    public PmPageQueryCallBack(TrafficStatTableTc tc) {
        this.tc = tc;
    }

    @Override
    public void onPageCountChange(int ipageCount, int isFinished) {

        tc.onRecv(ipageCount, isFinished);
    }

}
