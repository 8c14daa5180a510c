// Stand-in for the maker's client library: on the server's file-completion message, copies the file to the chosen path and closes the progress dialog.
package com.welmerex.component.exportfile;

import com.welmerex.interfaces.am.IFileCompletionMsgCallBack;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.openide.util.Exceptions;

public class FileCompletionCallBack implements IFileCompletionMsgCallBack {

    private final String path;

    private final ProgressDialog progressDialog;

    public FileCompletionCallBack(String path, ProgressDialog progressDialog) {
        this.path = path;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFileCompletion(int matchId, String filePath) {
        try {
            Files.copy(Paths.get(filePath), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            progressDialog.closeDialog();
        }
    }
}
