package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for DKVideoPlayer's BaseVideoController (not served by the registry): holds the control
 * components it shows over the video.
 */
public abstract class BaseVideoController extends FrameLayout {

    /** Whether the controls are locked; the stand-in has no lock button, so they stay unlocked. */
    protected boolean mIsLocked;

    public BaseVideoController(Context context) {
        super(context);
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addView(component.getView());
        }
    }
}
