/*
 * Activity that loads an image, whose location comes from the launching intent, into an image view
 * and closes when either of two buttons is tapped. onCreate sets the layout, finds the views and
 * attaches the listeners, and onResume reloads the image each time the activity returns to the
 * foreground.
 */
package com.ixsalia.pos;

import com.ixsalia.infrastructure.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.ixsalia.ui.ActivityRoot;

public class WeChatProductPreview extends ActivityRoot {
    private ImageView previewImage;
    private View leftButton, rightButton;

    public void initData() {
        try {
            // previewImage is already set by setViews, which onCreate runs before onResume calls
            // this; any exception while loading closes the activity.
            ImageLoader.load(getIntent().getStringExtra("sImageExtraName"), previewImage);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_preview);
        setViews();
        setListens();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    public void setListens() {
        // One listener serves both buttons, since both only close the screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public void setViews() {
        previewImage = findViewById(R.id.preImgView);
        leftButton = findViewById(R.id.preLeft);
        rightButton = findViewById(R.id.preRight);
    }
}
