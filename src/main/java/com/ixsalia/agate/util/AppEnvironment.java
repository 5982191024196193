package com.ixsalia.agate.util;

import com.ixsalia.basic.RootApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the catering assistant keeps its files.
 */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    /**
     * The app's own files folder.
     */
    public static String getRootPath() {
        return RootApplication.getAppContext().getFilesDir().getPath();
    }

    /**
     * Writes the stream to the file (made, with its folders, if missing) and closes the stream.
     */
    public static void copyFile(InputStream inputStream, String filename) throws IOException {
        File file = new File(filename);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
