/*
 * Wraps a local file as a ContentBody, checking at construction that it is a regular, readable
 * file, then reporting its size, its name and a fresh stream over its bytes. A null file is
 * accepted and yields length 0, the name "noname" and an empty stream.
 */
package com.uzmap.pkg.uzkit.fineHttp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FilePart implements ContentBody {
    private File file;
    private String filename;

    /**
     * A file that fails either check is rejected with FileNotFoundException before filename is
     * set.
     */
    public FilePart(File file) throws FileNotFoundException {
        this.file = file;
        if (this.file != null) {
            if (!file.isFile()) {
                throw new FileNotFoundException("File is not a normal file.");
            }
            if (!file.canRead()) {
                throw new FileNotFoundException("File is not readable.");
            }
            this.filename = file.getName();
        }
    }

    @Override
    public long getContentLength() {
        if (file != null) {
            return file.length();
        }
        return 0;
    }

    @Override
    public String getFilename() {
        return filename == null ? "noname" : filename;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (file != null) {
            // Each call opens a new FileInputStream, so the caller owns the stream and must close
            // it.
            return new FileInputStream(file);
        }
        return new ByteArrayInputStream(new byte[]{});
    }
}
