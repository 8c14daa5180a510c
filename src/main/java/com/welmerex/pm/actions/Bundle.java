/*
 * Supplies the localized label of the global history performance action from this package's
 * bundle.
 */
package com.welmerex.pm.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_GobalHistoryPerformanceAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_GobalHistoryPerformanceAction");
    }

    private Bundle() {
    }
}
