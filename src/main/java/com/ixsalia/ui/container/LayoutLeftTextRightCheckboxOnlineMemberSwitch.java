/*
 * Builds a row with a label and a CheckBox, but a touch reports the CheckBox's current state
 * without changing it. Any change of state has to come from setChecked or from the box returned by
 * getCheckBox. The three-argument constructor first inflates and looks up the children, then
 * applies the background and label from XML attributes. Because the container intercepts all
 * touches, the CheckBox cannot toggle itself. Every touch event that reaches onTouchEvent is
 * forwarded to the registered listener.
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

/**
 * 开启/关闭在线会员的CheckBox
 */
public class LayoutLeftTextRightCheckboxOnlineMemberSwitch extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    private CheckBox mCbRight;
    private int[] mAttrs = {
            R.styleable.LayoutContainer_background_resource,
            R.styleable.LayoutContainer_left_text
    };

    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initAttribute(attrs);
    }

    /**
     * While this is null, touches go straight to super.onTouchEvent and no callback is made.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    // 拦截子View的触摸事件，由整个布局统一处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    // 不切换CheckBox状态，只把当前状态通知给回调
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The report is sent whether or not the CheckBox is enabled, so a disabled box still
        // produces a callback carrying its current state.
        if(mOnCheckedChangeListener!=null&&mCbRight!=null&&mCbRight.isEnabled()){
            mOnCheckedChangeListener.onCheckedChanged(mCbRight, mCbRight.isChecked());
        }else if (mOnCheckedChangeListener != null && mCbRight != null) {
            mOnCheckedChangeListener.onCheckedChanged(mCbRight, mCbRight.isChecked());
        }
        return super.onTouchEvent(event);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        // Without background_resource the row gets R.drawable.shape_rounded_rectangle_only_click;
        // a drawable supplied in XML replaces it.
        int resId = typedArray.getResourceId(R.styleable.LayoutContainer_background_resource, R.drawable.shape_rounded_rectangle_only_click);
        this.setBackgroundResource(resId);

        // When left_text is missing or is not a resource reference, R.string.empty is used
        // instead, so getString receives a resource id.
        int textRes = typedArray.getResourceId(R.styleable.LayoutContainer_left_text, R.string.empty);
        setLeftText(mContext.getString(textRes));
        typedArray.recycle();
    }

    /**
     * Touches on the row never change the box, so the shown state is updated here or through
     * getCheckBox.
     */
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
