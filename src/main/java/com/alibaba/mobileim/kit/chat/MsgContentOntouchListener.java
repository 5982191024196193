/*
 * Touch handler for message text: once setIsLongClick(true) marks a long press, the following
 * finger-up is consumed instead of reaching the TextView.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.ActivityNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MsgContentOntouchListener implements View.OnTouchListener {
	public boolean isLongClick;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
			isLongClick = false;
			return true;
		}
		// A new press clears any stale flag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isLongClick = false;
		}
		if (v instanceof TextView) {
			// Launch failures raised while the TextView handles the event are caught, and the
			// event is reported as handled.
			try{
				return ((TextView) v).onTouchEvent(event);
			}catch (ActivityNotFoundException e) {
				e.printStackTrace();
				return true;
			} catch (SecurityException e) {
				e.printStackTrace();
				return true;
			}
		}
		return false;
	}
	
	public void setIsLongClick(boolean isLongClick){
		this.isLongClick = isLongClick;
	}

}
