/*
 * Draws grey grid lines over a GridView after its children are drawn. Cells in the first row get a
 * top edge and cells in the first column get a left edge. Every cell gets a right and a bottom
 * edge, so neighbouring cells share one line instead of doubling it.
 */
package com.ixsalia.ui.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ixsalia.resources.R;

/**
 * 绘制单元格边框线的GridView
 *
 */

public class LineGridView extends GridView {

	public LineGridView(Context context) {
		super(context);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View firstChild = getChildAt(0);
		if (firstChild == null) {
			// 没有子view时不绘制边框线
			return;
		}
		// Column count is the integer quotient of grid width by the first child's width; e.g. a
		// 320 px grid with 100 px cells gives 3, so spacing or leftover width is dropped from the
		// estimate.
		int col = getWidth() / firstChild.getWidth();
		int childCount = getChildCount();
		System.out.println("子view的总数childCount=="+childCount);
		Paint paint;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.pos_line_grey));
		
		// i 在循环体内自增
		for (int i = 0; i < childCount; ) {
			View cellView = getChildAt(i);
			// Only the children in the first row get a top edge.
			if (i < col) {
				canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(), cellView.getTop(), paint);
			}
			
			//第一列左边的边界线
		    if (i % col == 0) {
		    	canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getLeft(), cellView.getBottom(), paint);
			}
		    
		    // The pre-increment makes i one-based for this test, so i % col == 0 marks the last
		    // column; e.g. with col 3 and 7 children, index 6 gives i 7, which is past 7 - 7 % 3 =
		    // 6 and takes the last-row branch.
		    if (++i % col == 0) { 
				// 当前列为最后一列,绘制底边线和右边线
			    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
			    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
		    } else if (i > childCount - childCount % col) {
			    // 为最后一行,绘制右边线和底边线
		    	canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
			    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
		    } else {
			    // 绘制右边线和底边线
		    	canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
			    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
		    }
		}
	}
}
