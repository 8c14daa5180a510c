// Stand-in for the maker's client library: the NE data model of the NE windows (ONTs).
package com.welmerex.interfaces.nm;

import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.exception.IceException;
import com.welmerex.interfaces.exception.QueryException;

public interface IDataModel {

    OntBean getONT(ClientInfoBean info, int ontId) throws IceException, QueryException;
}
