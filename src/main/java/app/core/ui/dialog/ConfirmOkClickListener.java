package app.core.ui.dialog;

import android.view.View;

import com.ixsalia.ui.dialog.GeneralConfirmDialog;

/**
 * The confirm button of a GeneralConfirmDialog: tells its callback, if one is set.
 */
public class ConfirmOkClickListener implements View.OnClickListener {
    private final GeneralConfirmDialog dialog;

    public ConfirmOkClickListener(GeneralConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mCallback != null) {
            dialog.mCallback.onConfirm(dialog);
        }
    }
}
