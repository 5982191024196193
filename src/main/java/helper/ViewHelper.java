package helper;

import android.view.View;

/**
 * Applies the look shared by the dialogs' lists and scroll areas to a view once it is shown.
 */
public class ViewHelper {

    /**
     * Turns off the over-scroll glow, which the rounded dialog panels would otherwise show past
     * their edges.
     */
    public void applyTo(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
