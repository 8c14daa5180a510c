/*
 * Shows a check-box tree of network elements with their shelves, boards, ONTs and ports, and turns
 * the checked nodes into per-NE vectors of CollectQueryObjectBean. updateCollectObjTreeBySelected
 * loads a source tree, checks the nodes whose ids are in the given map and keeps copies of that
 * map in selectedMap. Expanding an NE node later fetches its child objects through buildSubNode
 * and applies the checks again. getCollectObjects reads the checked nodes back and merges them
 * with copies of selectedMap. Both the expand listener and buildSubNode test node ids against
 * selectedCollectObjIds, so updateCollectObjTreeBySelected must set it before nodes are expanded.
 */
package com.welmerex.pm.component;

import com.welmerex.component.abstractcomponent.TreeUtil;
import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.DualTreeUtils;
import com.welmerex.component.dualtree.cmtree.BoardNode;
import com.welmerex.component.dualtree.cmtree.CmTreeHelper;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.component.dualtree.cmtree.NMNode;
import com.welmerex.component.dualtree.cmtree.OntNode;
import com.welmerex.component.dualtree.cmtree.PortNode;
import com.welmerex.component.dualtree.cmtree.ShelfNode;
import com.welmerex.component.factory.JButtonFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.factory.MatteBorderFactory;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.bean.cm.LogicDomainBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.pm.CollectObjectBean;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.PmStaticData;
import com.welmerex.pm.PmUtils;
import com.welmerex.pm.collecttask.actions.AddCollectTaskAction;
import com.welmerex.pm.collecttask.tabpanes.CollectTaskTabpane;
import com.welmerex.pm.history.querydialog.SaveAsTemplateDialog;
import com.welmerex.pm.pmcodetree.PmCodeTreeUtils;
import com.welmerex.pm.traffic.TrafficUtil;
import com.welmerex.pm.traffic.querydialog.TrafficStaPanel;
import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.CheckBoxTreeCellRenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

/**
 * 选择资源对象面板
 * 
 */
public class CollectObjectPanel extends JPanel {
    private static final long serialVersionUID = 7902383048906130215L;
    /**
     * Bundle of the add-task action, from which the select, delete and apply-to-same-systems
     * button labels are read; bundle below holds this panel's own messages such as ObjectEmptyTip.
     */
    protected ResourceBundle bundleAciton = NbBundle
            .getBundle(AddCollectTaskAction.class);
    protected ResourceBundle bundle = NbBundle.getBundle(CollectObjectPanel.class);

    /**
     * Check states here are set only from code, because createCheckBoxTree turns off dig-in and
     * user toggling of the check boxes.
     */
    protected CheckBoxTree tree;
    /**
     * Ids of the objects to check, derived from the last map given to
     * updateCollectObjTreeBySelected and null after reset; that method and buildSubNode look ids
     * up with isInSortedArray, the expand listener with isInArray.
     */
    protected long[] selectedCollectObjIds; //填充树节点时用到的数组
    /**
     * Copies of the objects per NE id from the last update; an NE's entry is dropped when its node
     * is lazily expanded, and getSelectedMap returns this map itself, not a copy.
     */
    protected Map<Long, Vector<CollectQueryObjectBean>> selectedMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
    /**
     * Per expanded NE id, the parent-id-to-children map fetched for it; its presence marks the NE
     * as fetched, and buildSubNode removes the parent entries it consumes, so the stored map
     * empties as nodes are built.
     */
    private Map<Long, Map<Long, Vector<CollectObjectBean>>> expandedNENodeSetMap = new HashMap<Long, Map<Long, Vector<CollectObjectBean>>>();
    protected JButton btnApplyToSameSystems;
    protected JButton btnSelectCode;
    protected JButton btnDeleteCode;
    /**
     * Context object: an NEBean or LogicDomainBean narrows the source tree, and NE, board, port or
     * ONT beans give getNeId its value; null means every selectable NE.
     */
    protected AbstractBean queryObjectBean;
    // 观察者列表
    private List<IObjSelectObservable> observables = null;
    private JPanel panel;

    /**
     * this() builds the tree and buttons first; the bean only affects later calls to getSourceTree
     * and getNeId.
     */
    public CollectObjectPanel(AbstractBean queryObjectBean) {
        this();
        this.queryObjectBean = queryObjectBean;
    }

    public CollectObjectPanel() {
        super(new BorderLayout());
        initTree();
        panel = createPanel();
        add(panel, BorderLayout.CENTER);
    }

    /**
     * Uses createAddButtonPanel, which adds the apply-to-same-systems button only when addButtonI
     * is 1.
     */
    public CollectObjectPanel(int neType,int addButtonI) {
        super(new BorderLayout());
        initTree();
        panel = createAddButtonPanel(addButtonI);
        add(panel, BorderLayout.CENTER);
    }

    protected void initTree() {
        tree = createCheckBoxTree();
        // Clears the will-expand listeners the new tree already carries, so the lazy loader below
        // is the only one present when it is added.
        PmCodeTreeUtils.removeAllTreeWillExpandListener(tree);
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {

            @Override
            public void treeWillExpand(TreeExpansionEvent event)
                    throws ExpandVetoException {
                // Only NE nodes load children on demand; in a type-2 statistics dialog or a task
                // tab that expands NEs, updateCollectObjTreeBySelected has already expanded the
                // tree, so expansion proceeds without loading.
                if (event.getPath().getLastPathComponent() instanceof NENode) { // 获取网元本的子节点
                    TrafficStaPanel trafficStatisticalPanel = (TrafficStaPanel) MiscUtils
                            .lookupParent(tree, TrafficStaPanel.class);
                    if (trafficStatisticalPanel != null
                            && trafficStatisticalPanel.getDialogType() == 2) {
                        return;
                    }
                    CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) MiscUtils
                            .lookupParent(tree, CollectTaskTabpane.class);
                    if (collectTaskTabpane != null && collectTaskTabpane.isExpandNe()) {
                        return;
                    }

                    NENode expandNode = (NENode) event.getPath()
                            .getLastPathComponent();

                    // From here this NE's objects are represented by tree nodes rather than by the
                    // stored map entry.
                    selectedMap.remove(expandNode.getId());

                    // A node that already has children is expanded as it is; children are built
                    // only for a childless NE.
                    if (expandNode.getChildCount() == 0) { 
                        buildSubNode(expandNode);
                        // 重新恢复选择树
                        Enumeration<?> en = ((DefaultDualTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
                        List<TreePath> selectPaths = new ArrayList<TreePath>();
                        while (en.hasMoreElements()) {// 遍历选择的树
                            DefaultDualTreeNode node = (DefaultDualTreeNode) en
                                    .nextElement();
                            if (ArrayUtils.isInArray(selectedCollectObjIds,
                                    node.getId())) {
                                selectPaths.add(new TreePath(node.getPath()));
                            }
                        }
                        TreePath[] arr = new TreePath[selectPaths.size()];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = selectPaths.get(i);
                        }
                        tree.getCheckBoxTreeSelectionModel().addSelectionPaths(arr);

                        // 去掉已经存在资源树中的结点
                        DefaultDualTreeNode root = (DefaultDualTreeNode) tree
                                .getModel().getRoot();
                        // Called with selectedMap after this NE's own entry has been removed from
                        // it.
                        PmCodeTreeUtils
                                .removeNodeAndChild(tree, root, selectedMap);

                        boolean hasChildrenSelected = false;
                        // The enumeration starts with expandNode itself, so an NE whose own id is
                        // checked also keeps its children.
                        en = expandNode.breadthFirstEnumeration();
                        while (en.hasMoreElements()) {
                            DefaultDualTreeNode node = (DefaultDualTreeNode) en
                                    .nextElement();
                            if (ArrayUtils.isInArray(selectedCollectObjIds,
                                    node.getId())){
                                hasChildrenSelected = true;
                                break;
                            }
                        }

                        // With nothing checked below, the built nodes are discarded and the NE is
                        // left childless; its id stays in expandedNENodeSetMap, so later
                        // expansions fetch nothing until that map is cleared.
                        if (!hasChildrenSelected) {
                            expandNode.removeAllChildren();
                        }
                    }
                }
            }

            @Override
            public void treeWillCollapse(TreeExpansionEvent event)
                    throws ExpandVetoException {
            }

        });

        DualTreeUtils.initialTree(tree);
    }

    /**
     * Wraps the tree with select and delete buttons; delete starts disabled, and getBtnDeleteCode
     * exposes it so callers can enable it.
     */
    protected JPanel createPanel() {
        btnSelectCode = JButtonFactory.createButton(bundleAciton
                .getString("object.select"));
        btnDeleteCode = JButtonFactory.createButton(bundleAciton
                .getString("object.delete"));

        JPanel treePanel = JPanelFactory.createTreePanelByFormLayout(tree,
                null, "Popup/Pm/ObjectTree", MatteBorderFactory.createMatteBorder(),
                new JButton[] { btnSelectCode, btnDeleteCode });
        btnDeleteCode.setEnabled(false);

        return treePanel;
    }

    protected JPanel createAddButtonPanel(int addButton) {
        btnSelectCode = JButtonFactory.createButton(bundleAciton
                .getString("object.select"));
        btnDeleteCode = JButtonFactory.createButton(bundleAciton
                .getString("object.delete"));
        if (addButton == 1) {
            btnApplyToSameSystems = JButtonFactory.createButton(bundleAciton
                    .getString("object.applyToSameSystems"));
        }
        // When addButton is not 1 and the button was never created, the third array entry is null.
        JPanel treePanel = JPanelFactory.createTreePanel(tree, null,
                "Popup/Pm/ObjectTree", new JButton[] { btnSelectCode,
                        btnDeleteCode, btnApplyToSameSystems });
        btnDeleteCode.setEnabled(false);
        if (btnApplyToSameSystems != null) {
            btnApplyToSameSystems.setEnabled(false);
        }

        return treePanel;
    }

    public JButton getBtnDeleteCode() {
        return btnDeleteCode;
    }

    /**
     * 检查输入合法性
     * 
     * @param isCheckEmpty 是否检查空
     * @return 是否合法
     */
    public boolean checkValidation(boolean isCheckEmpty) {
        // An empty tree asks for confirmation, and any dialog result other than 0 fails the check;
        // a non-empty tree, or isCheckEmpty false, always passes.
        if (isCheckEmpty && DualTreeUtils.isEmptyTree(tree)) {
            if (JideOptionPaneFactory
                    .createConfirmDialog(bundle.getString("ObjectEmptyTip")) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same emptiness test as checkValidation, without the dialog.
     */
    public boolean isSelectedEmpty() {
        return DualTreeUtils.isEmptyTree(tree);
    }

    /**
     * 重置树与输入值
     */
    public void reset() {
        // 清理树结构
        DualTreeUtils.clearChildren((DefaultMutableTreeNode) tree.getModel()
                .getRoot());
        // Stored objects, the fetch cache and the id array are dropped with the nodes, so the next
        // expansion or update starts from nothing.
        selectedMap.clear();
        expandedNENodeSetMap.clear();
        selectedCollectObjIds = null;
        tree.updateUI();
    }

    public void updateCollectObjTreeBySelected(
            Map<Long, Vector<CollectQueryObjectBean>> map) {
        // Uses neType 0, which with no context bean means the full selectable-NE tree, then gives
        // observers the same map object, which the overload may have re-keyed in place; a null map
        // reaches them as null.
        updateCollectObjTreeBySelected(map, 0);
        notifyAllObservables(map);
    }

    public void updateCollectObjTreeBySelected(
            Map<Long, Vector<CollectQueryObjectBean>> map,
            int neType) {
        // A null map is treated as empty, so the tree is cleared and the method returns early.
        if (map == null)
            map = new HashMap<Long, Vector<CollectQueryObjectBean>>();

        // For example, with a panel NE id of 42, an entry {-1: v} becomes {42: v}.
        if (map.containsKey(-1L)) { // 如果是单网元查询，将neid替-1
            map.put(getNeId().longValue(), map.get(-1L));
            map.remove(-1L);
        }

        // The panel keeps copies of the vectors, and getCollectObjects hands out copies, so Remove
        // Objects and Apply to Other NEs change a task's objects only when it is saved.
        selectedMap.clear();
        selectedMap.putAll(TrafficUtil.copyObjects(map));

        this.selectedCollectObjIds = PmCodeTreeUtils
                .convertQueryMapToArray(map);

        // Nothing to check: the tree is emptied, while the current check selection and the fetch
        // cache are left as they are on this path.
        if (null == this.selectedCollectObjIds
                || this.selectedCollectObjIds.length == 0) {
            DualTreeUtils.clearChildren((DefaultMutableTreeNode) tree.getModel()
                    .getRoot());
            tree.updateUI();
            return;
        }

        // Earlier fetches are forgotten because the root is replaced below with nodes from a fresh
        // source tree.
        expandedNENodeSetMap.clear();
        // 清理树选中状态
        ((CheckBoxTree) tree).getCheckBoxTreeSelectionModel().clearSelection();

        // 替换树的根节点
        DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
        treeModel.setRoot((DefaultMutableTreeNode) getSourceTree(neType)
                .getModel().getRoot());

        // 初始化树，将NE节点添加节点，添加选中状态
        Enumeration<?> e = ((DefaultDualTreeNode) tree.getModel().getRoot())
                .breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultDualTreeNode node = (DefaultDualTreeNode) e.nextElement();
            // setHasChild(true) lets a childless NE show as expandable, and expanding it is what
            // runs the lazy loader.
            if (node instanceof NENode) // 网元变为可展开
                ((NENode) node).setHasChild(true);

            // Every node at any depth whose id is among the selected ids gets its check set here.
            if (ArrayUtils.isInSortedArray(selectedCollectObjIds, node.getId())) {
                tree.getCheckBoxTreeSelectionModel().addSelectionPath(
                        new TreePath(node.getPath()));
            }
        }

        // 去掉已经存在资源树中的结点
        DefaultDualTreeNode root = (DefaultDualTreeNode) tree.getModel()
                .getRoot();
        // Prunes the new tree against the incoming map.
        PmCodeTreeUtils.removeNodeAndChild(tree, root, map);

        TrafficStaPanel trafficStatisticalPanel = (TrafficStaPanel) MiscUtils
                .lookupParent(tree, TrafficStaPanel.class);
        CollectTaskTabpane collectTaskTabpane = (CollectTaskTabpane) MiscUtils
                .lookupParent(tree, CollectTaskTabpane.class);
        if (trafficStatisticalPanel != null
                && trafficStatisticalPanel.getDialogType() == 2) {
            // Expanding a row inserts rows after it, so rowCount is read again after each
            // expansion and every row of the growing list is expanded.
            int rowCount = tree.getRowCount();
            // For example, with 2 rows, expanding row 0 that has 3 children makes rowCount 5, so
            // the loop goes on through row 4 and expands the new rows as well.
            for (int i = 0; i < rowCount; i++) {
                tree.expandRow(i);
                rowCount = tree.getRowCount();
            }
        } else if (collectTaskTabpane != null && collectTaskTabpane.isExpandNe()) {
            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
            // Expands every node under the root in one call instead of row by row.
            TreeUtil.expandAllNode(tree, new TreePath(root.getPath()));
        }

        tree.updateUI();
    }

    /**
     * 获取网元资源的网元ID
     * 
     * @return 网元id
     */
    protected Integer getNeId() {
        // Returns -1 when there is no context bean or it is of another type; board, port and ONT
        // beans report the NE they belong to.
        if (queryObjectBean == null)
            return -1;

        if (queryObjectBean instanceof NEBean) {
            return ((NEBean) queryObjectBean).getObjId();

        } else if ((Object) queryObjectBean instanceof BoardBean) {
            return ((BoardBean) (Object) queryObjectBean).getNetId();

        } else if ((Object) queryObjectBean instanceof PortBean) {
            return ((PortBean) (Object) queryObjectBean).getNeId();

        } else if (queryObjectBean instanceof OntBean) {
            return ((OntBean) queryObjectBean).getNeId();

        }
        return -1;
    }

    /**
     * 获取已选的采集对象
     * 
     * @return 已选的采集对象
     */
    public Map<Long, Vector<CollectQueryObjectBean>> getSelectedMap() {
        return selectedMap;
    }

    /**
     * 获取采集对象
     * 
     * @return 已保存和待保存的采集对象
     */
    public Map<Long, Vector<CollectQueryObjectBean>> getCollectObjects() {
        Map<Long, Vector<CollectQueryObjectBean>> queryMap = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        Enumeration<?> en = ((DefaultDualTreeNode) tree.getModel().getRoot())
                .breadthFirstEnumeration();
        // Each NE or NM node becomes one map entry keyed by its id; other nodes are reached only
        // through those subtrees.
        while (en.hasMoreElements()) {
            DefaultDualTreeNode node = (DefaultDualTreeNode) en.nextElement();
            if (!(node instanceof NENode) && !((Object) node instanceof NMNode))
                continue;

            Vector<CollectQueryObjectBean> queryVector = new Vector<CollectQueryObjectBean>();

            // The subtree enumeration includes the node itself, so a checked NE or NM node also
            // adds a bean for itself.
            Enumeration<?> e = node.breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultDualTreeNode subNode = (DefaultDualTreeNode) e
                        .nextElement();
                if (PmCodeTreeUtils.checkNodeIsSelected(tree, subNode)) {
                    CollectQueryObjectBean collectQueryObjectBean = new CollectQueryObjectBean();
                    // The node id holds two ints: the low one is stored as the object id and the
                    // high one as the port number; buildSubNode makes port ids from objectNo and
                    // objectId with convertTwoIntToLong.
                    collectQueryObjectBean.setObjectId(MiscUtils
                            .getLowIntFromLong(subNode.getId()));
                    int portNo = MiscUtils.getHighIntFromLong(subNode.getId());
                    collectQueryObjectBean.setPortNo(portNo);
                    collectQueryObjectBean.setObjectName(subNode
                            .getUserObject().toString());
                    // Every bean gets the type of the enclosing NE or NM node, not that of the
                    // checked sub-node.
                    collectQueryObjectBean.setObjectType(node.getType());
                    queryVector.add(collectQueryObjectBean);
                }
            }

            // NEs with nothing checked get no entry; copies from selectedMap are added afterwards
            // and, for the same NE id, replace the entry built from the tree.
            if (queryVector.size() > 0)
                queryMap.put(node.getId(), queryVector);
        }

        // 加入原已有的树节点
        queryMap.putAll(TrafficUtil.copyObjects(selectedMap));
        // A -1 key marks a single-NE query and is re-keyed to this panel's NE id.
        SaveAsTemplateDialog.replaceNetIdToMapKey(queryMap, getNeId());

        return queryMap;
    }

    /*
     * 构建子节点
     */
    private void buildSubNode(DefaultDualTreeNode expandNode) {
        long nodeId = expandNode.getId();

        // Fetches once per NE id; an id already in the cache builds nothing, even if the NE now
        // has no children.
        if (!expandedNENodeSetMap.containsKey(expandNode.getId())) {
            Map<Long, Vector<CollectObjectBean>> objectMap = PmCodeTreeUtils
                    .getObjectsByParentId(nodeId);

            // 保存展开过的网元
            expandedNENodeSetMap.put(expandNode.getId(), objectMap);

            // 填充子节点
            List<TreePath> selectPaths = new ArrayList<TreePath>();
            // The fetched map is cached before the recursion consumes it, so the cached map
            // shrinks as its entries are used.
            buildSubNode(expandNode, objectMap, selectPaths);

            TreePath[] arr = new TreePath[selectPaths.size()];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = selectPaths.get(i);
            }
            // Checks for all nodes built in this pass are applied in one call afterwards.
            tree.getCheckBoxTreeSelectionModel().addSelectionPaths(arr);
        }
    }

    /**
     * 构建树节点
     * 
     * @param expandNode 待展开的上级节点
     * @param objectMap 待展开的下级节点映射表
     * @param selectPaths 选中节点列表
     */
    private void buildSubNode(DefaultDualTreeNode expandNode, Map<Long,
            Vector<CollectObjectBean>> objectMap, List<TreePath> selectPaths) {
        // objectMap is keyed by parent id; the recursion walks it from the NE downward, one level
        // per call.
        Vector<CollectObjectBean> vec = objectMap.get(expandNode.getId());
        if (vec == null || objectMap.isEmpty())
            return;

        for (CollectObjectBean objectBean : vec) {
            DefaultDualTreeNode addNode = null;

            // The node kind for every child comes from the first child's objectClass: 9 shelf, 10
            // board, 11 ONT, 17 or 18 port; any other class leaves addNode null and the child is
            // skipped.
            switch (vec.get(0).getObjectClass()) {
            case 9:
                addNode = new ShelfNode(objectBean.getObjectId(), objectBean
                        .getObjectName());
                break;

            case 10:
                addNode = new BoardNode(objectBean.getObjectId(), objectBean
                        .getObjectName());
                break;

            case 11:
                addNode = new OntNode(objectBean.getObjectId(), objectBean
                        .getObjectName());
                PmUtils.addSSIDNode(objectBean.getObjectType(), addNode); // 添加ONT下的SSID节点
                break;

            case 17:
            case 18:
                // 跳过没有性能代码的端口类型
                int portType = objectBean.getObjectType();
                // A port type with no performance codes gets no node, and nothing below it is
                // built.
                List<Integer> list = PmStaticData.getPmCodeByPortType(portType);
                if (list == null || list.isEmpty())
                    continue;

                // objectNo and objectId are combined into one long id; getCollectObjects splits it
                // back into object id and port number.
                addNode = new PortNode(MiscUtils .convertTwoIntToLong(objectBean
                        .getObjectNo(), objectBean.getObjectId()), String
                        .valueOf(objectBean.getObjectName()));
                break;
            }

            if (null == addNode)
                continue;

            addNode.setType(objectBean.getObjectType());

            expandNode.add(addNode);
            // The parent's entry goes after its first child is added; the loop still runs over
            // vec, which was fetched before.
            objectMap.remove(expandNode.getId()); // 避免死循环

            if (addNode != null && ArrayUtils.isInSortedArray(selectedCollectObjIds, addNode.getId())) {
                selectPaths.add(new TreePath(addNode.getPath()));
            }

            // Collects checks for children attached before the recursion, such as the SSID nodes
            // added under an ONT above.
            selectedSSidPort(addNode, selectPaths);

            // 递归展开
            buildSubNode(addNode, objectMap, selectPaths);
        }
    }

    /**
     * 选中ONT下已选的子节点
     * 
     * @param ontNode
     * @param selectPaths
     */
    private void selectedSSidPort(DefaultDualTreeNode ontNode,
            List<TreePath> selectPaths) {
        // Looks only at direct children; a node without children adds nothing.
        if (ontNode.getChildCount() == 0)
            return;

        for (int i = 0; i < ontNode.getChildCount(); i++) {
            DefaultDualTreeNode ssidNode = (DefaultDualTreeNode) ontNode
                    .getChildAt(i);
            if (ArrayUtils.isInSortedArray(selectedCollectObjIds, ssidNode
                    .getId())) {
                selectPaths.add(new TreePath(ssidNode.getPath()));
            }
        }
    }

    private CheckBoxTree createCheckBoxTree() {
        CheckBoxTree checkBoxTree = new CheckBoxTree(
                DualTreeUtils.createEmptyTree().getModel()) {
            @Override
            protected CheckBoxTreeCellRenderer createCellRenderer(
                    TreeCellRenderer paramTreeCellRenderer) {
                // The base renderer is built and discarded; the returned renderer wraps the given
                // one together with the tree's check box.
                super.createCellRenderer(paramTreeCellRenderer);
                PmObjCheckBoxTreeCellRenderer localCheckBoxTreeCellRenderer = new PmObjCheckBoxTreeCellRenderer(
                        paramTreeCellRenderer, getCheckBox());
                return localCheckBoxTreeCellRenderer;
            }
        };
        // With dig-in off, checking an NE does not check its children; with check boxes disabled,
        // users cannot toggle them, so checks come only from code.
        checkBoxTree.setDigIn(false);
        checkBoxTree.setCheckBoxEnabled(false);

        return checkBoxTree;
    }

    public JTree getSourceTree(int neType) {
        // With no context bean, neType 0 gives every selectable NE and any other value gives only
        // NEs of that type.
        if (queryObjectBean == null) {
            if (neType == 0) {
                return CmTreeHelper.getSelectableNeTree(false);
            } else {
                return CmTreeHelper.getNeTreeByNeTypes(new int[]{neType});
            }
        }
        if (queryObjectBean instanceof NEBean) {
            NEBean neBean = (NEBean) queryObjectBean;
            return CmTreeHelper.getNeTreeByIds(new int[] { neBean.getObjId() });
        }
        if (queryObjectBean instanceof LogicDomainBean) {
            LogicDomainBean logicDomainBean = (LogicDomainBean) queryObjectBean;
            return new JTree(CmTreeHelper.createDomainTreeModel(logicDomainBean
                    .getDomainId().intValue()));
        }
        // Other bean types give an empty tree.
        return new JTree();
    }

    public AbstractBean getQueryObjectBean() {
        return queryObjectBean;
    }

    /**
     * 添加观察者
     * 
     * @param observable 观察者
     */
    public void addObservable(IObjSelectObservable observable) {
        // The list is created on first use; an observer already present, by equals, is not added
        // twice.
        if (observables == null) {
            observables = new ArrayList<IObjSelectObservable>();
        }
        if (!observables.contains(observable)) {
            observables.add(observable);
        }
    }

    /**
     * 删除观察者
     * 
     * @param observable 观察者
     * @return 是否成功删除
     */
    public boolean deleteObservable(IObjSelectObservable observable) {
        if (observables == null)
            return false;

        boolean isDeleted = observables.remove(observable);
        // An empty list becomes null so notifyAllObservables returns at once.
        if (observables.isEmpty()) {
            observables = null;
        }

        return isDeleted;
    }

    /**
     * 通知所有观察者
     * 
     * @param map 选中的采集对象
     */
    public void notifyAllObservables(Map<Long, Vector<CollectQueryObjectBean>> map) {
        if (observables == null)
            return;

        // Each observer receives the caller's map object itself, not a copy.
        for (IObjSelectObservable observable : observables) {
            observable.update(map);
        }
    }

}
