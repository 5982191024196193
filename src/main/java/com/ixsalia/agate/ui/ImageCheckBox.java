/*
 * A plain View that acts as a checkbox by keeping its checked state in the view's selected flag.
 * Clicks toggle that state, and the optional listener is told only of actual changes.
 */
package com.ixsalia.agate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class ImageCheckBox extends View implements Checkable {

    private OnCheckedChangeListener mOnCheckedChangeListener;


    public ImageCheckBox(Context context) {
        super(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean b) {
        // Setting the state it already has does nothing and does not call the listener.
        if (isSelected() != b) {
            setSelected(b);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, b);
            }
        }
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }

    public interface  OnCheckedChangeListener{
        public void onCheckedChanged(ImageCheckBox view, boolean isChecked);
    }

}
