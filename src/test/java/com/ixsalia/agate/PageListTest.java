package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixsalia.agate.report.adapter.PageAdapter;
import com.ixsalia.agate.ui.PageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Report lists load 50 rows a page, the next page when scrolling stops at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PageListTest {

    /** Rows 0..total-1 of a report, a page at a time. */
    static class Rows extends PageAdapter {
        int total;
        int served;

        Rows(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        public void init(Bundle bundle) {
            total = bundle.getInt("total");
        }

        @Override
        public ArrayList<HashMap<String, CharSequence>> getFirstPageData() {
            served = 0;
            return getNextData();
        }

        @Override
        public ArrayList<HashMap<String, CharSequence>> getNextData() {
            ArrayList<HashMap<String, CharSequence>> page = new ArrayList<>();
            while (served < total && page.size() < pageSize) {
                HashMap<String, CharSequence> row = new HashMap<>();
                row.put("n", String.valueOf(served++));
                page.add(row);
            }
            return page;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(((HashMap<?, ?>) getItem(position)).get("n").toString());
            return view;
        }
    }

    private static void scrollToEnd(PageListView list) {
        int total = list.getAdapter().getCount();
        list.onScroll(list, total - 5, 5, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesFollowUntilTheLastShortOne() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putInt("total", 120);
        Rows rows = new Rows(context, bundle);
        PageListView list = new PageListView(context, null);
        list.setAdapter(rows);
        assertEquals(50, rows.getCount());
        scrollToEnd(list);
        assertEquals(100, rows.getCount());
        scrollToEnd(list);
        assertEquals(120, rows.getCount());
        scrollToEnd(list);
        assertEquals(120, rows.getCount());
    }
}
