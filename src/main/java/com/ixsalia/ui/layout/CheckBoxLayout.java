/*
 * Wraps a label and an ImageCheckBox in a RelativeLayout, and forwards check state, enabled state,
 * clickability and listeners to the inner box. The attribute constructor calls the setLayout hook
 * first so subclasses can swap the layout resource. It then inflates that layout, finds both
 * children and applies the CheckBoxLayout styled attributes. Only that constructor inflates
 * children; the one-argument constructor leaves both views unset.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.resources.R;
import com.ixsalia.agate.ui.ImageCheckBox;

public class CheckBoxLayout extends RelativeLayout {
	/**
	 * Layout resource inflated by the constructor; subclasses overwrite it in setLayout, which
	 * runs before inflate.
	 */
	protected int layout = R.layout.checkbox_layout;
    private TextView tvLable;
    private ImageCheckBox cb;

    public CheckBoxLayout(Context context) {
        super(context);
    }

    public CheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before inflate so an overridden hook can change layout first; the field
        // initializer has already run by this point.
        setLayout();
        inflate(context, layout, this);
        tvLable = (TextView) findViewById(R.id.tvLable);
        cb = (ImageCheckBox) findViewById(R.id.cb);
        cb.setClickable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxLayout);
        // getIndexCount counts only attributes actually given in XML or a style, so unset ones
        // keep the inflated layout's values.
        int n = ta.getIndexCount();
        int drawableWidth = 0;
        int drawableHeight = 0;
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CheckBoxLayout_text) {
                tvLable.setText(ta.getString(R.styleable.CheckBoxLayout_text));
            } else if (attr == R.styleable.CheckBoxLayout_textColor) {
                tvLable.setTextColor(ta.getColor(R.styleable.CheckBoxLayout_textColor, 0xFFFFFFFF));
            } else if (attr == R.styleable.CheckBoxLayout_textSize) {
                tvLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.CheckBoxLayout_textSize, 16));
            } else if (attr == R.styleable.CheckBoxLayout_rightImageDrawable) {
                cb.setBackground(ta.getDrawable(R.styleable.CheckBoxLayout_rightImageDrawable));
            } else if (attr == R.styleable.CheckBoxLayout_drawableWidth) {
                drawableWidth = ta.getDimensionPixelSize(R.styleable.CheckBoxLayout_drawableWidth, 0);
            } else if (attr == R.styleable.CheckBoxLayout_drawableHeight) {
                drawableHeight = ta.getDimensionPixelSize(R.styleable.CheckBoxLayout_drawableHeight, 0);
            }
        }

        //手动设置drawable的大小
        if(drawableWidth>0 && drawableHeight > 0) {
            // The size override applies only when both width and height are positive; for example,
            // a width of 40px with no height leaves the box at the size from the layout.
            ViewGroup.LayoutParams cbLayoutParams = cb.getLayoutParams();
            cbLayoutParams.width = drawableWidth;
            cbLayoutParams.height = drawableHeight;
            cb.setLayoutParams(cbLayoutParams);
        }
        // Hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();
    }

    public void setText(CharSequence text) {
        tvLable.setText(text);
    }
    /**
     * 点击校验按钮
     */
    @Override
    public boolean performClick() {
        // A click on the row toggles the inner box first, then super runs this layout's own click
        // listener.
        cb.performClick();
        return super.performClick();
    }
    /**
     * 校验
     */
    public void setChecked(boolean checked) {
        cb.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner box changes its enabled state; the label and this container keep theirs.
        cb.setEnabled(enabled);
    }
    /**
     * 是否校验
     *
     * @return 是否校验
     */
    public boolean isChecked() {
        return cb.isChecked();
    }
    /**
     * 得到checkbox组件
     *
     * @return checkbox
     */
    public ImageCheckBox getCheckbox() {
        return cb;
    }
    
    @Override
    public void setClickable(boolean clickable){
    	// Applied to both the box and this container so that clicks are accepted or refused on
    	// either.
    	cb.setClickable(clickable);
    	super.setClickable(clickable);
    }
    
    /**
     * 设置校验监听
     */
    public void setOnCheckedChangeListener(ImageCheckBox.OnCheckedChangeListener listener) {
        cb.setOnCheckedChangeListener(listener);
    }
    /**
     * 设置点击监听
     */
    public void setOnPerformClickListener(final View.OnClickListener listener) {
        // The listener is attached to the inner box, not to this layout, and receives the box as
        // v.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Hook called from the attribute constructor before inflation; overrides assign layout here,
     * and the base version keeps the default.
     */
    protected void setLayout(){

    }

}
