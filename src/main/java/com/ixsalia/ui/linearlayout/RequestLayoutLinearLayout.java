/*
 * A LinearLayout whose requestLayout logs each call and passes it to the framework only while
 * needRequestLayout is true.
 */
package com.ixsalia.ui.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class RequestLayoutLinearLayout extends LinearLayout {
    private static final String TAG = RequestLayoutLinearLayout.class.getSimpleName();
    /**
     * Starts false; while it is false, requestLayout calls are logged but not passed to the parent
     * class, so they schedule no relayout.
     */
    private boolean needRequestLayout;

    public RequestLayoutLinearLayout(Context context) {
        super(context);
    }

    public RequestLayoutLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestLayoutLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        Log.d(TAG, "requestLayout: ");
        if(needRequestLayout){
            super.requestLayout();
            Log.d(TAG, "requestLayout: ");
        }
    }
}
