package com.ixsalia.agate.util;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for looking into the app's lists.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /**
     * The adapter the list was given; a list with header or footer views wraps it.
     */
    public static ListAdapter getWrappedAdapter(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }
}
