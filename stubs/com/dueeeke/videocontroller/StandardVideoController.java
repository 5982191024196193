package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Stand-in for DKVideoPlayer's StandardVideoController (not served by the registry): the members
 * the code calls.
 */
public class StandardVideoController extends BaseVideoController {

    private boolean enableOrientation;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }
}
