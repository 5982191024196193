/*
 * Shows a hint text in a popup with a fixed pixel width and a height that wraps its content. The
 * popup is built from an inflated layout whose text view gets the caller's text and background
 * resource. The second constructor also sets fixed padding and the text gravity. Both constructors
 * make the popup focusable and outside-touchable, and the static helper turns a width value into a
 * measure spec for measuring drop-down content.
 */
package com.ixsalia.agate.report;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.agate.R;

public class PasswordHintPopup extends PopupWindow {
    private final TextView mContent;

    /**
     * @param width  宽度，单位px
     */
    public PasswordHintPopup(Context context, CharSequence content,
                             int width, int resourceId) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(width);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent ColorDrawable (color 0) gives the window a non-null background that draws
        // nothing visible, and the text view's background resource supplies the visible shape.
        setBackgroundDrawable(new ColorDrawable(0));

        // The layout is inflated with a null parent, so layout params from its root are not
        // applied and the size comes only from setWidth and setHeight.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_password_left_hint, null, false);
        setContentView(contentView);
        mContent = (TextView) contentView.findViewById(R.id.tv_content);
        mContent.setText(content);
        mContent.setBackgroundResource(resourceId);
    }

    /**
     * @param width  宽度，单位px
     */
    public PasswordHintPopup(Context context, CharSequence content,
                             int width, int resourceId, int gravity) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(width);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_password_left_hint, null, false);
        setContentView(contentView);
        mContent = (TextView) contentView.findViewById(R.id.tv_content);
        mContent.setText(content);
        // The padding is in pixels, with a larger top inset of 45.
        mContent.setPadding(5, 45, 5, 5);
        mContent.setGravity(gravity);
        mContent.setBackgroundResource(resourceId);
    }

    /** Makes drop down measure spec based on the width spec. */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        // For example, WRAP_CONTENT gives an UNSPECIFIED spec, while 300 gives an EXACTLY spec of
        // size 300.
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
