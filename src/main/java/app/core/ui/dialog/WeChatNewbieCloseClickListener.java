package app.core.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the guide page: closes its dialog.
 */
public class WeChatNewbieCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public WeChatNewbieCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
