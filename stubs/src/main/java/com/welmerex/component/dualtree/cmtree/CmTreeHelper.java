// Stand-in for the maker's client library: builds the NE and domain trees of the CM config tree and lists the parts of an NE.
package com.welmerex.component.dualtree.cmtree;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The trees hold a hidden DefaultDualTreeNode root, then LogicDomainNodes (id = unique id) and
 * NENodes (id = unique id, type = NE type) as the config tree (IConfigTreeManager) holds them.
 * The NE trees leave out domains without a matching NE, so a tree with no NE is empty.
 */
public final class CmTreeHelper {

    /** ONT objects in the lists of collect objects; their ports are listed under them. */
    private static final int ONT_CLASS = 11;
    private static final int ONT_PORT_CLASS = 18;

    private CmTreeHelper() {
    }

    /** Every NE. */
    public static JTree getSelectableNeTree() {
        return getSelectableNeTree(false);
    }

    /** Every NE; with neHasChild the NE nodes show an expand handle (NENode.setHasChild). */
    public static JTree getSelectableNeTree(boolean neHasChild) {
        return createNeTree(ne -> true, neHasChild);
    }

    /** The NEs of those NE types. */
    public static JTree getNeTreeByNeTypes(int[] neTypes) {
        return createNeTree(ne -> ArrayUtils.isInArray(neTypes, ne.getTypeDetail()), false);
    }

    /** The NEs with those ids. */
    public static JTree getNeTreeByIds(int[] neIds) {
        return createNeTree(ne -> ArrayUtils.isInArray(neIds, MiscUtils.getLowIntFromLong(ne.getUniId())), false);
    }

    /** A hidden root holding the domain with that unique id, its NEs and the sub-domains that hold NEs. */
    public static TreeModel createDomainTreeModel(int domainId) {
        DefaultDualTreeNode root = new DefaultDualTreeNode("");
        IConfigTreeManager manager = CoreUtils.getIConfigTreeManager();
        ConfigTreeNode domain = manager == null ? null : manager.find(domainId);
        if (domain != null && domain.getType() == NodeType.LOGICFIELD) {
            root.add(loadDomain(manager, domain, ne -> true, false));
        }
        return new DefaultTreeModel(root);
    }

    /** The network bean the config node stands for (a LogicDomainBean for a domain), or null. */
    public static AbstractBean getAbstractBeanFromNode(ConfigTreeNode node) {
        if (node == null) {
            return null;
        }
        Object object = node.getConfigBean().getObject().getObject();
        return object instanceof AbstractBean ? (AbstractBean) object : null;
    }

    /**
     * All collect objects under the NE (shelves, boards, ports, ONTs and the ONTs' ports), each
     * list keyed by its parent's node id (a port packs its number and owner id).
     */
    public static Map<Long, Vector<CollectObjectBean>> getNeChildren(int neId) {
        ICmModel cmModel = CoreUtils.getICmModel();
        Map<Long, Vector<CollectObjectBean>> children = new HashMap<Long, Vector<CollectObjectBean>>();
        if (cmModel == null) {
            return children;
        }
        Map<Long, Vector<CollectObjectBean>> objects = cmModel.queryCollectObjects(ClientInfoFactory.create(0),
                new ParentCollectObjectBean[] {new ParentCollectObjectBean(neId)});
        if (objects == null) {
            return children;
        }
        children.putAll(objects);

        // The ONTs' ports come from their ONT types, as the object trees list them.
        Set<Integer> ontTypes = new HashSet<Integer>();
        for (Vector<CollectObjectBean> list : objects.values()) {
            for (CollectObjectBean bean : list) {
                if (bean.getObjectClass() == ONT_CLASS) {
                    ontTypes.add(bean.getObjectType());
                }
            }
        }
        if (ontTypes.isEmpty()) {
            return children;
        }
        Map<Integer, PortBean[]> portsByType = new HashMap<Integer, PortBean[]>();
        cmModel.getPortTypesByBoardType(ArrayUtils.lstToArray(new ArrayList<Integer>(ontTypes)), portsByType);
        for (Vector<CollectObjectBean> list : objects.values()) {
            for (CollectObjectBean ont : list) {
                PortBean[] ports = ont.getObjectClass() == ONT_CLASS ? portsByType.get(ont.getObjectType()) : null;
                long key = MiscUtils.convertTwoIntToLong(0, ont.getObjectId());
                if (ports == null || children.containsKey(key)) {
                    continue;
                }
                Vector<CollectObjectBean> portBeans = new Vector<CollectObjectBean>();
                for (PortBean port : ports) {
                    CollectObjectBean bean = new CollectObjectBean();
                    bean.setObjectClass(ONT_PORT_CLASS);
                    bean.setObjectId(ont.getObjectId());
                    bean.setObjectNo(port.getPortNo());
                    bean.setObjectName(port.getPortName());
                    bean.setObjectType(port.getPortTypeId());
                    portBeans.add(bean);
                }
                children.put(key, portBeans);
            }
        }
        return children;
    }

    private static JTree createNeTree(Predicate<ConfigBean> neFilter, boolean neHasChild) {
        DefaultDualTreeNode root = new DefaultDualTreeNode("");
        IConfigTreeManager manager = CoreUtils.getIConfigTreeManager();
        ConfigBean rootBean = manager == null ? null : manager.getRootNode();
        ConfigTreeNode rootNode = rootBean == null ? null : manager.find(rootBean.getUniId());
        if (rootNode != null) {
            LogicDomainNode domain = loadDomain(manager, rootNode, neFilter, neHasChild);
            if (domain.getChildCount() > 0) {
                root.add(domain);
            }
        }
        JTree tree = new JTree(new DefaultTreeModel(root));
        DualTreeUtils.initialTree(tree);
        return tree;
    }

    /** The domain node with its sub-domains (those holding a matching NE) and its matching NEs. */
    private static LogicDomainNode loadDomain(IConfigTreeManager manager, ConfigTreeNode dataNode,
            Predicate<ConfigBean> neFilter, boolean neHasChild) {
        ConfigBean domainBean = dataNode.getConfigBean();
        LogicDomainNode domain = new LogicDomainNode(domainBean.getUniId(), domainBean.toString());
        for (int i = 0; i < dataNode.getChildCount(); i++) {
            ConfigBean child = dataNode.getChildAt(i);
            if (child.getType() == NodeType.LOGICFIELD) {
                ConfigTreeNode childNode = manager.find(child.getUniId());
                if (childNode != null) {
                    LogicDomainNode subDomain = loadDomain(manager, childNode, neFilter, neHasChild);
                    if (subDomain.getChildCount() > 0) {
                        domain.add(subDomain);
                    }
                }
            } else if (child.getType() == NodeType.NET && neFilter.test(child)) {
                NENode ne = new NENode(child.getUniId(), child.toString());
                ne.setType(child.getTypeDetail());
                ne.setHasChild(neHasChild);
                domain.add(ne);
            }
        }
        return domain;
    }
}
