/*
 * Abstract PopupWindow base whose constructor only passes the context to the platform class.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.widget.PopupWindow;

public abstract class PopupWindowRoot extends PopupWindow {

    public PopupWindowRoot(Context context) {
        super(context);
    }
}
