/*
 * Builds a form row with a fixed label on the left and an editable field on the right, both taken
 * from an inflated layout. The three-argument constructor inflates first, then reads the label and
 * the field's initial text from XML attributes. Afterwards, callers read the input with
 * getEtRightText and watch edits with setOnTextChangeListener. They can also reach either child
 * directly through the getters.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalia.resource.R;

public class LayoutLeftTextRightEditText extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    private EditText mEtRight;
    private View mRoot;
    private int[] mAttrs = {
            R.styleable.LayoutContainer_background_resource,
            R.styleable.LayoutContainer_left_text,
            R.styleable.LayoutContainer_right_text
    };

    public LayoutLeftTextRightEditText(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);

        // The label is read with getString, so it may be a literal or a string resource; when the
        // attribute is absent, null is passed and the label shows nothing.
        setLeftText(typedArray.getString(R.styleable.LayoutContainer_left_text));

        // Unlike the label, right_text must be a string resource reference; a literal or a missing
        // value falls back to R.string.empty.
        int textRes = typedArray.getResourceId(R.styleable.LayoutContainer_right_text, R.string.empty);
        setRightText(mContext.getString(textRes));
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_edit_text, this);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
        mEtRight = (EditText) findViewById(R.id.item_layout_et_right);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mEtRight.setText(text);
    }

    public void setRightText(int resId) {
        mEtRight.setText(resId);
    }

    public void setLeftTextViewTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    public void setRightEditTextSize(int unit, float size) {
        mEtRight.setTextSize(unit, size);
    }

    /**
     * Each call adds a watcher rather than replacing one, so calling this twice leaves both
     * watchers active on the field.
     */
    public void setOnTextChangeListener(TextWatcher listener) {
        mEtRight.addTextChangedListener(listener);
    }

    public TextView getLeftText() {
        return mTvLeft;
    }

    public EditText getRightEditText() {
        return mEtRight;
    }

    /**
     * Returns the field's current content as a String, which is an empty string when nothing has
     * been typed.
     */
    public String getEtRightText(){
        return mEtRight.getText().toString();
    }
}
