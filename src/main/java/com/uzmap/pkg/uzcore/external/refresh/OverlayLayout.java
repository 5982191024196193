/*
 * Full-screen black layer that swallows every touch and tells one registered listener when it is
 * dismissed.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OverlayLayout extends FrameLayout {

	public interface OverlayListener {
		public void onDismiss();
	}

	private OverlayListener listener;

	public OverlayLayout(Context context, Object obj) {
		super(context);

		setBackgroundColor(Color.BLACK);

		setClickable(true);
	}

	public void setListener(OverlayListener l) {
		listener = l;
	}

	// Consume all touches so they don't reach the views below
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so nothing reaches the views beneath.
		return true;
	}

	public void dismiss() {
		if (listener != null) {
			listener.onDismiss();
		}

		// Clearing the listener means it is notified at most once, and later calls to dismiss do
		// nothing.
		listener = null;
	}
}
