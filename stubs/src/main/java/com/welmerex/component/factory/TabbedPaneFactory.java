// Stand-in for the maker's client library: tabbed pane keyboard switching.
package com.welmerex.component.factory;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public final class TabbedPaneFactory {

    private static final String NEXT = "selectNextTab";
    private static final String PREVIOUS = "selectPreviousTab";

    private TabbedPaneFactory() {
    }

    /**
     * Ctrl+Tab selects the next enabled tab and Ctrl+Shift+Tab the previous one, wrapping round,
     * while the focus is anywhere inside the pane.
     */
    public static void registerKeyboardEvent(final JTabbedPane pane) {
        // Ctrl+Tab and Ctrl+Shift+Tab are focus traversal keys by default; inside the pane only
        // Tab and Shift+Tab move the focus (children inherit the pane's keys unless they set their own).
        pane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.singleton(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0)));
        pane.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Collections.singleton(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)));
        int[] modifiers = {InputEvent.CTRL_DOWN_MASK, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK};
        String[] keys = {NEXT, PREVIOUS};
        for (int i = 0; i < keys.length; i++) {
            KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers[i]);
            pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, keys[i]);
        }
        pane.getActionMap().put(NEXT, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                step(pane, 1);
            }
        });
        pane.getActionMap().put(PREVIOUS, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                step(pane, -1);
            }
        });
    }

    private static void step(JTabbedPane pane, int direction) {
        int count = pane.getTabCount();
        int index = pane.getSelectedIndex();
        for (int i = 1; i < count; i++) {
            int candidate = ((index + direction * i) % count + count) % count;
            if (pane.isEnabledAt(candidate)) {
                pane.setSelectedIndex(candidate);
                return;
            }
        }
    }
}
