// Stand-in for the maker's client library: spinner factory.
package com.welmerex.component.factory;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public final class JSpinnerFactory {

    private JSpinnerFactory() {
    }

    /** An integer spinner from min to max, starting at value, step 1. */
    public static JSpinner createNumberSpinner(int value, int min, int max) {
        return new JSpinner(new SpinnerNumberModel(value, min, max, 1));
    }
}
