/*
 * Tests the delete and enable actions of the collect-task tree, each built as a context instance
 * around a single tree node, using the helpers of CollectTaskTopComponentTest. Each test changes a
 * different seeded id (4, 5, 6 and 7), and each change is checked both locally and through a new
 * window or a refreshed cache.
 */
package com.welmerex.pm.collecttask.actions;

import static com.welmerex.pm.collecttask.CollectTaskTopComponentTest.branch;
import static com.welmerex.pm.collecttask.CollectTaskTopComponentTest.openTc;
import static com.welmerex.pm.collecttask.CollectTaskTopComponentTest.reopened;
import static com.welmerex.pm.collecttask.CollectTaskTopComponentTest.retry;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.pm.collecttask.CollectTaskDataProvider;
import com.welmerex.pm.collecttask.CollectTaskTopComponent;
import com.welmerex.pm.collecttask.CollectTaskTopComponentTest;
import com.welmerex.pm.collecttask.PmCodeSetCache;
import com.welmerex.pm.collecttask.nodes.PmLimitSetNode;

import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * The delete and enable actions of the collect-task window's node popups, as their context
 * instances for a node.
 */
public class CollectTaskActionsTest {

    @BeforeClass
    public static void subscribe() {
        // Subscribes the same way as CollectTaskTopComponentTest, so PmCodeSetCache in this class
        // also follows the server's messages.
        CollectTaskTopComponentTest.subscribe();
    }

    private static <A> A forNode(A action, TreeNode node) {
        // The unchecked cast back to A keeps the concrete action type for each test, so the action
        // must implement ContextAwareAction and its context instance must be of that same class.
        return (A) ((org.openide.util.ContextAwareAction) action).createContextAwareInstance(Lookups.singleton(node));
    }

    @Test
    public void deletedTaskLeavesTheProvider() {
        CollectTaskTopComponent tc = openTc();
        // Child 3 of the tasks branch is the task with id 4, the id deleted below.
        DeleteCollectTaskAction action = forNode(new DeleteCollectTaskAction(), branch(tc, 0).getChildAt(3));
        assertTrue(action.isEnabled());
        retry(() -> action.deleteObjects(new int[] {4}));
        assertNull(((CollectTaskDataProvider) tc.getDataProvider()).getCollectTaskById(4));
        assertNull(reopened().getCollectTaskById(4));
    }

    @Test
    public void disabledTaskIsNoLongerEnabled() {
        CollectTaskTopComponent tc = openTc();
        EnableCollectTaskAction action = forNode(new EnableCollectTaskAction(), branch(tc, 0).getChildAt(4));
        // Seeded task 5, child 4 of the branch, must start out enabled for this check to mean
        // anything.
        assertTrue(action.isCurrentEnabled(tc.getDataProvider(), 5));
        retry(() -> action.setEnabled(tc.getDataProvider(), new int[] {5}, false));
        assertFalse(action.isCurrentEnabled(tc.getDataProvider(), 5));
        // The value is read from a newly loaded provider, so the disabled state must have reached
        // the server.
        assertFalse(reopened().getCollectTaskById(5).isIsEnabled());
    }

    @Test
    public void deletedCodeSetLeavesTheCache() {
        CollectTaskTopComponent tc = openTc();
        DeletePmCodeSetAction action = forNode(new DeletePmCodeSetAction(), branch(tc, 1).getChildAt(5));
        assertTrue(action.isEnabled());
        // Child 5 of the code-set branch is the set with id 6.
        retry(() -> action.deleteObjects(new int[] {6}));
        assertNull(PmCodeSetCache.getPmCodeSetById(6));
        PmCodeSetCache.refresh();
        // Checking again after refresh shows that the deletion was kept on the server and not just
        // dropped from the cache.
        assertNull(PmCodeSetCache.getPmCodeSetById(6));
    }

    /** Task editing offers limit sets from PmCodeSetCache, which follows the server's messages. */
    @Test
    public void deletedLimitSetIsNoLongerOffered() {
        CollectTaskTopComponent tc = openTc();
        PmLimitSetNode node = (PmLimitSetNode) branch(tc, 2).getChildAt(6);
        DeletePmLimitSetAction action = forNode(new DeletePmLimitSetAction(), node);
        retry(() -> action.deleteObjects(new int[] {7}));
        // Deleting set 7, child 6 of the limit-set branch, must remove it from the node, from
        // PmCodeSetCache and from the server alike.
        assertNull(node.getObjectById(7));
        assertNull(PmCodeSetCache.getPmLimitSetById(7));
        assertNull(reopened().getPmLimitSetById(7));
    }
}
