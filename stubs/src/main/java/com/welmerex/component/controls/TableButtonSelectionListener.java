// Stand-in for the maker's client library: the class whose package bundle holds the table status texts.
package com.welmerex.component.controls;

/**
 * Callers use it only as the key of ResourceManager.getResourceMap: the bundle of this package
 * holds "tableRows" ({TOTAL}) and "tableSelectedInfo" ({SELECTCOUNT}, {FIRSTSELECTEDROW}, {TOTAL}).
 */
public class TableButtonSelectionListener {
}
