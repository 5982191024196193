package com.ixsalia.ui;

import android.view.View;
import android.view.Window;

/**
 * Looks up a view by id in a window or under a view.
 */
public class ViewFinder {

    public static View find(Window window, int id) {
        return window.findViewById(id);
    }

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
