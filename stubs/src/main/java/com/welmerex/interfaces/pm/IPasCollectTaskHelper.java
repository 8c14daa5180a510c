// Stand-in for the maker's server interfaces: the PAS collect-task service (limit sets).
package com.welmerex.interfaces.pm;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.Vector;

public interface IPasCollectTaskHelper {

    /** Appends every limit set to vecSetBeans. */
    ErrorCode getAllPmLimitSets(ClientInfoBean info, Vector<PmLimitSetBean> vecSetBeans);
}
