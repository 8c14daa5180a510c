// Stand-in for the maker's server interfaces: real-time PM query templates.
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmRealtimeQueryTemplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.Map;
import java.util.Vector;

public interface IPmRealtimeTemplHelper {

    ErrorCode addTempl(ClientInfoBean info, Vector<PmRealtimeQueryTemplBean> templs);

    /** Fills templMap with the templates of each requested device type, keyed by device type. */
    ErrorCode getAllTempl(ClientInfoBean info, int[] devTypeIds, Map<Integer, Vector<PmRealtimeQueryTemplBean>> templMap);

    ErrorCode removeTempl(ClientInfoBean info, int[] ids);
}
