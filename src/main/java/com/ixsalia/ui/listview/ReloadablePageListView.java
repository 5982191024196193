package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List for a ReloadablePageListAdapter: when the user scrolls to its last row, the next page is
 * loaded and shown.
 */
public class ReloadablePageListView extends ListView {

    public ReloadablePageListView(Context context) {
        this(context, null);
    }

    public ReloadablePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ReloadablePageListAdapter) {
            ((ReloadablePageListAdapter) adapter).rplListView = this;
        }
    }

    /**
     * Shows one more page; true once every row is shown.
     */
    public boolean loadNextPage() {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PageListAdapter)) {
            return true;
        }
        PageListAdapter pageAdapter = (PageListAdapter) adapter;
        boolean all = pageAdapter.addCount(ReloadablePageListAdapter.NUM_PER_PAGE);
        pageAdapter.notifyDataSetChanged();
        return all;
    }
}
