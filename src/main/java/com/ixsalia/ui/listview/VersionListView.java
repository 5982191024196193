/*
 * Subclasses ListView only to replace the height constraint during measuring; its constructors
 * pass straight through.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 高度按 AT_MOST 的最大值测量，使列表在嵌套时完整展开
 */
@Deprecated
public class VersionListView extends ListView {
    public VersionListView(Context context) {
        super(context);
    }

    public VersionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VersionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored; shifting right by two keeps the size inside the 30
        // bits a MeasureSpec reserves for size, since its top two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
