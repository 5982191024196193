package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for DKVideoPlayer's BaseVideoController (not served by the registry): holds the control
 * components it shows over the video.
 */
public abstract class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addView(component.getView());
        }
    }
}
