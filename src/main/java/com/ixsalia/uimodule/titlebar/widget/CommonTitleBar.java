package com.ixsalia.uimodule.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.uimodule.R;

/**
 * Title bar with a left (back) part, a title or a search field in the centre, and a right part.
 * Texts and icons come from the CommonTitleBar attributes; a click on the left or right part is
 * also reported to the OnActionListener as ACTION_LEFT or ACTION_RIGHT.
 */
public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT = 1;
    public static final int ACTION_RIGHT = 3;

    public interface OnActionListener {
        void onAction(View v, int action, String extra);
    }

    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final EditText centerSearchEditText;
    private OnActionListener onActionListener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        leftTextView = findViewById(R.id.ctb_left_text);
        centerTextView = findViewById(R.id.ctb_center_text);
        rightTextView = findViewById(R.id.ctb_right_text);
        centerSearchEditText = findViewById(R.id.ctb_center_search);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        leftTextView.setText(a.getString(R.styleable.CommonTitleBar_ctbLeftText));
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(
                a.getResourceId(R.styleable.CommonTitleBar_ctbLeftDrawable, 0), 0, 0, 0);
        centerTextView.setText(a.getString(R.styleable.CommonTitleBar_ctbCenterText));
        rightTextView.setText(a.getString(R.styleable.CommonTitleBar_ctbRightText));
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(
                a.getResourceId(R.styleable.CommonTitleBar_ctbRightDrawable, 0), 0, 0, 0);
        if (a.getBoolean(R.styleable.CommonTitleBar_ctbCenterSearch, false)) {
            centerTextView.setVisibility(GONE);
            centerSearchEditText.setVisibility(VISIBLE);
        }
        a.recycle();

        leftTextView.setOnClickListener(v -> dispatchAction(v, ACTION_LEFT));
        rightTextView.setOnClickListener(v -> dispatchAction(v, ACTION_RIGHT));
    }

    private void dispatchAction(View v, int action) {
        if (onActionListener != null) {
            onActionListener.onAction(v, action, "");
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }
}
