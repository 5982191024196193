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

    private static final StringBuilder pending = new StringBuilder();

    /**
     * Notes a line of the host link's log; flush writes the lines noted so far to the log.
     */
    public static synchronized void write(String line) {
        pending.append(line).append('\n');
    }

    public static synchronized void flush() {
        if (pending.length() > 0) {
            android.util.Log.d("dcb", pending.toString());
            pending.setLength(0);
        }
    }

    public static void log(String message) {
        android.util.Log.d("dcb", message);
    }
}
