/*
 * Builds a confirm dialog with a title, a message and OK and Cancel buttons, all taken from the
 * dialog_general_confirm layout. The constructor fills in the four texts and attaches one click
 * listener to each button. Each listener is given the dialog itself. setCallback stores a
 * ConfirmCallback in a public field that can be set after construction.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import app.core.ui.dialog.ConfirmCancelClickListener;
import app.core.ui.dialog.ConfirmOkClickListener;

public class GeneralConfirmDialog extends DialogRoot {

    public TextView tvTitle;
    public TextView tvMessage;
    public TextView tvOk;
    public TextView tvCancel;

    public ConfirmCallback mCallback;

    public GeneralConfirmDialog(Context context, String title, String message, String confirm, String cancel) {
        // The lookups below return views only if DialogRoot has applied this layout by the time
        // its constructor returns. Otherwise the setText calls fail on null.
        super(context, R.layout.dialog_general_confirm);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(message);

        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setText(confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        // The listeners hold the dialog, not a callback, so a callback set later with setCallback
        // can still be reached through mCallback.
        tvOk.setOnClickListener(new ConfirmOkClickListener(this));

        tvCancel.setOnClickListener(new ConfirmCancelClickListener(this));
    }

    /**
     * Both methods receive the dialog that was clicked, so one callback can serve several dialogs.
     */
    public interface ConfirmCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public void setCallback(ConfirmCallback callback) {
        mCallback = callback;
    }

}
