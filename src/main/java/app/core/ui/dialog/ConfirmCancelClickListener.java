package app.core.ui.dialog;

import android.view.View;

import com.ixsalia.ui.dialog.GeneralConfirmDialog;

/**
 * The cancel button of a GeneralConfirmDialog: tells its callback, if one is set.
 */
public class ConfirmCancelClickListener implements View.OnClickListener {
    private final GeneralConfirmDialog dialog;

    public ConfirmCancelClickListener(GeneralConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mCallback != null) {
            dialog.mCallback.onCancel(dialog);
        }
    }
}
