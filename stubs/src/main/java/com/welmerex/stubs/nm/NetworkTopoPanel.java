// Stand-in for the maker's topology view: locating an NE shows it in the network view.
package com.welmerex.stubs.nm;

import com.welmerex.interfaces.bean.topology.TopoElementId;
import com.welmerex.interfaces.topology.IMainTopoPanel;

import org.openide.windows.WindowManager;

public final class NetworkTopoPanel implements IMainTopoPanel {

    /** Opens the network view and selects the NE whose id the element carries. */
    @Override
    public void locateTopoElement(TopoElementId elementId) {
        NetworkViewTopComponent view = (NetworkViewTopComponent) WindowManager.getDefault()
                .findTopComponent(NetworkViewTopComponent.PREFERRED_ID);
        view.open();
        view.requestActive();
        view.selectNe(elementId.getId());
    }
}
