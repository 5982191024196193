package com.ixsalia.print.dualscreen;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The images a customer-display setting names: a path or file: URL of an image, or of a folder
 * whose images (jpg, jpeg, png, bmp, gif, webp) are shown in name order.
 */
public class ImageSource {
    private final List<File> files = new ArrayList<>();

    private ImageSource(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (child.isFile() && isImage(child)) {
                        files.add(child);
                    }
                }
            }
        } else if (file.isFile()) {
            files.add(file);
        }
    }

    public static ImageSource from(String url) {
        String path = url == null ? "" : url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        return new ImageSource(new File(path == null ? "" : path));
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".bmp") || name.endsWith(".gif") || name.endsWith(".webp");
    }

    /** The file: URL of the first image; "" when there is none. */
    public String getUrl() {
        return files.isEmpty() ? "" : Uri.fromFile(files.get(0)).toString();
    }

    public int size() {
        return files.size();
    }

    public File get(int index) {
        return files.get(index);
    }
}
