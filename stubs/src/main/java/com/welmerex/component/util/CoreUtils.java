// Stand-in for the maker's client library: access to the client's core services.
package com.welmerex.component.util;

import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;
import org.openide.util.Lookup;

/** Each getter hands on to the service registered in the default Lookup (null if none). */
public final class CoreUtils {

    private CoreUtils() {
    }

    public static IPmStaticDataProvider getIPmStaticDataProvider() {
        return Lookup.getDefault().lookup(IPmStaticDataProvider.class);
    }

    public static ICmStaticDataProvider getICmStaticDataProvider() {
        return Lookup.getDefault().lookup(ICmStaticDataProvider.class);
    }

    public static ICmModel getICmModel() {
        return Lookup.getDefault().lookup(ICmModel.class);
    }

    public static IObjectTreeManager getIObjectTreeManager() {
        return Lookup.getDefault().lookup(IObjectTreeManager.class);
    }

    public static IConfigTreeManager getIConfigTreeManager() {
        return Lookup.getDefault().lookup(IConfigTreeManager.class);
    }
}
