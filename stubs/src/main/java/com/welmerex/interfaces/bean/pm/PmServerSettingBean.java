// Stand-in for the maker's client library: the PM server settings.
package com.welmerex.interfaces.bean.pm;

import java.io.Serializable;

public class PmServerSettingBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pm24DataCollectTime = "";

    public String getPm24DataCollectTime() {
        return pm24DataCollectTime;
    }

    public void setPm24DataCollectTime(String pm24DataCollectTime) {
        this.pm24DataCollectTime = pm24DataCollectTime;
    }
}
