/*
 * Outlines each child of a GridView with a grey rectangle drawn after the children. Each rectangle
 * is inset horizontally by padding pixels on both sides so neighbouring outlines stay apart, while
 * top and bottom follow the child's own edges.
 */
package com.ixsalia.ui.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ixsalia.resources.R;

public class LineGridViewPadding extends GridView {
	private int padding = 20;
	public LineGridViewPadding(Context context) {
		super(context);
	}

	public LineGridViewPadding(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridViewPadding(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int childCount = getChildCount();
		Paint paint = new Paint();
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.pos_line_grey));

		for (int i = 0; i < childCount; i++) {
			View cellView = getChildAt(i);
			canvas.drawRect(cellView.getLeft()+padding, cellView.getTop(), cellView.getRight()-padding, cellView.getBottom(), paint);
		}
	}
	/**
	 * Overloads View's four-argument setPadding but changes only the horizontal inset of the
	 * outlines, not the view's padding; it does not invalidate, so the new value shows on the next
	 * draw.
	 */
	public void setPadding(int padding){
		this.padding = padding;
	}
}
