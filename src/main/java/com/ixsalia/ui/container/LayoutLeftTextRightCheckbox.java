/*
 * Builds a row with a label on the left and a CheckBox on the right, and the whole row acts as one
 * touch target. Every constructor chains to the three-argument one. That constructor inflates the
 * children before reading XML attributes, because initAttribute writes into the label that
 * initView looks up. The container intercepts touches, so the CheckBox never receives them.
 * Instead, onTouchEvent flips the box itself and reports the new state to the listener registered
 * through setOnCheckedChangeListener.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalia.resource.R;

public class LayoutLeftTextRightCheckbox extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    private CheckBox mCbRight;
    private int[] mAttrs = {
            R.styleable.LayoutContainer_background_resource,
            R.styleable.LayoutContainer_left_text
    };

    public LayoutLeftTextRightCheckbox(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightCheckbox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightCheckbox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttribute(attrs);
    }

    /**
     * Set only through setOnCheckedChangeListener; while it is null, touches on the row leave the
     * CheckBox unchanged.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    // 拦截子View的触摸事件，由整个布局统一处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mOnCheckedChangeListener!=null&&mCbRight!=null){
            // The state is flipped before the callback runs, so the listener receives the new
            // value; for example, an unchecked box is reported as true.
            mCbRight.setChecked(!mCbRight.isChecked());
            mOnCheckedChangeListener.onCheckedChanged(mCbRight, mCbRight.isChecked());
        }
        return super.onTouchEvent(event);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        // When left_text is absent or is not a resource reference, getResourceId returns the
        // R.string.empty default, so getString is still given a resource id.
        int textRes = typedArray.getResourceId(R.styleable.LayoutContainer_left_text, R.string.empty);
        setLeftText(mContext.getString(textRes));
        typedArray.recycle();
    }

    public boolean isChecked() {
        return mCbRight.isChecked();
    }

    public void setChecked(boolean check) {
        mCbRight.setChecked(check);
    }

    public CheckBox getCheckBox() {
        return mCbRight;
    }

    /**
     * 注册一个回调函数当CheckBox状态改变时被调用
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_check_box, this);
        mCbRight = (CheckBox) findViewById(R.id.item_layout_cb_right);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

}
