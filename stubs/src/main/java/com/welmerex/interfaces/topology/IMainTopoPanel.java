// Stand-in for the maker's client library: the main topology view.
package com.welmerex.interfaces.topology;

import com.welmerex.interfaces.bean.topology.TopoElementId;

public interface IMainTopoPanel {

    void locateTopoElement(TopoElementId elementId);
}
