package com.uzmap.pkg.uzcore.external;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the APICloud engine's keyboard assist (not served by the registry): in a full-screen
 * window the system does not resize the content for the soft keyboard, so while attached the
 * content view is kept to the visible part of the window.
 */
public class KeyboardAssist implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View content;

    private KeyboardAssist(View content) {
        this.content = content;
    }

    public static void attach(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content == null || content.getTag(android.R.id.content) != null) {
            return;
        }
        KeyboardAssist assist = new KeyboardAssist(content);
        content.setTag(android.R.id.content, assist);
        content.getViewTreeObserver().addOnGlobalLayoutListener(assist);
    }

    public static void detach(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content == null || !(content.getTag(android.R.id.content) instanceof KeyboardAssist)) {
            return;
        }
        content.getViewTreeObserver().removeOnGlobalLayoutListener((KeyboardAssist) content.getTag(android.R.id.content));
        content.setTag(android.R.id.content, null);
        content.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height > 0 && content.getLayoutParams().height != height) {
            content.getLayoutParams().height = height;
            content.requestLayout();
        }
    }
}
