package com.uzmap.pkg.uzcore.external;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the APICloud engine's image cache (not served by the registry): an image is read
 * from its file once and then kept; a missing or unreadable file gives null.
 */
public class UzResourceCache {

    private static final UzResourceCache instance = new UzResourceCache();

    private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    public static UzResourceCache get() {
        return instance;
    }

    public synchronized Bitmap getImage(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Bitmap bitmap = images.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                images.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
