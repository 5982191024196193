package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Stand-in for DKVideoPlayer's VodControlView control component (not served by the registry): its
 * bottom bar, a row with the total time and the full-screen button (the library's ids
 * "total_time" and "fullscreen").
 */
public class VodControlView extends FrameLayout implements IControlComponent {

    public VodControlView(Context context) {
        super(context);
        LinearLayout bottom = new LinearLayout(context);
        TextView totalTime = new TextView(context);
        totalTime.setId(getResources().getIdentifier("total_time", "id", context.getPackageName()));
        bottom.addView(totalTime);
        ImageView fullScreen = new ImageView(context);
        fullScreen.setId(getResources().getIdentifier("fullscreen", "id", context.getPackageName()));
        fullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public View getView() {
        return this;
    }
}
