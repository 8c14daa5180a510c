// Stand-in for the maker's server beans: the message baseline and match id that tie a server job to its completion message.
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class MsgBaseLineBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Client-wide request counter. */
    public static int seqId;

    private int baseLine;
    private int matchId;

    public int getBaseLine() {
        return baseLine;
    }

    /** Set by the server call that starts the job. */
    public void setBaseLine(int baseLine) {
        this.baseLine = baseLine;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
