// Stand-in for the maker's client library: the alarm (AM) static data.
package com.welmerex.interfaces.staticdata;

import com.welmerex.interfaces.bean.am.AlmTypeBean;

import java.util.Vector;

public interface IAmStaticDataProvider {

    /** Null for an unknown id. */
    AlmTypeBean getAlmTypeById(int almTypeId);

    Vector<AlmTypeBean> getAlmTypesBySpecialType(int specialType);
}
