// Stand-in for the maker's client library: combo box factory.
package com.welmerex.component.factory;

import javax.swing.JComboBox;

public final class JComboboxFactory {

    private JComboboxFactory() {
    }

    public static JComboBox<Object> createCombobox(Object[] items) {
        return new JComboBox<Object>(items);
    }
}
