package com.welmerex.pm.collecttask.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import com.welmerex.component.dualtree.cmtree.NENode;
import com.welmerex.interfaces.bean.pm.CollectQueryObjectBean;
import com.welmerex.pm.TestUi;
import com.welmerex.pm.component.CollectObjectPanel;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The objects tab of a collect task: objects chosen in the object dialog are shown and collected,
 * and the Remove Objects action takes a highlighted NE or object out again.
 */
public class CollectObjectActionsTest {

    /** Finds the node of an id, expanding the tree on the way so that NEs load their objects. */
    private static DefaultDualTreeNode find(JTree tree, long id) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        Enumeration<?> e = ((DefaultDualTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultDualTreeNode node = (DefaultDualTreeNode) e.nextElement();
            if (node.getId() == id && !(node instanceof NENode)) {
                return node;
            }
        }
        return null;
    }

    @Test
    public void chosenBoardIsCollectedUntilRemoved() {
        CollectObjectPanel panel = new CollectObjectPanel(1, 1);
        CollectQueryObjectBean board = new CollectQueryObjectBean();
        board.setObjectId(101012);
        board.setObjectName("GPON-4");
        Map<Long, Vector<CollectQueryObjectBean>> chosen = new HashMap<Long, Vector<CollectQueryObjectBean>>();
        chosen.put(101L, new Vector<CollectQueryObjectBean>());
        chosen.get(101L).add(board);
        panel.updateCollectObjTreeBySelected(chosen, 1);
        Map<Long, Vector<CollectQueryObjectBean>> saved = panel.getCollectObjects();
        assertEquals(101012, saved.get(101L).get(0).getObjectId());

        // A highlighted NE, not yet expanded, is removed from the panel alone: the map it was
        // handed and the map it gave for saving keep their objects until the task is saved again.
        JTree tree = TestUi.find(panel, JTree.class);
        tree.setSelectionRow(tree.getRowCount() - 1);
        new DeleteCollectObjAction().createContextAwareInstance(Lookups.singleton(tree)).actionPerformed(null);
        assertFalse(panel.getCollectObjects().containsKey(101L));
        assertEquals(1, chosen.get(101L).size());
        assertEquals(1, saved.get(101L).size());

        panel.updateCollectObjTreeBySelected(chosen, 1);
        tree.setSelectionPath(new TreePath(find(tree, 101012).getPath()));
        new DeleteCollectObjAction().createContextAwareInstance(Lookups.singleton(tree)).actionPerformed(null);
        assertFalse(panel.getCollectObjects().containsKey(101L));
    }
}
