// Stand-in for the network-management server: the PAS collect-task service, which keeps its limit sets in the PM server's collect-task service.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.pm.ICollectTaskHelper;
import com.welmerex.interfaces.pm.IPasCollectTaskHelper;

import java.util.Vector;

import org.openide.util.Lookup;

public class PasCollectTaskHelper implements IPasCollectTaskHelper {

    @Override
    public ErrorCode getAllPmLimitSets(ClientInfoBean info, Vector<PmLimitSetBean> vecSetBeans) {
        return Lookup.getDefault().lookup(ICollectTaskHelper.class).getAllPmLimitSets(info, vecSetBeans);
    }
}
