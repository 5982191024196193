package util;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

/**
 * A row's click listener on a screen that toggles the row's check box, so a tap anywhere on the row
 * checks or unchecks it.
 */
public class VipCreateView implements View.OnClickListener {
    private final Activity activity;
    private final CheckBox checkBox;

    public VipCreateView(Activity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox != null) {
            checkBox.toggle();
        }
    }
}
