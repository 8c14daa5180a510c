// Stand-in for the maker's client library: keeps the selection of two chart elements in step.
package com.welmerex.component.chart.view;

public interface ISelectBridge {

    /** Selects chart index in the other element; source 1 = the single element, 2 = the navigation list. */
    void doSelect(int index, int source);

    int getSelected();

    void reset();
}
