/*
 * Abstract dialog that inflates a given layout as full-size content, cancels on an outside touch
 * and hides the soft keyboard on dismiss. When focusTarget is set, onTouchEvent detects outside
 * touches itself, moving focus to that view and hiding the keyboard.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.util.ToastUtils;

import com.ixsalia.infrastructure.R;

public abstract class InflatedDialog extends DimmedDialog {
    protected View contentView;
    @Deprecated
    protected Context context;
    /**
     * Receives focus when the dialog is touched outside its bounds, before the keyboard is hidden.
     */
    @Deprecated
    protected TextView focusTarget;

    public InflatedDialog(Context context, int layout) {
        super(context, R.style.pos_product_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the dialog at the top of the screen with full width.
     */
    protected void applyTopLayout() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.dialog_top);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard for the currently focused view before the window is dismissed.
        ToastUtils.hideKeyboard(context, getCurrentFocus());
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /*
    * 监控在对话框外面按下，关闭软键盘
    */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isOutside = false;
        // Without a focusTarget the default Dialog handling applies, including cancel on an
        // outside touch.
        if (focusTarget == null)
            return super.onTouchEvent(event);

        try {
            // Calls the window's shouldCloseOnTouch through reflection; any exception falls back
            // to the default handling.
            Method m = getWindow().getClass().getMethod("shouldCloseOnTouch", Context.class, MotionEvent.class);
            isOutside = (Boolean) m.invoke(getWindow(), context, event);
            if (isOutside) {
                focusTarget.requestFocus();
                ToastUtils.hideKeyboard(context, getCurrentFocus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.onTouchEvent(event);
        }
        // An outside touch returns true without calling super, so the dialog stays open and only
        // the keyboard is hidden.
        return isOutside;
    }

}
