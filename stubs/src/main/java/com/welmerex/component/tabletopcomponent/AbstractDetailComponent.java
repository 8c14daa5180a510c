// Stand-in for the maker's client library: the detail area shown under the table of a table window.
package com.welmerex.component.tabletopcomponent;

import javax.swing.JPanel;

public abstract class AbstractDetailComponent extends JPanel {

    private static final long serialVersionUID = 1L;
}
