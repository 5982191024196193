package com.ixsalia.ui.container;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * The custom title of a screen that requested Window.FEATURE_CUSTOM_TITLE and set its content:
 * back button, title text, help and more buttons. The back button finishes the screen.
 */
public class TitleBar {
    public final View backButton;
    public final TextView titleText;
    public final View helpButton;
    public final View moreButton;

    private TitleBar(View root) {
        backButton = root.findViewById(R.id.title_bar_back);
        titleText = root.findViewById(R.id.title_bar_text);
        helpButton = root.findViewById(R.id.title_bar_help);
        moreButton = root.findViewById(R.id.title_bar_more);
    }

    /** Puts the title bar into the activity's window title and binds it. */
    public static TitleBar create(final Activity activity) {
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_container_title_bar);
        TitleBar titleBar = new TitleBar(activity.getWindow().getDecorView());
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return titleBar;
    }
}
