// Stand-in for the maker's client library: scroll pane factory.
package com.welmerex.component.factory;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.border.Border;

public final class JScrollPaneFactory {

    private JScrollPaneFactory() {
    }

    public static JScrollPane createScrollPane(Component view) {
        return new JScrollPane(view);
    }

    public static JScrollPane createScrollPane(Component view, Border border) {
        JScrollPane pane = new JScrollPane(view);
        pane.setBorder(border);
        return pane;
    }
}
