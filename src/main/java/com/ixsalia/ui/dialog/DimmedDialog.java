/*
 * Base dialog that sets its window's background dim to 0.3 at construction. setDimAmount changes
 * it later by rewriting the window's layout attributes.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.WindowManager;

public class DimmedDialog extends android.app.Dialog {
    public DimmedDialog(Context context) {
        this(context, 0);
    }

    public DimmedDialog(Context context, int themeResId) {
        super(context, themeResId);
        setDimAmount(0.3f);
    }

    public void setDimAmount(float amount){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = amount;
        getWindow().setAttributes(params);
    }

}
