/*
 * ConfirmDialog built from the mobile_confirm_dialog layout that always dismisses on a button
 * click before invoking the callback.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;

import com.ixsalia.infrastructure.R;

public class MobileConfirmDialog extends ConfirmDialog {
    public MobileConfirmDialog(Context context, int buttonMode, ConfirmCallback callback) {
        super(context, buttonMode, callback, true, R.layout.mobile_confirm_dialog);
    }
}
