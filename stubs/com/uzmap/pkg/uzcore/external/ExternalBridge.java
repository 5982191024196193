package com.uzmap.pkg.uzcore.external;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's view helpers (not served by the registry): layout params,
 * backgrounds, images and layer types as the platform sets them, and the status bar colour of
 * immersive windows (transparent: the content shows under the bar).
 */
public class ExternalBridge {

    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static int statusBarColor = 0;

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static ViewGroup.MarginLayoutParams createMarginParams(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static void setLayerType(View view, int layerType) {
        view.setLayerType(layerType, null);
    }
}
