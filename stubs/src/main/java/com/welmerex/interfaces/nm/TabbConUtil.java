// Stand-in for the maker's client library: tabs of the NE windows' tabbed containers.
package com.welmerex.interfaces.nm;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.component.util.MiscUtils;
import com.welmerex.interfaces.bean.AbstractBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.core.ConfigTreeNode;

import java.lang.reflect.Method;

import org.netbeans.swing.tabcontrol.TabData;
import org.netbeans.swing.tabcontrol.TabbedContainer;
import org.netbeans.swing.tabcontrol.event.TabActionEvent;
import org.openide.windows.TopComponent;

/**
 * Opens TopComponents as tabs of a TabbedContainer outside the window system. A TopComponent tab
 * gets componentOpened when it is added and componentClosed when its close button removes it.
 * Other tabs of the container stay.
 */
public final class TabbConUtil {

    private static final String CLOSE_HANDLER = TabbConUtil.class.getName() + ".closeHandler";

    private TabbConUtil() {
    }

    /** The tab title of an action's view of a bean: the action name and the bean (a port with its board). */
    public static String createBeanPrefix(String name, AbstractBean bean) {
        String label = String.valueOf(bean);
        if (bean instanceof PortBean) {
            ConfigTreeNode board = CoreUtils.getIObjectTreeManager().find(((PortBean) bean).getBoardId());
            if (board != null) {
                label = board.getConfigBean() + "/" + label;
            }
        }
        return MiscUtils.removeMnemonic(name) + " - " + label;
    }

    /** Adds tc as the last tab, selects it and calls its componentOpened. */
    public static void openTab(TabbedContainer container, String name, TopComponent tc) {
        if (container.getClientProperty(CLOSE_HANDLER) == null) {
            container.putClientProperty(CLOSE_HANDLER, Boolean.TRUE);
            container.addActionListener(e -> {
                if (TabbedContainer.COMMAND_CLOSE.equals(e.getActionCommand())) {
                    TabActionEvent event = (TabActionEvent) e;
                    event.consume();
                    closeTab(container, event.getTabIndex());
                }
            });
        }
        int index = container.getModel().size();
        container.getModel().addTab(index, new TabData(tc, null, name, tc.getToolTipText()));
        container.getSelectionModel().setSelectedIndex(index);
        callLifecycle(tc, "componentOpened");
    }

    /** Removes a TopComponent tab and calls its componentClosed; other tabs are left alone. */
    static void closeTab(TabbedContainer container, int index) {
        Object tab = container.getModel().getTab(index).getComponent();
        if (tab instanceof TopComponent) {
            container.getModel().removeTab(index);
            callLifecycle((TopComponent) tab, "componentClosed");
        }
    }

    /**
     * componentOpened and componentClosed are protected in TopComponent and only the window
     * system calls them, so they are called reflectively (the overriding method runs).
     */
    private static void callLifecycle(TopComponent tc, String method) {
        try {
            Method m = TopComponent.class.getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(tc);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot call " + method + " of " + tc, ex);
        }
    }
}
