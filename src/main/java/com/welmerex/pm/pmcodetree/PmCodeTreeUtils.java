/*
 * Builds Swing trees of performance codes, code sets and limit sets, and converts between checkbox
 * object trees and maps of collection query objects. The code-tree builders put an optional set
 * section first and a code section second, and they group codes by enabled product and then by
 * code group through buildPmCodeTreeNodeByIds. Each JTree builder ends with
 * DualTreeUtils.initialTree. getPmCodeRangeFromTree reads such a tree back into a range bean. For
 * objects, getCheckBoxTreeByNeType pre-checks nodes from a query map, and convertTreeToObjectMap
 * turns checked nodes back into a map keyed by NE or NM node id, where a node id holds the object
 * id in its low int and the port number in its high int.
 */
package com.welmerex.pm.pmcodetree;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.NMNode;
import com.welmerex.component.filter.PlatFormLoaderFilter;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.ICmModel;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.interfaces.bean.pm.ParentCollectObjectBean;
import com.welmerex.interfaces.bean.pm.PmCodeBean;
import com.welmerex.interfaces.bean.pm.PmCodeGroupBean;
import com.welmerex.interfaces.bean.pm.PmCodeRangeBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.jidesoft.swing.CheckBoxTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * 性能码树工具类，构建不同的性能码树
 */
public class PmCodeTreeUtils {
	private static Logger logger = Logger.getLogger(PmCodeTreeUtils.class);
    /* model,用于获取tpye和port的关系 */
    private static ICmModel cmModel = Lookup.getDefault().lookup(ICmModel.class);
    private static ResourceBundle bundle = NbBundle.getBundle(PmCodeTreeUtils.class);
    /**
     * 根据网元类型得到性能码树，包括性能集
     * @param neTypes
     * @return
     */
    public static JTree getPmCodeNSetTreeByNeType(int[] neTypes) {
        // neTypes is sorted in place and must stay sorted, because isInSortedArray below searches
        // it. The caller's array is reordered as a side effect.
        ArrayUtils.sort(neTypes); // 先排序

        // 得到有用的pmcode
        HashSet<Integer> hsPmCodeIds = new HashSet<Integer>();
        for (int neType : neTypes) {
            for (Integer pmCodeId : PmStaticData.getPmCodeByNeType(neType)) {
                hsPmCodeIds.add(pmCodeId);
            }
        }
        // The set's iteration order is arbitrary, which is harmless because
        // buildPmCodeTreeNodeByIds sorts the ids before grouping them.
        Integer[] pmCodeIds = new Integer[hsPmCodeIds.size()];
        hsPmCodeIds.toArray(pmCodeIds);

        Vector<PmCodeSetBean> vecCodeSets = PmCodeSetCache.getAllPmCodeSets();
        // Keeps only the cached code sets whose NE type is one of the requested types. The
        // iterator's remove is used so the vector can shrink while it is being walked.
        for (Iterator<PmCodeSetBean> it = vecCodeSets.iterator(); it.hasNext();) {
            PmCodeSetBean set = it.next();
            if (!ArrayUtils.isInSortedArray(neTypes, set.getNeType())) {
                it.remove();
            }
        }
        return getPmCodeNSetTree(ArrayUtils.toPrimitive(pmCodeIds),vecCodeSets);
    }

    /**
     * 得到所有的性能码树，包括性能集
     * @return
     */
    public static JTree getPmCodeNSetTree() {
        // Every known code id is passed on, and each cached code set is listed as a set node.
        Vector<PmCodeBean> pmCodes = PmStaticData.getAllPmCode();
        int[] pmCodeIds = new int[pmCodes.size()];
        for (int i = 0; i < pmCodeIds.length; i++) {
            pmCodeIds[i] = pmCodes.get(i).getCodeId();
        }
        Vector<PmCodeSetBean> vecCodeSets = PmCodeSetCache.getAllPmCodeSets();
        return getPmCodeNSetTree(pmCodeIds, vecCodeSets);
    }

    /**
     * 得到性能码树
     * @param codeRangeBean
     * @return
     */
    public static JTree getPmCodeNSetTree(PmCodeRangeBean codeRangeBean) {
        Vector<PmCodeSetBean> vecCodeSets = new Vector<PmCodeSetBean>();
        // A range without a set array gives an empty set list, so the resulting tree has only the
        // code section.
        if (codeRangeBean.getArPmSet() != null) {
            for (int setId : codeRangeBean.getArPmSet()) {
                // Whatever the cache returns for an id is added, and getPmCodeNSetTree later skips
                // null entries, so an id that is not cached simply drops out.
                vecCodeSets.add(PmCodeSetCache.getPmCodeSetById(setId));
            }
        }
        return getPmCodeNSetTree(codeRangeBean.getArPmCode(),vecCodeSets);
    }

    /**
     * Builds a code-only tree with no set section. The codes are grouped directly under the
     * invisible root.
     */
    public static JTree getPmCodeTreeByNeType(int neType) {
        return getPmCodeTreeByIds(ArrayUtils.lstToArray(PmStaticData.getPmCodeByNeType(neType)));
    }

    public static JTree getPmCodeTreeByIds(int[] pmCodeIds) {
        DefaultDualTreeNode rootNode = new DefaultDualTreeNode();

        buildPmCodeTreeNodeByIds(rootNode, pmCodeIds);

        JTree tree = new JTree(rootNode);
        DualTreeUtils.initialTree(tree);
        return tree;
    }

    /**
     * 根据网元type和codeset得到性能码树
     * @param neType
     * @param vecSets
     * @return
     */
    public static JTree getPmCodeNSetTreeByNeType(int neType, Vector<PmCodeSetBean> vecSets) {
        return getPmCodeNSetTree(ArrayUtils.lstToArray(PmStaticData.getPmCodeByNeType(neType)), vecSets);
    }

    /**
     * 根据pmCode和codeSet得到性能码树
     * @param pmCodeIds
     * @param vecSets
     * @return
     */
    public static JTree getPmCodeNSetTree(int[] pmCodeIds, Vector<PmCodeSetBean> vecSets) {
        // vecSets must be non-null. Set nodes built here are flat and carry only the set id and
        // name, not the set's member codes.
        DefaultDualTreeNode rootNode = new DefaultDualTreeNode();

        PmCodeRootNode codeRootNode = new PmCodeRootNode();

        // 得到集合在前
        if (!vecSets.isEmpty()) {
            PmSetRootNode setRootNode = new PmSetRootNode(true);
            for (PmCodeSetBean set : vecSets) {
                if (set != null) {
                    setRootNode.add(new PmSetNode(set.getId(), set.getName(), true));
                }
            }
            // An empty section is never attached, so a tree whose sets are all null has no set
            // root. getPmCodeRangeFromTree then looks up that section with findNodeByClass.
            if (setRootNode.getChildCount() > 0) {
                rootNode.add(setRootNode);
            }
        }

        // 得到pmcode在后
        buildPmCodeTreeNodeByIds(codeRootNode, pmCodeIds);
        if (codeRootNode.getChildCount() > 0) {
            rootNode.add(codeRootNode);
        }
        JTree tree = new JTree(rootNode);
        DualTreeUtils.initialTree(tree);
        return tree;
    }

    /**
     * When supportCodeSet is true and the range names no sets, every cached set except the two PON
     * sets is offered. When it is false, the set section is empty.
     */
    public static JTree getPmCodeNExpandedSetTree(PmCodeRangeBean codeRangeBean, boolean supportCodeSet) {
        Vector<PmCodeSetBean> vecCodeSets = new Vector<PmCodeSetBean>();
        if (supportCodeSet) {
            if (codeRangeBean.getArPmSet() != null && codeRangeBean.getArPmSet().length > 0) {
                for (int setId : codeRangeBean.getArPmSet()) {
                    vecCodeSets.add(PmCodeSetCache.getPmCodeSetById(setId));
                }
            } else {
                Vector<PmCodeSetBean> allPmCodeSets = PmCodeSetCache.getAllPmCodeSets();
                Vector<PmCodeSetBean> temp = new Vector<PmCodeSetBean>();
                for (PmCodeSetBean codeSetBean : allPmCodeSets) {
                    if (!codeSetBean.getName().equals(PmCodeSetBean.PON_PM_SET)
                            && !codeSetBean.getName().equals(PmCodeSetBean.PON_NORTH_PM_SET)) {
                        temp.add(codeSetBean);
                    }
                }

                vecCodeSets.addAll(temp);
            }
        }
        JTree expandedSetTree = getPmCodeNExpandedSetTree(codeRangeBean.getArPmCode(), vecCodeSets);

        // After the tree is built, the range's code array is overwritten with the ids that
        // DualTreeUtils.getChildrenIds reports for the root. The caller's bean is changed.
        TreeNode root = (TreeNode) expandedSetTree.getModel().getRoot();

        codeRangeBean.setArPmCode(DualTreeUtils.getChildrenIds(root));

        return expandedSetTree;
    }

    /**
     * Works like getPmCodeNSetTree, except that each set node is expanded into code children. Only
     * members that also appear in pmCodeIds are kept, and sets left with no such member are
     * dropped.
     */
    public static JTree getPmCodeNExpandedSetTree(int[] pmCodeIds, Vector<PmCodeSetBean> vecSets) {
        DefaultDualTreeNode rootNode = new DefaultDualTreeNode();

        PmCodeRootNode codeRootNode = new PmCodeRootNode();

        // 得到集合在前
        if (!vecSets.isEmpty()) {
            PmSetRootNode setRootNode = new PmSetRootNode(true);
            for (PmCodeSetBean set : vecSets) {
                if (set != null) {
                    PmSetNode pmSetNode = new PmSetNode(set.getId(), set.getName(), true);
                    int[] members = set.getMembers();
                    ArrayUtils.sort(members);
                    for (int pmCode : set.getMembers()) {
                        // Example: set members {3, 5, 9} with pmCodeIds {5, 9, 12} yields code
                        // nodes 5 and 9 under that set. Code 12 still appears in the code section
                        // below.
                        if (ArrayUtils.isInArray(pmCodeIds, pmCode)) {
                            PmCodeBean codeBean = PmStaticData.getPmCodeById(pmCode);
                            // A member with no code bean is logged and skipped instead of being
                            // given a node.
                            if (codeBean == null) {
                                logger.info("null pmcode for id:" + pmCode);
                                continue;
                            }
                            PmCodeNode codeNode = new PmCodeNode(codeBean.getCodeId(), PmCodeTreeUtils.getPmCodeShowName(codeBean));
                            pmSetNode.add(codeNode);
                        }
                    }
                    if (pmSetNode.getChildCount() > 0) {
                        setRootNode.add(pmSetNode);
                    }
                }
            }
            if (setRootNode.getChildCount() > 0) {
                rootNode.add(setRootNode);
            }
        }

        // 得到pmcode在后
        buildPmCodeTreeNodeByIds(codeRootNode, pmCodeIds);
        if (codeRootNode.getChildCount() > 0) {
            rootNode.add(codeRootNode);
        }
        JTree tree = new JTree(rootNode);
        DualTreeUtils.initialTree(tree);
        return tree;
    }

    /**
     * A null id array leaves rootNode untouched. Otherwise pmCodeIds is sorted in place first, so
     * codes are added to their groups in ascending id order.
     */
    private static void buildPmCodeTreeNodeByIds(DefaultDualTreeNode rootNode, int[] pmCodeIds) {
        if(pmCodeIds==null)
            return;
        ArrayUtils.sort(pmCodeIds);

        //初始化
        Set<String> products = PlatFormLoaderFilter.getProductBean().getEnableSubProductList();
        Map<String, Map<Integer, PmCodeGroupNode>> mapGroupNode = new LinkedHashMap<String, Map<Integer, PmCodeGroupNode>>();
        for (String product : products) {
            // The TreeMap per product orders group nodes by ascending group id, whatever order the
            // codes arrive in.
            mapGroupNode.put(product.toLowerCase(), new TreeMap<Integer, PmCodeGroupNode>());
        }

        for (int pmCodeId : pmCodeIds) {
            PmCodeBean pmCode = PmStaticData.getPmCodeById(pmCodeId);
            // Codes with no bean, with an empty name, or whose lowercased class is not an enabled
            // product are logged and left out of the tree.
            if(pmCode==null){
                logger.info("null pmcode for id:" + pmCodeId);
                continue;
            }
            if(pmCode.getName().equals("")){
                logger.info("empty name for pmcode-" + pmCodeId);
                continue;
            }
            String codeClass = pmCode.getPmCodeClass().toLowerCase();
            if(!products.contains(codeClass)){
                logger.info("not support product-" + codeClass);
                continue;
            }

            PmCodeGroupBean pmCodeGroup = PmStaticData.getPmCodeGroupById(pmCode.getGroupId());
            PmCodeNode codeNode = new PmCodeNode(pmCode.getCodeId(), getPmCodeShowName(pmCode));

            Map<Integer, PmCodeGroupNode> productGroupMap = mapGroupNode.get(codeClass);
            if(productGroupMap==null){
                productGroupMap = new TreeMap<Integer, PmCodeGroupNode>();
                mapGroupNode.put(codeClass, productGroupMap);
            }

            // A group node is created the first time one of its codes is seen. A group therefore
            // never exists without at least one code child.
            PmCodeGroupNode groupNode = productGroupMap.get(pmCodeGroup.getGroupId());
            if (groupNode == null) {
                groupNode = new PmCodeGroupNode(pmCodeGroup.getGroupId(), getPmCodeGroupShowName(pmCodeGroup));
                productGroupMap.put(pmCodeGroup.getGroupId(), groupNode);
            }

            groupNode.add(codeNode);
        }

        Map<String,PmCodeGroupNode> productMap = new LinkedHashMap<String, PmCodeGroupNode>();
        for (Map.Entry<String, Map<Integer, PmCodeGroupNode>> entry : mapGroupNode.entrySet()) {
            if(MiscUtils.isNullOrEmpty(entry.getValue()))
                continue;
            // A product with no groups gets no node. The product node uses id 0, and its label is
            // the message looked up for the lowercased product key.
            PmCodeGroupNode productNode = new PmCodeGroupNode(0, ResourceManager.getMessage(PlatFormLoaderFilter.class,entry.getKey()));
            productMap.put(entry.getKey(), productNode);
            for (Map.Entry<Integer, PmCodeGroupNode> groupEntry : entry.getValue().entrySet()) {
                if(groupEntry.getValue().isLeaf())
                    continue;
                productNode.add(groupEntry.getValue());
            }
        }

        // With exactly one product, its node is attached without the leaf check. Otherwise product
        // nodes with no children are skipped.
        if(productMap.size()==1){
            Map.Entry<String, PmCodeGroupNode> value = productMap.entrySet().iterator().next();
            rootNode.add(value.getValue());
            return;
        }

        for (Map.Entry<String, PmCodeGroupNode> entry : productMap.entrySet()) {
            PmCodeGroupNode value = entry.getValue();
            if(value.isLeaf())
                continue;
            rootNode.add(value);
        }
    }

    public static String getPmCodeGroupShowName(PmCodeGroupBean pmCodeGroupBean) {
        // Which of the two group names is shown is decided by GlobalLocalSettingMgr.getNameStr.
        return GlobalLocalSettingMgr.getNameStr(pmCodeGroupBean.getGroupName(), pmCodeGroupBean.getGroupEnName());
    }

    public static String getPmCodeShowName(PmCodeBean pmCodeBean) {
        return GlobalLocalSettingMgr.getNameStr(pmCodeBean.getName(), pmCodeBean.getShortName());
    }

    public static String getPmCodeShowName(int pmCodeId) {
        // Looks up the bean by id and applies the same display-name choice as the bean overload.
        return getPmCodeShowName(PmStaticData.getPmCodeById(pmCodeId));
    }

    /**
     * Limit sets are shown as flat set nodes with the false flag. Null entries are skipped, an
     * empty section is not attached, and no code section is added.
     */
    public static JTree getPmLimitSetTree(Vector<PmLimitSetBean> vecSets) {
        DefaultDualTreeNode rootNode = new DefaultDualTreeNode();

        // 得到集合在前
        if (!vecSets.isEmpty()) {
            PmSetRootNode setRootNode = new PmSetRootNode(false);
            for (PmLimitSetBean set : vecSets) {
                if (set != null) {
                    setRootNode.add(new PmSetNode(set.getId(), set.getName(), false));
                }
            }
            if (setRootNode.getChildCount() > 0) {
                rootNode.add(setRootNode);
            }
        }
        JTree tree = new JTree(rootNode);
        DualTreeUtils.initialTree(tree);
        return tree;
    }

    /**
     * 从性能码设置树中选择的点得到其id
     * @param tree
     * @return
     */
    public static PmCodeRangeBean getPmCodeRangeFromTree(JTree tree) {
        PmCodeRangeBean range = new PmCodeRangeBean();
        // Each section is found by node class anywhere under the root, so the tree's layout may
        // differ from the builders' layout as long as both root node types can be found.
        PmSetRootNode setRootNode = (PmSetRootNode) TreeUtil.findNodeByClass(PmSetRootNode.class, (TreeNode) tree.getModel().getRoot());
        PmCodeRootNode codeRootNode = (PmCodeRootNode) TreeUtil.findNodeByClass(PmCodeRootNode.class, (TreeNode) tree
                .getModel().getRoot());
        range.setArPmSet(DualTreeUtils.getChildrenIds(setRootNode));
        range.setArPmCode(DualTreeUtils.getChildrenIds(codeRootNode));
        return range;
    }

    public static Map<Long, Vector<CollectQueryObjectBean>> convertTreeToObjectMap(CheckBoxTree tree) {
        Map<Long, Vector<CollectQueryObjectBean>> queryMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        // The outer walk visits every node breadth-first and skips nodes that are not
        // DefaultDualTreeNode. Only NENode and NMNode start a collection.
        Enumeration<?> en = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        DefaultDualTreeNode node, subNode;
        while (en.hasMoreElements()) {
            DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)en.nextElement();
            if(tempNode instanceof DefaultDualTreeNode){
                node = (DefaultDualTreeNode)tempNode;
            }else{
                continue;
            }
            if(node instanceof NENode||node instanceof NMNode){
                Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();
                // breadthFirstEnumeration starts with the node itself, so a checked NE or NM node
                // is recorded too. Every node in its subtree must be a DefaultDualTreeNode, or the
                // cast fails.
                Enumeration<?> e = node.breadthFirstEnumeration();
                while (e.hasMoreElements()) {
                    subNode = (DefaultDualTreeNode) e.nextElement();
                    if (checkNodeIsSelected(tree, subNode)) {
                        CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
                        // A node id packs two ints. The low int becomes the object id and the high
                        // int becomes the port number, which is the layout convertQueryMapToArray
                        // rebuilds.
                        collectQueryObjectBean.setObjectId(MiscUtils.getLowIntFromLong(subNode.getId()));
                        collectQueryObjectBean.setPortNo(MiscUtils.getHighIntFromLong(subNode.getId()));
                        collectQueryObjectBean.setObjectName(subNode.getUserObject().toString());
                        collectQueryObjectBean.setObjectType(subNode.getType());
                        queryVector.add(collectQueryObjectBean);
                    }
                }

                // An NE or NM node with nothing checked gets no map entry, so the map holds only
                // parents with at least one selection.
                if(queryVector.size()>0)
                    queryMap.put(node.getId(), queryVector);
            }
        }
        return queryMap;
    }

    public static CheckBoxTree getCheckBoxTreeByNeType(int neType, Map<Long, Vector<CollectQueryObjectBean>> map) {
        JTree sourceTree;
        // neType 0 means the tree of all selectable NEs. Any other value limits the tree to that
        // one type.
        if (neType == 0) {
            sourceTree = CmTreeHelper.getSelectableNeTree();
        } else {
            sourceTree = CmTreeHelper.getNeTreeByNeTypes(new int[]{neType});
        }
        long[] ids = convertQueryMapToArray(map);
        // The checkbox tree shares the source tree's model, so node changes made through it are
        // also seen by the source model. With dig-in off, checking a node does not check its
        // descendants.
        CheckBoxTree checkBoxTree = new CheckBoxTree(sourceTree.getModel());
        checkBoxTree.setDigIn(false);

        DefaultDualTreeNode node;
        Enumeration<?> en = ((DefaultDualTreeNode) checkBoxTree.getModel().getRoot()).breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            node = (DefaultDualTreeNode) en.nextElement();
            // Every NENode is marked as having children.
            if (node instanceof NENode){
                ((NENode)node).setHasChild(true);
            }
            // A node is pre-checked when its id equals an entry key that had no objects, or the
            // packed port and object id of one of that entry's beans.
            if (ArrayUtils.isInArray(ids, node.getId())) {
                checkBoxTree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(node.getPath()));
            }
        }

        return checkBoxTree;
    }

    public static void removeNodeAndChild(CheckBoxTree tree, DefaultDualTreeNode node,
            Map<Long, Vector<CollectQueryObjectBean>> map) {
        if (node == null) {
            return;
        }
        DefaultDualTreeNode childNode;
        // Children are walked from last to first so that removing one does not shift the indices
        // of children not yet visited.
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            childNode = (DefaultDualTreeNode) node.getChildAt(i);
            // A child is removed with its whole subtree unless some node in that subtree is
            // checked or has an id that is a key of map. Kept children that have children are
            // pruned the same way.
            if (!childNode.isRoot() && !checkNodeHasSelectedChild(tree, childNode, map)) {
                childNode.removeFromParent();
            } else {
                if (!childNode.isLeaf()) {
                    removeNodeAndChild(tree, childNode, map);
                }
            }
        }
    }

    /**
     * Selection is tested by the node's full path from the root in the checkbox selection model.
     */
    public static boolean checkNodeIsSelected(CheckBoxTree tree, DefaultDualTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        return tree.getCheckBoxTreeSelectionModel().isPathSelected(path);
    }

    private static boolean checkNodeHasSelectedChild(CheckBoxTree tree, DefaultDualTreeNode node,
            Map<Long, Vector<CollectQueryObjectBean>> map) {
        // The enumeration includes the node itself, and it stops at the first match instead of
        // walking the rest of the subtree.
        Enumeration<DefaultDualTreeNode> enumeration = node.breadthFirstEnumeration();
        for (; enumeration.hasMoreElements();) {
            DefaultDualTreeNode childNode = enumeration.nextElement();
            if (map.containsKey(childNode.getId()) || checkNodeIsSelected(tree, childNode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将map转换为long[]用于选择节点
     * @param map
     * @return
     */
    public static long[] convertQueryMapToArray(Map<Long, Vector<CollectQueryObjectBean>> map) {
        ArrayList<Long> list = new ArrayList<Long>();
        for (Entry<Long, Vector<CollectQueryObjectBean>> entry : map.entrySet()) {
            // An entry with no objects stands for the parent as a whole, so its key is selected.
            // Otherwise each bean's packed id is added instead.
            if (entry.getValue().isEmpty()) {
                list.add(entry.getKey());
            } else {
                for (CollectQueryObjectBean bean : entry.getValue()) {
                    // A negative port number is clamped to 0 before packing. Example: port -1 and
                    // object 42 pack the same as port 0 and object 42.
                    list.add(MiscUtils.convertTwoIntToLong(Math.max(0, bean.getPortNo()), bean.getObjectId()));
                }
            }
        }

        long[] array = ArrayUtils.lstLongToArray(list);
        // The ids are returned in ascending order.
        Arrays.sort(array);
        return array;
    }

    public static void removeAllTreeWillExpandListener(JTree tree) {
        // getTreeWillExpandListeners returns an array, so removing listeners while looping over it
        // does not disturb the loop.
        for (TreeWillExpandListener listener : tree.getTreeWillExpandListeners()) {
            tree.removeTreeWillExpandListener(listener);
        }
    }
    // 分别用于查询子对象，（父对象id,portNo合成的long ，子对象）
    public static Map<Long, Vector<CollectObjectBean>> getObjectsByParentId(long objectId) {

        // The parent is identified by the low int of objectId only, and the high int, where a port
        // number would sit, is ignored. The object map keys returned by the model follow the
        // parent-id and port-number packing described above.
        final ICmModel helper = Lookup.getDefault().lookup(ICmModel.class);
        ParentCollectObjectBean parentCollectObjectBean = new ParentCollectObjectBean(MiscUtils.getLowIntFromLong(objectId));
        Map<Long, Vector<CollectObjectBean>> objectMap = helper.queryCollectObjects(ClientInfoFactory.create(0), new ParentCollectObjectBean[] { parentCollectObjectBean });

        // 获得board的子对象端口，端口信息单独处理
        Map<Long, Vector<CollectObjectBean>> ontPortBeanMap = new HashMap<Long,Vector<CollectObjectBean>>();
        // The distinct object types of class-11 objects are collected first, so the port query
        // below runs once for all of them rather than once per object.
        HashSet<Integer> objectTypes = new HashSet<Integer>();
        for (Entry<Long, Vector<CollectObjectBean>> entry : objectMap.entrySet()) {
            for (CollectObjectBean collectObjectBean : entry.getValue()) {
                if (collectObjectBean.getObjectClass() == 11) {
                    objectTypes.add(collectObjectBean.getObjectType());
                }
            }
        }
        int[] beans = new int[objectTypes.size()];
        int num = 0;
        for (Integer objectType : objectTypes) {
            beans[num] = objectType;
            num++;
        }
        Map<Integer, PortBean[]> portBeanMaps = queryPortBean(beans);
        for (Entry<Long, Vector<CollectObjectBean>> entry : objectMap.entrySet()) {
            for (CollectObjectBean collectObjectBean : entry.getValue()) {
                // Each class-11 object with known ports gets a synthetic class-18 child per port.
                // Each child carries the object's id, the port's name, number and type id, and
                // they are stored under that object's id packed with port 0.
                if (collectObjectBean.getObjectClass() == 11) { // get the board object
                    PortBean[] portBeans = portBeanMaps.get(collectObjectBean.getObjectType());
                    if (null != portBeans) {
                        Vector<CollectObjectBean> vector = new Vector<CollectObjectBean>();
                        for (PortBean portBean : portBeans) {
                            CollectObjectBean objectBean = new CollectObjectBean();
                            objectBean.setObjectClass(18);
                            objectBean.setObjectId(collectObjectBean.getObjectId());
                            objectBean.setObjectName(portBean.getPortName());
                            objectBean.setObjectNo(portBean.getPortNo());
                            objectBean.setObjectType(portBean.getPortTypeId());
                            vector.add(objectBean);
                        }
                        ontPortBeanMap.put(MiscUtils.convertTwoIntToLong(0, collectObjectBean.getObjectId()), vector);
                    }
                }
            }
        }
        // The queried entries are copied in last, so where a key appears in both maps the model's
        // vector replaces the generated port vector.
        ontPortBeanMap.putAll(objectMap);
        return ontPortBeanMap;
    }

    private static Map<Integer, PortBean[]> queryPortBean(int[] type) {
        Map<Integer, PortBean[]> map = new HashMap<Integer, PortBean[]>();
        // The model fills the map with each requested board type and its port beans. A type the
        // model does not fill is absent, and the caller checks for that.
        cmModel.getPortTypesByBoardType(type, map);
        return map;
    }

    private static PortBean[] queryPortBean(int type) {
        Map<Integer, PortBean[]> map = new HashMap<Integer, PortBean[]>();
        cmModel.getPortTypesByBoardType(new int[] { type }, map);
        // Returns the port array for the single type, or null when the model put nothing under
        // that type.
        PortBean [] portBeans = map.get(type);
        return portBeans;
    }
}
