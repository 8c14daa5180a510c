// Stand-in for the maker's client library: right-click menus and buttons from layer folders.
package com.welmerex.component.controls;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/**
 * Shows the right-click menu of a table or tree: the actions of the layer folder menuPath (none
 * for null or ""), with the component as their context. Add it to the component and to its scroll
 * pane. The static methods are the one place where folder actions become menus and buttons.
 */
public class TreeTableMouseAdapter extends PopupTriggerAdapter {

    private final JComponent component;

    private final String menuPath;

    public TreeTableMouseAdapter(JComponent component, String menuPath) {
        this.component = component;
        this.menuPath = menuPath;
    }

    /**
     * A scroll pane of the component, both with the component's right-click menu (right-clicks
     * below the last row land on the scroll pane).
     */
    public static JScrollPane createScrollPane(JComponent component, String menuPath) {
        JScrollPane scrollPane = new JScrollPane(component);
        TreeTableMouseAdapter popup = new TreeTableMouseAdapter(component, menuPath);
        component.addMouseListener(popup);
        scrollPane.addMouseListener(popup);
        return scrollPane;
    }

    @Override
    protected void showPopup(MouseEvent e) {
        if (isNone(menuPath)) {
            return;
        }
        // The clicked row joins the selection; a click off the rows clears it.
        Point point = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), component);
        if (component instanceof JTable) {
            JTable table = (JTable) component;
            int row = table.rowAtPoint(point);
            if (row < 0) {
                table.clearSelection();
            } else if (!table.isRowSelected(row)) {
                table.setRowSelectionInterval(row, row);
            }
        } else if (component instanceof JTree) {
            JTree tree = (JTree) component;
            int row = tree.getRowForLocation(point.x, point.y);
            if (row < 0) {
                tree.clearSelection();
            } else if (!tree.isRowSelected(row)) {
                tree.setSelectionRow(row);
            }
        }
        showPopupMenu(e, menuPath, Lookups.fixed(component));
    }

    /**
     * The context-aware instances of the folder's actions (null entries are separators), leaving
     * out those whose value "shouldHidden" is not null.
     */
    public static List<Action> createContextActions(String menuPath, Lookup context) {
        List<Action> actions = new ArrayList<Action>();
        if (isNone(menuPath)) {
            return actions;
        }
        for (Action action : Utilities.actionsForPath(menuPath)) {
            Action instance = inContext(action, context);
            if (action == null || (instance != null && instance.getValue("shouldHidden") == null)) {
                actions.add(instance);
            }
        }
        return actions;
    }

    /** The popup menu of the folder's actions in this context, or null when it has no items. */
    private static JPopupMenu createPopupMenu(String menuPath, Lookup context) {
        List<Action> actions = createContextActions(menuPath, context);
        JPopupMenu menu = Utilities.actionsToPopup(actions.toArray(new Action[0]), context);
        return menu.getComponentCount() == 0 ? null : menu;
    }

    /** Shows that popup menu (if it has items) where the mouse event happened. */
    public static void showPopupMenu(MouseEvent e, String menuPath, Lookup context) {
        JPopupMenu menu = createPopupMenu(menuPath, context);
        if (menu != null) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Binds each button to the folder action whose NAME equals the button's text: a click runs a
     * context-aware instance of it (context: the component) if that is enabled, and the button's
     * enabled state follows the instance's on each selection change of a table or tree. Buttons
     * without such an action and null buttons are left alone.
     */
    /** Client property of a bound button: the listener that runs its folder action. */
    private static final String BOUND_LISTENER = "boundFolderActionListener";

    public static void bindButtons(final JComponent component, String menuPath, JButton... buttons) {
        if (isNone(menuPath) || buttons == null) {
            return;
        }
        final Lookup context = Lookups.fixed(component);
        final List<JButton> bound = new ArrayList<JButton>();
        final List<Action> boundActions = new ArrayList<Action>();
        List<? extends Action> actions = Utilities.actionsForPath(menuPath);
        for (final JButton button : buttons) {
            final Action action = button == null ? null : findByName(actions, button.getText());
            if (action == null) {
                continue;
            }
            bound.add(button);
            boundActions.add(action);
            // A button bound again (its owner hands out the same button) drops its last binding.
            ActionListener last = (ActionListener) button.getClientProperty(BOUND_LISTENER);
            if (last != null) {
                button.removeActionListener(last);
            }
            ActionListener listener = e -> {
                Action instance = inContext(action, context);
                if (isUsable(instance)) {
                    instance.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED,
                            e.getActionCommand()));
                }
            };
            button.putClientProperty(BOUND_LISTENER, listener);
            button.addActionListener(listener);
        }
        if (bound.isEmpty()) {
            return;
        }
        Runnable update = () -> {
            for (int i = 0; i < bound.size(); i++) {
                bound.get(i).setEnabled(isUsable(inContext(boundActions.get(i), context)));
            }
        };
        if (component instanceof JTable) {
            ((JTable) component).getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting()) {
                    update.run();
                }
            });
        } else if (component instanceof JTree) {
            ((JTree) component).addTreeSelectionListener(e -> update.run());
        }
    }

    private static boolean isNone(String menuPath) {
        return menuPath == null || menuPath.isEmpty();
    }

    private static Action inContext(Action action, Lookup context) {
        return action instanceof ContextAwareAction
                ? ((ContextAwareAction) action).createContextAwareInstance(context) : action;
    }

    private static boolean isUsable(Action instance) {
        return instance != null && instance.getValue("shouldHidden") == null && instance.isEnabled();
    }

    private static Action findByName(List<? extends Action> actions, String text) {
        for (Action action : actions) {
            Object name = action == null ? null : action.getValue(Action.NAME);
            if (name != null && text != null && Actions.cutAmpersand(name.toString()).equals(Actions.cutAmpersand(text))) {
                return action;
            }
        }
        return null;
    }
}
