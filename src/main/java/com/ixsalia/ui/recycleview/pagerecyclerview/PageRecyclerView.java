package com.ixsalia.ui.recycleview.pagerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list that shows one item per page and snaps to whole pages. Listeners hear about
 * scrolling, the page that becomes current and the scroll state, as with a ViewPager.
 */
public class PageRecyclerView extends RecyclerView {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentPage;

    public PageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PageRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Back to the first page without telling the listeners.
     */
    public void resetPage() {
        currentPage = 0;
        scrollToPosition(0);
    }

    public void scrollToPage(int page, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(page);
        } else {
            scrollToPosition(page);
            selectPage(page);
        }
    }

    private void selectPage(int page) {
        if (page != NO_POSITION && page != currentPage) {
            currentPage = page;
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(page);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        android.view.View firstView = manager.findViewByPosition(first);
        if (firstView == null) {
            return;
        }
        int offsetPixels = -firstView.getLeft();
        float offset = firstView.getWidth() == 0 ? 0f : (float) offsetPixels / firstView.getWidth();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(first, offset, offsetPixels);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            selectPage(((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        }
    }
}
