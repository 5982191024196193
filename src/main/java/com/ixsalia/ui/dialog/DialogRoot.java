package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog showing one layout, without a title row; the layout draws its own background.
 * Subclasses find their views in mView.
 */
public class DialogRoot extends Dialog {
    protected View mView;
    protected Context mActivity;
    /**
     * The title, for subclasses that look one up in their layout.
     */
    protected TextView tvTitle;

    public DialogRoot(Context context, int layoutRes) {
        super(context);
        mActivity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the dialog at the top of the screen, across its full width.
     */
    public void setPositionTop() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
