package app.ui.common.listener;

import android.app.Activity;
import android.view.View;

/**
 * A back button of a title bar: it does what the back key does.
 */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
