package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Stand-in for DKVideoPlayer's ErrorView control component (not served by the registry).
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    public ErrorView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
