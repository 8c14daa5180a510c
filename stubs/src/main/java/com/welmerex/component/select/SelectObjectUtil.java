// Stand-in for the maker's client library: helpers for the object selection trees.
package com.welmerex.component.select;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.cm.NEBean;

import java.util.Set;

public final class SelectObjectUtil {

    private SelectObjectUtil() {
    }

    /**
     * A virtual NE is one with no parts to select: the CM model does not know it, or its NE type
     * has no board types.
     */
    public static boolean isVirtualNe(int neId) {
        NEBean ne;
        try {
            ne = CoreUtils.getICmModel().getNE(ClientInfoFactory.create(0), neId);
        } catch (Exception ex) {
            // The model could not answer; the NE is treated as real so that it can still be expanded.
            return false;
        }
        Integer neType = ne == null ? null : ne.getNeType();
        if (neType == null) {
            return true;
        }
        Set<Integer> boardTypes = CoreUtils.getICmStaticDataProvider().getBoardTypesByNeType(neType);
        return boardTypes == null || boardTypes.isEmpty();
    }
}
