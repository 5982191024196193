package com.ixsalia.ui.dialog;

import android.content.Context;

import com.ixsalia.infrastructure.R;

/**
 * A spinner shown while work runs.
 */
public class LoadingDialog extends DialogRoot {
    public LoadingDialog(Context context) {
        super(context, R.layout.loading_dialog);
    }
}
