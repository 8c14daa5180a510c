// Stand-in for the maker's client library: the ONU PM collection-mode panel of the PM server options.
package com.welmerex.interfaces.biz;

import javax.swing.JComponent;

public interface IONUPerformcePanel {

    JComponent getONUPerformcePanel();

    /** The selected collection mode. */
    int getRadioValue();

    void restoreDefaultSelectRadio();

    /** Called before the PM server settings are saved. */
    void setPanelValue();

    /** Called after the PM server settings are loaded. */
    void setSelectRadio();
}
