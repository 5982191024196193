/*
 * Treats a change in its own height as the soft keyboard opening or closing, and reports it to one
 * optional listener.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixsalia.util.MoneyUtils;

public class ResizeLinearLayout extends LinearLayout {
    SizeChangedListener mSizeChangedListener;
    public ResizeLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
    }
    public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
  
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		MoneyUtils.log("onSizeChanged");
		if(mSizeChangedListener!=null){
			// The first layout reports old sizes of 0, so nothing is sent then. For example, a
			// height change from 1920 to 1100 reports true, 1100 back to 1920 reports false, and a
			// width-only change reports false.
			if(oldw!=0 && oldh!=0){
				boolean keyboardShown;
				//高度变小时视为虚拟键盘弹出
				if(h<oldh){
					keyboardShown = true;
				}else{
					keyboardShown = false;
				}
				mSizeChangedListener.onKeyboardToggled(keyboardShown);
				MoneyUtils.log("mShowKeyboard:"+keyboardShown);
			}
		}
	}



	public void setOnSizeChangedListener(SizeChangedListener mSizeChangedListener) {
		this.mSizeChangedListener = mSizeChangedListener;
	}


	public interface SizeChangedListener{
		void onKeyboardToggled(boolean isOpened);
	}

}
