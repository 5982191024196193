/*
 * Builds a form row with a label, an editable field and a unit label after the field, all taken
 * from an inflated layout. The three-argument constructor looks up the three children before
 * reading XML attributes. Those attributes set the background, the label, the field's initial text
 * and the unit text. Afterwards, the field is reached through setRightText, getEtRightText,
 * setOnTextChangeListener or getRightEditText, and the unit is reached through either setTvUnit
 * overload.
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

public class LayoutLeftTextRightEditTextWithUnit extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    private EditText mEtRight;
    private TextView mTvUnit;
    private View mRoot;
    private int[] mAttrs = {
            R.styleable.LayoutContainer_background_resource,
            R.styleable.LayoutContainer_left_text,
            R.styleable.LayoutContainer_right_text
    };

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        // Falls back to R.drawable.shape_rounded_rectangle_only_click when no background_resource
        // is given in XML.
        int resId = typedArray.getResourceId(R.styleable.LayoutContainer_background_resource, R.drawable.shape_rounded_rectangle_only_click);
        this.setBackgroundResource(resId);

        // getString accepts either a literal or a string resource; with no left_text, the label
        // receives null and shows nothing.
        setLeftText(typedArray.getString(R.styleable.LayoutContainer_left_text));

        // right_text is used only when it is a resource reference; otherwise the R.string.empty
        // default is used.
        int textRes = typedArray.getResourceId(R.styleable.LayoutContainer_right_text, R.string.empty);
        setRightText(mContext.getString(textRes));
        // unit_text is read the same way as the label, so leaving it out gives an empty unit text.
        setTvUnit(typedArray.getString(R.styleable.LayoutContainer_unit_text));
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_edit_text_with_unit, this);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
        mEtRight = (EditText) findViewById(R.id.item_layout_et_right);
        mTvUnit = (TextView) findViewById(R.id.item_layout_tv_unit);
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

    /**
     * Takes a string resource id, so the argument is looked up as a resource, not shown as a
     * number.
     */
    public void setTvUnit(int resId){
        mTvUnit.setText(resId);
    }

    public void setTvUnit(String unit){
        mTvUnit.setText(unit);
    }

    public void setLeftTextViewTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    public void setRightEditTextSize(int unit, float size) {
        mEtRight.setTextSize(unit, size);
    }

    /**
     * Each call adds another watcher to the field, and earlier watchers stay registered.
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

    public String getEtRightText(){
        return mEtRight.getText().toString();
    }
}
