package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Stand-in for DKVideoPlayer's TitleView (not served by the registry): a back button (the
 * library's id "back") beside the video's title.
 */
public class TitleView extends FrameLayout implements IControlComponent {

    private final TextView title;

    public TitleView(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        ImageView back = new ImageView(context);
        back.setId(getResources().getIdentifier("back", "id", context.getPackageName()));
        back.setImageResource(android.R.drawable.ic_media_previous);
        container.addView(back);
        title = new TextView(context);
        container.addView(title);
        addView(container);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
