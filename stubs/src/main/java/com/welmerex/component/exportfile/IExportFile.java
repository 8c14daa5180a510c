// Stand-in for the maker's client library: the work behind the export-file dialog.
package com.welmerex.component.exportfile;

public interface IExportFile {

    /** Starts exporting to path; true when the export is under way. */
    boolean exportFile(String path);

    /** Called after exportFile returned true. */
    void afterExportFile();
}
