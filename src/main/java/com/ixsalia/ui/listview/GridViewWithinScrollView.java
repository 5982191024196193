/*
 * Grid view that replaces the parent's height limit with an effectively unbounded AT_MOST limit,
 * so the grid measures to the height its rows need and does not keep its own scrollable viewport.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithinScrollView extends GridView {
		public GridViewWithinScrollView(Context context, AttributeSet attrs) {
		        this(context, attrs, 0);
		    }

		    public GridViewWithinScrollView(Context context) {
		        this(context, null);
		    }

		    public GridViewWithinScrollView(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		    }

		    @Override
		    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		    	// The size is shifted right by two because a MeasureSpec keeps its mode in the top
		    	// two bits, so this is the largest size that fits.
		    	int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
//		        在xml里面写match_parent或者100dp,都用AT_MOST
		        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
		    }
	}
