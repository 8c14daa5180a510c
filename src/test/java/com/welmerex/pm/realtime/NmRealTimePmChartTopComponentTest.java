/*
 * Drives real-time PM on boards of one NE the way a user does. The context action is built from
 * the NE and a board, the query dialog is confirmed with OK, and the monitor tab then opens in the
 * NE frame. The tests cover stopping the data push, saving and reselecting a template, cancelling
 * a restart, and returning charts to the static chartSize shared by all monitors. Helpers find
 * showing windows by class and click buttons by label later on the event thread, so a modal dialog
 * never blocks the test thread.
 */
package com.welmerex.pm.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.component.util.CommonBundle;
import com.welmerex.component.vt.VisualTable;
import com.welmerex.interfaces.bean.cm.BoardBean;
import com.welmerex.interfaces.nm.NmWindowManager;
import com.welmerex.interfaces.nm.TabbConUtil;
import com.welmerex.pm.TestUi;
import com.welmerex.pm.actions.NmRealTimePmAction;
import com.welmerex.pm.realtime.querydialog.NmRealTimePmQueryDailog;
import com.welmerex.pm.realtime.querydialog.PmRealtimeTemplSelectDialog;
import com.welmerex.pm.realtime.querydialog.SaveRealtimeTemplDialog;
import com.welmerex.stubs.network.Network;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * Real-time PM of a board of OLT-North-1, driven as the user does: the NE window's action, its
 * query dialog and the view's Start button.
 */
public class NmRealTimePmChartTopComponentTest {

    /**
     * NE used for the network lookup, the action's context and the NE frame that holds the tabs.
     */
    private static final int NE_ID = 101;

    @Test
    public void boardMonitorShowsPushedDataUntilStopped() throws Exception {
        NmRealTimePmChartTopComponent tc = openMonitor(101012);
        JTable table = TestUi.find(tc, VisualTable.class);
        // Data is pushed asynchronously, so rows are awaited for up to 30 s before Stop is
        // clicked.
        assertTrue(TestUi.waitFor(() -> table.getModel().getRowCount() > 0, 30000));
        SwingUtilities.invokeAndWait(() -> tc.getStopButton().doClick());
        assertTrue(TestUi.waitFor(() -> !tc.isTaskrunning(), 5000));
        // The one-second pause lets data already on its way land before the row count is taken.
        Thread.sleep(1000);
        int rows = table.getModel().getRowCount();
        // Twelve more seconds with an unchanged row count show that pushing ended with the task.
        Thread.sleep(12000);
        assertEquals(rows, table.getModel().getRowCount());
        SwingUtilities.invokeAndWait(tc::componentClosed);
    }

    @Test
    public void templateSavedInQueryDialogIsOfferedForSelection() throws Exception {
        BoardBean board = Network.get().getBoard(101021);
        // The dialog is built directly for board 101021, without the action, because only its
        // template buttons are used.
        NmRealTimePmQueryDailog dialog = new NmRealTimePmQueryDailog(NE_ID, board);
        // invokeLater keeps the test thread free while showDialog runs on the event thread.
        SwingUtilities.invokeLater(dialog::showDialog);
        click(awaitWindow(NmRealTimePmQueryDailog.class), CommonBundle.getString("saveAsTempl"));
        SaveRealtimeTemplDialog save = awaitWindow(SaveRealtimeTemplDialog.class);
        // Enter (the default action) saves nothing while the name is empty, and saves as OK does
        // once a name is typed.
        SwingUtilities.invokeAndWait(() -> save.getDefaultAction().actionPerformed(null));
        Thread.sleep(500);
        assertTrue(save.isShowing());
        SwingUtilities.invokeAndWait(() -> TestUi.find(save, JTextField.class).setText("every 10 s"));
        // Once a name is typed, the same default action saves and closes the dialog, as OK does.
        SwingUtilities.invokeAndWait(() -> save.getDefaultAction().actionPerformed(null));
        assertTrue(TestUi.waitFor(() -> !save.isShowing(), 5000));

        click(dialog, CommonBundle.getString("selectTempl"));
        PmRealtimeTemplSelectDialog select = awaitWindow(PmRealtimeTemplSelectDialog.class);
        JTable table = TestUi.find(select, JTable.class);
        // Exactly one row means only the template saved above is offered; column 2 holds its name.
        assertTrue(TestUi.waitFor(() -> table.getRowCount() == 1, 5000));
        assertEquals("every 10 s", table.getValueAt(0, 2));
        click(select, CommonBundle.getString("cancel"));
        assertTrue(TestUi.waitFor(() -> !select.isShowing(), 5000));
        click(dialog, CommonBundle.getString("close"));
        assertTrue(TestUi.waitFor(() -> !dialog.isShowing(), 5000));
    }

    @Test
    public void cancelledStartKeepsTheOpenTabCount() throws Exception {
        NmRealTimePmChartTopComponent tc = openMonitor(101013);
        // The open-tab count is taken after the monitor opened and serves as the baseline.
        int open = NmRealTimePmChartTopComponent.tcSize;
        SwingUtilities.invokeLater(() -> tc.getStopButton().doClick());
        // Start turning enabled signals that the stop has finished, so it can be clicked again.
        assertTrue(TestUi.waitFor(() -> tc.getStartButton().isEnabled(), 5000));
        SwingUtilities.invokeLater(() -> tc.getStartButton().doClick());
        // Start reopens the query dialog, which is closed without OK, so no new monitor should
        // start.
        click(awaitWindow(NmRealTimePmQueryDailog.class), CommonBundle.getString("close"));
        assertTrue(TestUi.waitFor(() -> showing(NmRealTimePmQueryDailog.class) == null, 5000));
        // The pause gives any late change to tcSize time to happen before the count is compared.
        Thread.sleep(500);
        assertEquals(open, NmRealTimePmChartTopComponent.tcSize);
        SwingUtilities.invokeAndWait(tc::componentClosed);
    }

    @Test
    public void restartReturnsTheChartsToTheSharedBudget() throws Exception {
        NmRealTimePmChartTopComponent tc = openMonitor(101011);
        // The baseline is read before data has arrived, and the wait below needs at least one
        // chart added on top of it.
        int before = NmRealTimePmChartTopComponent.chartSize;
        assertTrue(TestUi.waitFor(() -> NmRealTimePmChartTopComponent.chartSize > before, 30000));
        // rebuild(null) must hand back every chart this monitor added, bringing the shared count
        // back to the baseline.
        SwingUtilities.invokeAndWait(() -> tc.rebuild(null));
        assertEquals(before, NmRealTimePmChartTopComponent.chartSize);
        SwingUtilities.invokeAndWait(tc::componentClosed);
    }

    /** Runs the NE window's Real-Time Performance on a board and confirms the query dialog. */
    private static NmRealTimePmChartTopComponent openMonitor(int boardId) throws Exception {
        BoardBean board = Network.get().getBoard(boardId);
        // The action takes its NE and board from a fixed lookup and must be enabled for that
        // context.
        Action action = new NmRealTimePmAction().createContextAwareInstance(
                Lookups.fixed(Network.get().getNe(NE_ID), board));
        assertTrue(action.isEnabled());
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        click(awaitWindow(NmRealTimePmQueryDailog.class), CommonBundle.getString("ok"));
        // The expected tab title is built from the action's display name and the board, so the tab
        // can be looked up in the NE frame.
        String title = TabbConUtil.createBeanPrefix((String) action.getValue(Action.NAME), board);
        assertTrue(TestUi.waitFor(() -> NmWindowManager.getDefault().getNmFrame(NE_ID).getTabComponentByTitle(title) != null, 5000));
        // The tab appears before the event thread has finished opening it (componentOpened).
        SwingUtilities.invokeAndWait(() -> { });
        return (NmRealTimePmChartTopComponent) NmWindowManager.getDefault().getNmFrame(NE_ID).getTabComponentByTitle(title);
    }

    /**
     * Returns the first showing window of the given class, or null when none shows.
     */
    private static Window showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    private static <T extends Window> T awaitWindow(Class<T> type) throws Exception {
        // Fails with the class name if no such window shows within 10 s, then returns the window
        // found.
        assertTrue(type.getSimpleName() + " shown", TestUi.waitFor(() -> showing(type) != null, 10000));
        return type.cast(showing(type));
    }

    /** Clicks the button later on the event thread, so a modal dialog it opens does not block. */
    private static void click(Container root, String text) throws Exception {
        AbstractButton button = TestUi.find(root, AbstractButton.class, text);
        // The label is the failure message when no button with that text exists under root.
        assertNotNull(text, button);
        SwingUtilities.invokeLater(button::doClick);
    }
}
