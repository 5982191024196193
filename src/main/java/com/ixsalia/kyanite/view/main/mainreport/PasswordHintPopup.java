/*
 * Builds a focusable popup window of fixed width and content height that shows a text hint from an
 * inflated layout. Both constructors set up the window and the text view the same way, with the
 * given text and background. The five-argument one also sets padding and gravity on the text. The
 * static toMeasureSpec helper turns a size into a MeasureSpec, for measuring views before a window
 * is shown.
 */
package com.ixsalia.kyanite.view.main.mainreport;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * 密码提示窗
 */
public class PasswordHintPopup extends PopupWindow {
    /**
     * Text view found inside the inflated layout; each constructor assigns it once and styles it
     * there.
     */
    private final TextView contentText;

    /**
     * @param contentTextBackgroundResource 给定内容区域的背景资源
     * @param gravity 对齐方式
     */
    public PasswordHintPopup(final Context context, final CharSequence content,
            final int width, int contentTextBackgroundResource, int gravity) {
        super();
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(width);
        // Outside-touchable together with focusable lets taps outside the popup close it instead
        // of passing through.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // Fully transparent colour (alpha 0); a non-null background is what PopupWindow needs to
        // react to outside touches and the back key.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));

        // Inflated with no parent, so any layout params on the layout's root are ignored and the
        // window's own width and height apply.
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.layout_password_left_hint, null, false);
        this.setContentView(contentLayout);
        this.contentText = contentLayout.findViewById(R.id.tv_content);
        this.contentText.setText(content);
        // Values are raw pixels, not dp; the larger top inset of 45 pushes the text down inside
        // the background drawable.
        this.contentText.setPadding(5, 45, 5, 5);
        this.contentText.setGravity(gravity);
        this.contentText.setBackgroundResource(contentTextBackgroundResource);
    }

    /**
     * 将给定数值转化为宽度或者高度对应的 MeasureSpec 值
     * @param size 宽度或者高度
     * @return int 格式的  MeasureSpec 值
     */
    public static int toMeasureSpec(int size) {
        // Any real size becomes EXACTLY, e.g. 300 gives EXACTLY 300, while WRAP_CONTENT becomes
        // UNSPECIFIED so the view measures to its content; getSize masks off the mode bits of the
        // value.
        final int specMode = size != ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), specMode);
    }

    /**
     * @param contentTextBackgroundResource 给定内容区域的背景资源
     */
    public PasswordHintPopup(final Context context, final CharSequence content,
            final int width, int contentTextBackgroundResource) {
        super();
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(width);
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(0x0000));

        View contentLayout = LayoutInflater.from(context).inflate(R.layout.layout_password_left_hint, null, false);
        this.setContentView(contentLayout);
        this.contentText = contentLayout.findViewById(R.id.tv_content);
        this.contentText.setText(content);
        this.contentText.setBackgroundResource(contentTextBackgroundResource);
    }
}
