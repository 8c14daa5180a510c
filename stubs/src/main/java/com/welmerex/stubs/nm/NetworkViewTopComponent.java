// Stand-in for the maker's network view: the logic domains and NEs of the network, opening NE windows.
package com.welmerex.stubs.nm;

import com.welmerex.component.controls.PopupTriggerAdapter;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.TreeUtil;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;
import com.welmerex.interfaces.core.IConfigTreeManager;
import com.welmerex.interfaces.nm.NmWindowManager;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * The config tree: logic domains and their NEs (nodes are DefaultMutableTreeNodes whose user
 * objects are the ConfigBeans). Double-clicking an NE opens its window; right-clicking a node
 * shows the actions of NETWORK_POPUP with the node as context.
 */
@TopComponent.Description(preferredID = NetworkViewTopComponent.PREFERRED_ID,
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "explorer", position = 100, openAtStartup = false)
@ActionID(category = "Window", id = "com.welmerex.stubs.nm.NetworkViewTopComponent")
@ActionReference(path = "Menu/Window", position = 10)
@TopComponent.OpenActionRegistration(displayName = "Network", preferredID = NetworkViewTopComponent.PREFERRED_ID)
public final class NetworkViewTopComponent extends TopComponent {

    private static final long serialVersionUID = 1L;

    static final String PREFERRED_ID = "NetworkViewTopComponent";

    /** Actions on a domain or NE node; context: its DefaultMutableTreeNode. */
    public static final String NETWORK_POPUP = "Popup/Nm/Network";

    private final JTree tree;

    public NetworkViewTopComponent() {
        setName("Network");
        IConfigTreeManager configTree = CoreUtils.getIConfigTreeManager();
        tree = new JTree(addSubtree(configTree, configTree.getRootNode()));
        TreeUtil.expandAll(tree, true);
        tree.addMouseListener(new PopupTriggerAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                ConfigBean bean = beanAt(e);
                if (e.getClickCount() == 2 && bean != null && bean.getType() == NodeType.NET) {
                    NmWindowManager.getDefault().getNmFrame((int) bean.getUniId()).toFront();
                }
            }

            @Override
            protected void showPopup(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    tree.setSelectionPath(path);
                    TreeTableMouseAdapter.showPopupMenu(e, NETWORK_POPUP, Lookups.fixed(path.getLastPathComponent()));
                }
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    /** Selects and shows the node of the NE; nothing happens for an unknown id. */
    void selectNe(int neId) {
        NeFrame.selectNode(tree, bean -> bean.getType() == NodeType.NET && bean.getUniId() == neId);
    }

    /** The node of bean and, for a domain, its sub-domains and NEs. */
    private static DefaultMutableTreeNode addSubtree(IConfigTreeManager configTree, ConfigBean bean) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(bean);
        ConfigTreeNode treeNode = bean.getType() == NodeType.NET ? null : configTree.find(bean.getId());
        for (int i = 0; treeNode != null && i < treeNode.getChildCount(); i++) {
            ConfigBean child = treeNode.getChildAt(i);
            if (child.getType() == NodeType.LOGICFIELD || child.getType() == NodeType.NET) {
                node.add(addSubtree(configTree, child));
            }
        }
        return node;
    }

    private ConfigBean beanAt(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        return path == null ? null : (ConfigBean) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }
}
