// Stand-in for the network-management server: the NE data model (ONTs) of the network.
package com.welmerex.stubs.network;

import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.QueryException;
import com.welmerex.interfaces.nm.IDataModel;

public class DataModel implements IDataModel {

    @Override
    public OntBean getONT(ClientInfoBean info, int ontId) throws QueryException {
        OntBean ont = Network.get().getOnt(ontId);
        if (ont == null) {
            throw new QueryException("No ONT " + ontId);
        }
        return ont;
    }
}
