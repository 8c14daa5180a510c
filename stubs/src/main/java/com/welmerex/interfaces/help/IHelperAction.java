// Stand-in for the maker's client library: a window or dialog that has a help topic.
package com.welmerex.interfaces.help;

public interface IHelperAction {

    /** The help topic id, e.g. "PmQuery". */
    String getHelp();
}
