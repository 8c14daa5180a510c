/*
 * Tests adding and editing tasks, code sets and limit sets, and provides the helpers the action
 * tests reuse: opening a window, picking a tree branch, reading server state through a new window
 * and retrying calls that fail. Each test first checks the local view, either the provider, the
 * node or PmCodeSetCache, and then a new window or a refreshed cache. The second check shows that
 * the change reached the server. Windows are never shown: componentOpened alone loads their tree.
 */
package com.welmerex.pm.collecttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.pm.CollectTaskBean;
import com.welmerex.interfaces.bean.pm.PmCodeSetBean;
import com.welmerex.interfaces.bean.pm.PmLimitSetBean;
import com.welmerex.pm.Installer;
import com.welmerex.pm.collecttask.nodes.PmCodeSetNode;
import com.welmerex.pm.collecttask.nodes.PmLimitSetNode;
import com.welmerex.pm.collecttask.nodes.TaskNode;

import java.util.function.Supplier;

import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The collect-task window's jobs through its tree nodes, data provider, PmCodeSetCache and the
 * mock server. The mock fails about one call in five, so changes are retried until one succeeds.
 * A window opened again, or a refreshed PmCodeSetCache, loads the kept changes from the server.
 */
public class CollectTaskTopComponentTest {

    /** The module subscribes to PM messages at start (each test class runs in its own JVM). */
    @BeforeClass
    public static void subscribe() {
        // This runs once before any test of the class, so every window opened below already
        // receives the server's messages.
        new Installer().restored();
    }

    public static CollectTaskTopComponent openTc() {
        // Each call builds a new window whose tree and data provider are loaded from the server,
        // so no state is shared with earlier windows.
        CollectTaskTopComponent tc = new CollectTaskTopComponent();
        tc.componentOpened();
        return tc;
    }

    /** Branch 0 tasks, 1 code sets, 2 limit sets. */
    public static TreeNode branch(CollectTaskTopComponent tc, int index) {
        // The root's children must be the three branches in this order, and the root must be a
        // TreeNode for the cast to hold.
        return ((TreeNode) tc.getTree().getModel().getRoot()).getChildAt(index);
    }

    /** The data provider of a newly opened window, loaded from the server. */
    public static CollectTaskDataProvider reopened() {
        return (CollectTaskDataProvider) openTc().getDataProvider();
    }

    /**
     * Makes at most 101 calls, the first plus up to 100 retries, and stops at the first success.
     * With one call in five failing, 101 failures in a row would be extremely unlikely, and the
     * assertion ends the test in that case.
     */
    public static ErrorCode retry(Supplier<ErrorCode> call) {
        ErrorCode errorCode = call.get();
        for (int i = 0; i < 100 && !ErrorCodeUtil.isSuccess(errorCode); i++) {
            errorCode = call.get();
        }
        assertTrue(ErrorCodeUtil.isSuccess(errorCode));
        return errorCode;
    }

    @Test
    public void openShowsTasksCodeSetsAndLimitSets() {
        CollectTaskTopComponent tc = openTc();
        // Child indexes start at 0, so child 29 is the 30th task, named taskName:30, and child 14
        // is taskName:15.
        assertEquals("taskName:30", branch(tc, 0).getChildAt(29).toString());
        assertEquals("term:1", branch(tc, 1).getChildAt(0).toString());
        assertEquals("threshold:10", branch(tc, 2).getChildAt(9).toString());
        assertEquals("taskName:15", branch(tc, 0).getChildAt(14).toString());
    }

    @Test
    public void addedCollectTaskIsCachedUnderNewId() {
        CollectTaskDataProvider provider = (CollectTaskDataProvider) openTc().getDataProvider();
        CollectTaskBean task = new CollectTaskBean();
        task.setName("new task");
        retry(() -> provider.addCollectTask(task));
        // An id above 30 shows that a new id, beyond the 30 seeded tasks, was set on this same
        // bean.
        assertTrue(task.getId() > 30);
        // assertSame requires the provider to keep the very bean that was added, not a copy.
        assertSame(task, provider.getCollectTaskById(task.getId()));
        assertEquals("new task", reopened().getCollectTaskById(task.getId()).getName());
    }

    @Test
    public void savedCollectTaskReplacesTheShownOne() {
        CollectTaskTopComponent tc = openTc();
        TaskNode node = (TaskNode) branch(tc, 0).getChildAt(2);
        CollectTaskBean task = new CollectTaskBean();
        // Child 2 of the tasks branch is the task with id 3, so the new bean takes that id and
        // saving it replaces task 3 rather than adding a task.
        node.setObjectId(task, node.getId());
        task.setName("edited");
        retry(() -> node.saveBean(task));
        assertSame(task, node.getObjectById(3));
        assertEquals("edited", node.getObjectName(node.getObjectById(3)));
        // The new window reads the tree from the server, so the edited name there shows that the
        // save was kept.
        assertEquals("edited", branch(openTc(), 0).getChildAt(2).toString());
    }

    @Test
    public void addedAndEditedCodeSetAreOfferedForItsNeType() {
        PmCodeSetBean set = new PmCodeSetBean();
        set.setName("new codes");
        set.setNeType(2);
        set.setMembers(new int[] {1311, 1312});
        retry(() -> PmCodeSetCache.addPmCodeSet(set));
        // The set is offered for NE type 2 right after the add, with no refresh in between.
        assertTrue(PmCodeSetCache.getPmCodeSetsByNeType(2).contains(set));

        PmCodeSetNode node = new PmCodeSetNode(set.getId(), set.getName());
        PmCodeSetBean edited = new PmCodeSetBean();
        // The edited bean takes the added set's id and repeats NE type 2, so saving it replaces
        // that set.
        node.setObjectId(edited, set.getId());
        edited.setNeType(2);
        retry(() -> node.saveBean(edited));
        assertSame(edited, node.getObjectById(set.getId()));
        PmCodeSetCache.refresh();
        // Passing assertSame after refresh requires the server to hand back the stored bean
        // itself.
        assertSame(edited, PmCodeSetCache.getPmCodeSetById(set.getId()));
    }

    /** Task editing offers limit sets from PmCodeSetCache, which follows the server's messages. */
    @Test
    public void addedLimitSetIsOfferedToMonitoringTasks() {
        CollectTaskDataProvider provider = (CollectTaskDataProvider) openTc().getDataProvider();
        PmLimitSetBean set = new PmLimitSetBean();
        set.setName("new limits");
        set.setNeType(1);
        retry(() -> provider.addPmLimitSet(set));
        // The provider must hold the added bean itself under the id the server set on it.
        assertSame(set, provider.getPmLimitSetById(set.getId()));
        // The cache offers the set for NE type 1 at once, with no refresh.
        assertTrue(PmCodeSetCache.getPmLimitSetsByNeType(1).contains(set));
        assertEquals("new limits", reopened().getPmLimitSetById(set.getId()).getName());
    }

    @Test
    public void savedLimitSetReplacesCachedOnes() {
        CollectTaskTopComponent tc = openTc();
        PmLimitSetNode node = (PmLimitSetNode) branch(tc, 2).getChildAt(1);
        PmLimitSetBean set = new PmLimitSetBean();
        // The bean takes the id of the node's set, so saving it replaces that set instead of
        // adding a new one.
        node.setObjectId(set, node.getId());
        set.setName("edited limits");
        retry(() -> node.saveBean(set));
        assertSame(set, node.getObjectById(node.getId()));
        // Saving through the node must also replace the bean held in PmCodeSetCache, not only the
        // one held by the node.
        assertSame(set, PmCodeSetCache.getPmLimitSetById(node.getId()));
        assertEquals("edited limits", branch(openTc(), 2).getChildAt(1).toString());
    }
}
