package com.ixsalia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads image files.
 */
public class BitmapLoader {

    /** The file's image, or null when it cannot be decoded. */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
