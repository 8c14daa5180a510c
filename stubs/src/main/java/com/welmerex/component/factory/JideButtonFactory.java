// Stand-in for the maker's client library: flat tool bar button factory.
package com.welmerex.component.factory;

import javax.swing.Icon;

import com.jidesoft.swing.JideButton;

public final class JideButtonFactory {

    private JideButtonFactory() {
    }

    public static JideButton createToolBarButton(Icon icon, String text) {
        JideButton button = new JideButton(text, icon);
        button.setToolTipText(text);
        return button;
    }
}
