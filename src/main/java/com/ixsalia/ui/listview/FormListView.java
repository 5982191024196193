package com.ixsalia.ui.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import executor.BackgroundExecutor;
import formlist.FormListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of records that loads them page by page: the first page when a query starts, the next one
 * when the list is scrolled to its end, until a page comes back empty. The page-load listener
 * fetches a page off the main thread and hands its rows to setPageData; the rows are shown and the
 * load-complete listener hears how many rows the page had.
 */
public class FormListView extends ListView implements AbsListView.OnScrollListener {

    /** Fetches one page (0 is the first) and passes its rows to setPageData. Runs off the main thread. */
    public interface OnPageLoadListener {
        void onPageLoad(int page);
    }

    /** Hears, on the main thread, that a page with count rows has been shown. */
    public interface OnLoadCompleteListener {
        void onLoadComplete(int count, int page);
    }

    private final List<Map<String, String>> dataList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPageLoadListener pageLoadListener;
    private OnLoadCompleteListener loadCompleteListener;
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    public FormListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public FormListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public FormListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        pageLoadListener = listener;
    }

    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        loadCompleteListener = listener;
    }

    /** The records shown, in page order; adapters show this list. */
    public List<Map<String, String>> getDataList() {
        return dataList;
    }

    public void setFormAdapter(FormListAdapter adapter) {
        setAdapter(adapter);
    }

    /** Back to before the first page: no records, paging from page 0. */
    public void resetPage() {
        page = 0;
        hasMore = true;
        dataList.clear();
        notifyAdapter();
    }

    /**
     * Starts a query: its first page is loaded. The query's text, fields and keys describe the
     * rows; the page-load listener fetches them.
     */
    public void initQuery(Context context, String sql, String[] fields, String[] keys) {
        loadPage(0);
    }

    /**
     * Rows of page, one map per record (values are shown as text). May be called from any thread.
     */
    public void setPageData(List<?> rows, final int page) {
        final List<Map<String, String>> records = new ArrayList<>();
        if (rows != null) {
            for (Object row : rows) {
                Map<String, String> record = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) row).entrySet()) {
                    record.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
                records.add(record);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dataList.addAll(records);
                loading = false;
                hasMore = !records.isEmpty();
                notifyAdapter();
                if (loadCompleteListener != null) {
                    loadCompleteListener.onLoadComplete(records.size(), page);
                }
            }
        });
    }

    private void loadPage(final int page) {
        if (pageLoadListener == null) {
            return;
        }
        this.page = page;
        loading = true;
        final OnPageLoadListener listener = pageLoadListener;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                listener.onPageLoad(page);
            }
        });
    }

    private void notifyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof FormListAdapter) {
            ((FormListAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && hasMore && !dataList.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadPage(page + 1);
        }
    }
}
