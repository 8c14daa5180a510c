// Stand-in for the maker's client library: objects kept in files of the user directory.
package com.welmerex.component.manager;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Files live in "localstorage" under the user directory (netbeans.user, else java.io.tmpdir).
 * Each file holds one object in the java.beans XML form (XMLEncoder).
 */
public class LocalStorage {

    private final File folder;

    public LocalStorage() {
        String userDir = System.getProperty("netbeans.user");
        if (userDir == null) {
            userDir = System.getProperty("java.io.tmpdir");
        }
        folder = new File(userDir, "localstorage");
    }

    /** The object stored under fileName, or null when there is no such file. */
    public Object load(String fileName) throws IOException {
        File file = new File(folder, fileName);
        if (!file.isFile()) {
            return null;
        }
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))) {
            return decoder.readObject();
        } catch (RuntimeException e) {
            throw new IOException("Cannot read " + file, e);
        }
    }
}
