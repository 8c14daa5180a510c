// Stand-in for the maker's NE window: the NE's object tree, its ports and ONTs, and the tabs of the PM views.
package com.welmerex.stubs.nm;

import com.welmerex.component.controls.PopupTriggerAdapter;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.NEBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.bean.nm.AbstractNmAction;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IObjectTreeManager;
import com.welmerex.interfaces.nm.AbstractNmFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/**
 * The window of one NE: on the left its object tree (the NE, shelves, boards, ports and whatever
 * else the object tree holds under it), in the tab area a port table and an ONT table, then the
 * views the actions open.
 */
public final class NeFrame extends AbstractNmFrame {

    private static final long serialVersionUID = 1L;

    /** Actions on the selected object of the tree; context: the object's bean and the NEBean. */
    public static final String OBJECT_POPUP = "Popup/Nm/NeObject";

    /** Actions on the port table (view column 0: PortBean); context: the JTable. */
    public static final String PORT_POPUP = "Popup/Nm/PortTable";

    /** Actions on the ONT table (view column 0 and model column 1: OntBean); context: the JTable. */
    public static final String ONT_POPUP = "Popup/Nm/OntTable";

    private final JTree tree;

    private final DefaultTableModel ports = readOnlyModel("Port", "Board/ONT", "No.", "Type");

    private final DefaultTableModel onts = readOnlyModel("Id", "ONT", "Board", "PON", "Type");

    public NeFrame(NEBean ne) {
        super(ne);
        IObjectTreeManager objectTree = CoreUtils.getIObjectTreeManager();
        ConfigTreeNode neNode = objectTree.find(ne.getObjId());
        DefaultMutableTreeNode root = neNode == null ? new DefaultMutableTreeNode(ne)
                : addSubtree(objectTree, neNode.getConfigBean(), null);
        tree = new JTree(root);
        TreeUtil.expandAll(tree, true);
        tree.addMouseListener(new PopupTriggerAdapter() {
            @Override
            protected void showPopup(MouseEvent e) {
                showObjectPopup(e);
            }
        });
        JScrollPane treeScroll = new JScrollPane(tree);
        treeScroll.setPreferredSize(new Dimension(260, 0));
        getContentPane().add(treeScroll, BorderLayout.WEST);

        addFixedTab("Ports", TreeTableMouseAdapter.createScrollPane(new JTable(ports), PORT_POPUP));
        JTable ontTable = new JTable(onts);
        // The id column stays in the model only: view column 0 and model column 1 are then both
        // the OntBean, as the ONT actions read it (no sorter, so view and model rows agree).
        ontTable.removeColumn(ontTable.getColumnModel().getColumn(0));
        addFixedTab("ONTs", TreeTableMouseAdapter.createScrollPane(ontTable, ONT_POPUP));
        selectTabByIndex(0);
        setSize(1000, 650);
    }

    /** Selects and shows the object tree's node with this unique id; nothing happens for an unknown id. */
    public void selectObject(long uniId) {
        selectNode(tree, bean -> bean.getUniId() == uniId);
    }

    /** Selects and shows the first node (breadth first) whose ConfigBean matches. */
    static void selectNode(JTree tree, Predicate<ConfigBean> match) {
        Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            Object bean = node.getUserObject();
            if (bean instanceof ConfigBean && match.test((ConfigBean) bean)) {
                TreePath path = new TreePath(node.getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
    }

    /** The tree node of bean and its subtree; ports and ONTs met on the way fill the tables. */
    private DefaultMutableTreeNode addSubtree(IObjectTreeManager objectTree, ConfigBean bean, ConfigBean parent) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(bean);
        Object object = bean.getObject().getObject();
        if (object instanceof PortBean) {
            PortBean port = (PortBean) object;
            ports.addRow(new Object[] {port, parent, port.getPortNo(), port.getPortTypeId()});
        } else if (object instanceof OntBean) {
            OntBean ont = (OntBean) object;
            ConfigTreeNode board = objectTree.find(ont.getBoardId());
            onts.addRow(new Object[] {ont.getId(), ont, board == null ? ont.getBoardId() : board.getConfigBean(),
                ont.getPonId(), ont.getType()});
        }
        ConfigTreeNode treeNode = objectTree.find(bean.getId());
        for (int i = 0; treeNode != null && i < treeNode.getChildCount(); i++) {
            node.add(addSubtree(objectTree, treeNode.getChildAt(i), bean));
        }
        return node;
    }

    private void showObjectPopup(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        tree.setSelectionPath(path);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        AbstractBean bean = node.isRoot() ? getNEBean() : beanOf(node);
        if (bean == null) {
            return;
        }
        Lookup context = bean == getNEBean() ? Lookups.fixed(bean) : Lookups.fixed(bean, getNEBean());
        List<Action> actions = TreeTableMouseAdapter.createContextActions(OBJECT_POPUP, context);
        // An AbstractNmAction instance made for a bean is enabled only when its accept said TRUE.
        actions.removeIf(a -> a instanceof AbstractNmAction && ((AbstractNmAction) a).getObject() != null
                && !a.isEnabled());
        JPopupMenu menu = Utilities.actionsToPopup(actions.toArray(new Action[0]), context);
        if (menu.getComponentCount() > 0) {
            menu.show(tree, e.getX(), e.getY());
        }
    }

    private static AbstractBean beanOf(DefaultMutableTreeNode node) {
        Object object = ((ConfigBean) node.getUserObject()).getObject().getObject();
        return object instanceof AbstractBean ? (AbstractBean) object : null;
    }

    private static DefaultTableModel readOnlyModel(String... columns) {
        return new DefaultTableModel(columns, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }
}
