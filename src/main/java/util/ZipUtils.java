package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file.
 */
public class ZipUtils {

    /** Zips every file under srcDir (paths inside the zip are relative to srcDir) into dstPath. */
    public static void zip(String srcDir, String dstPath) throws IOException {
        File root = new File(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dstPath))) {
            add(out, root, "");
        }
    }

    private static void add(ZipOutputStream out, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                add(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(child)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
