package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * A dialog that dims the screen behind it by half.
 */
public class DimAmountDialog extends Dialog {

    private static final float DIM_AMOUNT = 0.5f;

    public DimAmountDialog(Context context) {
        super(context);
        dimBehind();
    }

    public DimAmountDialog(Context context, int themeResId) {
        super(context, themeResId);
        dimBehind();
    }

    private void dimBehind() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(DIM_AMOUNT);
    }
}
