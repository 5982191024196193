/*
 * Pull-to-refresh layout that turns itself off once contentView has scrolled more than one pixel
 * down, so the drag scrolls the content instead.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLayout extends SwipeRefreshLayout {
    ViewGroup contentView;

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup viewGroup = this.contentView;
        // With no contentView, or a scrollY of 0 or 1, touches pass straight through; nothing here
        // calls setEnabled(true), so the layout stays disabled until other code re-enables it.
        if (viewGroup == null || viewGroup.getScrollY() <= 1) {
            return super.onTouchEvent(event);
        }
        setEnabled(false);
        return super.onTouchEvent(event);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
