// Stand-in for JIDE Grids (commercial, not in jide-oss): the value filter interface.
package com.jidesoft.filter;

public interface Filter<T> {

    /** True when a row with this value is to be hidden. */
    boolean isValueFiltered(T value);
}
