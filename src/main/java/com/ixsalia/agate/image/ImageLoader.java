package com.ixsalia.agate.image;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures from the network into image views.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
