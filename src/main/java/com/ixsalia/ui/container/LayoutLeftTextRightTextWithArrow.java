/*
 * Builds a display-only row of two texts, a label on the left and a value on the right, from an
 * inflated layout. After inflation, both texts are filled from XML attributes. They can be changed
 * later through the setters or through the TextViews returned by the getters.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalia.resource.R;

public class LayoutLeftTextRightTextWithArrow extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    /**
     * Bound to the view with id item_layout_tv_center, which this row uses as its right-hand text.
     */
    private TextView mRightText;

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttrs(attrs);
    }

    /**
     * Both texts are read with getString, so each may be a literal or a string resource; a missing
     * attribute gives null and leaves that text empty.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(typedArray.getString(R.styleable.LayoutContainer_left_text));
        setRightText(typedArray.getString(R.styleable.LayoutContainer_right_text));
        typedArray.recycle();
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public TextView getLeftTextView() {
        return mTvLeft;
    }

    public TextView getRightTextView() {
        return mRightText;
    }
    /**
     * Must run before initAttrs, which writes into the two TextViews looked up here.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_text_with_arrow, this);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
        mRightText = (TextView) findViewById(R.id.item_layout_tv_center);
    }
}
