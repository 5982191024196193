package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog showing one layout, without a title row; the layout draws its own background.
 * Subclasses find their views in mView.
 */
public class DialogRoot extends Dialog {
    protected View mView;
    protected Context mActivity;
    /** The title view, for the dialogs that have one. */
    protected android.widget.TextView tvTitle;

    public DialogRoot(Context context, int layoutRes) {
        super(context);
        mActivity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
