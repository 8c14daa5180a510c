// Stand-in for the maker's client library: asks for the file to export to, then runs the export.
package com.welmerex.component.exportfile;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExportFileDialog {

    private final Window parent;

    private final IExportFile exportFile;

    public ExportFileDialog(Window parent, IExportFile exportFile) {
        this.parent = parent;
        this.exportFile = exportFile;
    }

    /**
     * Asks for a file (confirming before an existing one is replaced), calls exportFile(path)
     * and, only when that returned true, afterExportFile().
     */
    public void showDialog() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (file.exists() && JOptionPane.showConfirmDialog(parent,
                "The file " + file.getName() + " already exists. Replace it?", chooser.getDialogTitle(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        if (exportFile.exportFile(file.getAbsolutePath())) {
            exportFile.afterExportFile();
        }
    }
}
