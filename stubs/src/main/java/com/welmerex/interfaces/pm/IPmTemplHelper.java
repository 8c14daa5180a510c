// Stand-in for the maker's server interfaces: PM query templates.
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmQueryTmplBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.Vector;

public interface IPmTemplHelper {

    /** Sets the id of each added template. */
    ErrorCode addPmQueryTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVector);

    ErrorCode editPmQueryTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVector);

    ErrorCode removePmQueryTempl(ClientInfoBean info, int[] idArr);

    ErrorCode getAllTempl(ClientInfoBean info, Vector<PmQueryTmplBean> templVec);
}
