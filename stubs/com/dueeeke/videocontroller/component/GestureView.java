package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Stand-in for DKVideoPlayer's GestureView control component (not served by the registry).
 */
public class GestureView extends FrameLayout implements IControlComponent {

    public GestureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
