/*
 * A ListView that loads another page when the user scrolls to its end and stops. A footer view is
 * visible, and the view listens to its own scrolling, only while more pages may exist. When
 * scrolling comes to rest at the bottom with a non-empty adapter, it asks the PageAdapter for the
 * next page. The boolean returned by addNextPageData or reload then decides whether the footer and
 * the listener stay.
 */
package com.ixsalia.agate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.report.adapter.PageAdapter;
import com.ixsalia.agate.util.DebugLog;

public class PageListView extends ListView implements AbsListView.OnScrollListener {
    private View progressBar;
    /**
     * Set on every scroll callback. For example, first item 10 with 8 visible and 18 in total
     * means the end is visible.
     */
    boolean isAtBottom;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = View.inflate(context, R.layout.listview_load_more, null);
        // The footer is added in the constructor, so it is in place before any adapter is set.
        addFooterView(progressBar);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        isAtBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && DebugLog.getWrappedAdapter(this).getCount() > 0) {
            if (isAtBottom) {
                // The flag is cleared and the listener removed before loading, so a second idle
                // event cannot request the same page twice. The listener is added back only if
                // more pages remain.
                isAtBottom = false;
                setOnScrollListener(null);
                nextPage();
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A first batch exactly pageSize long is taken to mean more rows may follow. A shorter
        // batch hides the footer and turns paging off.
        setListViewScrllListener(adapter.getCount() == PageAdapter.pageSize);
    }

    /**
     * 获取第一页
     */
    public void firstPage() {
        // The adapter must be a PageAdapter; reload starts again from the first page.
        PageAdapter adapter = (PageAdapter) DebugLog.getWrappedAdapter(this);
        boolean nextflag = adapter.reload();
        setListViewScrllListener(nextflag);
    }

    /**
     * 下一页
     */
    private void nextPage() {
        PageAdapter adapter = (PageAdapter) DebugLog.getWrappedAdapter(this);
        boolean nextflag = adapter.addNextPageData();
        setListViewScrllListener(nextflag);
    }

    /**
     * 设置ListView滚动监听
     * @param flag 是否添加滚动监听
     */
    protected void setListViewScrllListener(boolean flag) {
        // Footer visibility and the scroll listener always change together, so the loading footer
        // shows only while paging is active.
        if (flag != false) progressBar.setVisibility(VISIBLE);
        else  progressBar.setVisibility(GONE);
        addOrRemoveScrollListener(flag);
    }

    protected void addOrRemoveScrollListener(boolean flag) {
        if (flag != false)
            setOnScrollListener(this);
        else
            setOnScrollListener(null);
    }
}
