// Stand-in for the maker's client library: the window of one NE, whose views open as tabs.
package com.welmerex.interfaces.nm;

import com.welmerex.interfaces.bean.cm.NEBean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.netbeans.swing.tabcontrol.TabData;
import org.netbeans.swing.tabcontrol.TabDataModel;
import org.netbeans.swing.tabcontrol.TabbedContainer;
import org.openide.windows.TopComponent;

/**
 * A frame with a tab area (a NetBeans TabbedContainer) in its center. The subclass adds the NE's
 * own views; actions open theirs with openTab. Closing the frame closes every TopComponent tab.
 */
public abstract class AbstractNmFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    private final NEBean neBean;

    private final TabbedContainer tabs = new TabbedContainer(TabbedContainer.TYPE_EDITOR);

    protected AbstractNmFrame(NEBean neBean) {
        super(neBean.getName());
        this.neBean = neBean;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(tabs, BorderLayout.CENTER);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                for (int i = tabs.getModel().size() - 1; i >= 0; i--) {
                    TabbConUtil.closeTab(tabs, i);
                }
            }
        });
    }

    public NEBean getNEBean() {
        return neBean;
    }

    /** Adds a tab of the NE's own that the user cannot close. */
    protected void addFixedTab(String title, Component c) {
        tabs.getModel().addTab(tabs.getModel().size(), new TabData(c, null, title, null));
    }

    public void openTab(String title, TopComponent tc) {
        TabbConUtil.openTab(tabs, title, tc);
    }

    /** The index of the first tab with this title, or -1. */
    public int getTabIndexByTitle(String title) {
        TabDataModel model = tabs.getModel();
        for (int i = 0; i < model.size(); i++) {
            if (model.getTab(i).getText().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    public void selectTabByIndex(int index) {
        tabs.getSelectionModel().setSelectedIndex(index);
    }

    /** The TopComponent of the first tab with this title, or null. */
    public TopComponent getTabComponentByTitle(String title) {
        int index = getTabIndexByTitle(title);
        Component c = index < 0 ? null : tabs.getModel().getTab(index).getComponent();
        return c instanceof TopComponent ? (TopComponent) c : null;
    }
}
