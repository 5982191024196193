package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL or a file path) into a view, off the main thread, with Glide.
 */
public class ImageLoader {

    public static void load(String source, ImageView view) {
        Glide.with(view).load(source).into(view);
    }
}
