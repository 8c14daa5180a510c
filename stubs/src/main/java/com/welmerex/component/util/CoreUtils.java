// Stand-in for the maker's client library: access to the client's core services.
package com.welmerex.component.util;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.interfaces.staticdata.IPmStaticDataProvider;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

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

    /** The object-tree node with that unique id if it is of that type (any type for null), else null. */
    public static ConfigTreeNode getNode(long id, NodeType type) {
        ConfigTreeNode node = getIObjectTreeManager().find(id);
        return node != null && (type == null || node.getType() == type) ? node : null;
    }

    /** The collect objects under the NE, each list keyed by its parent's id (see ICmModel.queryCollectObjects). */
    public static Map<Long, Vector<CollectObjectBean>> getObjectsById(int neId) {
        return getICmModel().queryCollectObjects(ClientInfoFactory.create(0),
                new ParentCollectObjectBean[] {new ParentCollectObjectBean(neId)});
    }

    /** As getObjectsById, for several NEs at once. */
    public static Map<Long, Vector<CollectObjectBean>> getObjectsByIds(Set<Long> neIds) {
        ParentCollectObjectBean[] parents = new ParentCollectObjectBean[neIds.size()];
        int i = 0;
        for (Long neId : neIds) {
            parents[i++] = new ParentCollectObjectBean(MiscUtils.getLowIntFromLong(neId));
        }
        return getICmModel().queryCollectObjects(ClientInfoFactory.create(0), parents);
    }
}
