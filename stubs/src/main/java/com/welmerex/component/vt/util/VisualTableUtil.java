// Stand-in for the maker's client library: helpers of the visual table.
package com.welmerex.component.vt.util;

import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.vt.VisualTable;

public class VisualTableUtil {

    /** A right-click on the header offers the column chooser. */
    public static void registerTableHeadPopupMenu(VisualTable table) {
        TableFactory.initTableHeaderPopupMenu(table);
    }
}
