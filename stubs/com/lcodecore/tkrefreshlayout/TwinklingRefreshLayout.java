/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by the registry):
 * a FrameLayout around its content. startRefresh (or a downward drag while the content is at its
 * top) shows the header and calls onRefresh; an upward drag while the content is at its bottom
 * calls onLoadMore when load-more is enabled. finishRefreshing and finishLoadmore end those states.
 * There is no drag animation and no over-scroll bounce, so the over-scroll settings are only kept.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final float mHeadHeight;
    private final float mMaxHeadHeight;
    private final int mTouchSlop;

    private IHeaderView mHeadView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableLoadmore = true;
    private boolean isFloatRefresh = false;
    private boolean isOverScrollBottomShow = true;
    private boolean isOverScrollRefreshShow = true;

    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float mDownY;
    private boolean mDragHandled;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeadHeight = 80 * density;
        mMaxHeadHeight = 120 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView headerView) {
        if (mHeadView != null) {
            removeView(mHeadView.getView());
        }
        mHeadView = headerView;
        View view = headerView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** true lets the header float over the content instead of pushing it down. */
    public void setFloatRefresh(boolean ifOpenFloatRefreshMode) {
        this.isFloatRefresh = ifOpenFloatRefreshMode;
    }

    public void setOverScrollBottomShow(boolean isOverScrollBottomShow) {
        this.isOverScrollBottomShow = isOverScrollBottomShow;
    }

    public void setOverScrollRefreshShow(boolean isOverScrollRefreshShow) {
        this.isOverScrollRefreshShow = isOverScrollRefreshShow;
    }

    /** Shows the header and calls onRefresh, on the next pass of the message queue. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        isRefreshing = true;
        if (mHeadView != null) {
            mHeadView.getView().setVisibility(VISIBLE);
            mHeadView.startAnim(mMaxHeadHeight, mHeadHeight);
        }
        View content = getContentView();
        if (content != null && !isFloatRefresh) {
            content.setTranslationY(mHeadHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        isRefreshing = false;
        if (mHeadView == null) {
            hideHeader();
            return;
        }
        mHeadView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                hideHeader();
            }
        });
    }

    private void hideHeader() {
        if (mHeadView != null) {
            mHeadView.reset();
            mHeadView.getView().setVisibility(GONE);
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void finishLoadmore() {
        isLoadingMore = false;
    }

    /** Watches drags without taking them from the content. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View content = getContentView();
                if (mDragHandled || content == null) {
                    break;
                }
                if (dy > mTouchSlop && !isRefreshing && !content.canScrollVertically(-1)) {
                    mDragHandled = true;
                    refresh();
                } else if (dy < -mTouchSlop && enableLoadmore && !isLoadingMore && !content.canScrollVertically(1)) {
                    mDragHandled = true;
                    isLoadingMore = true;
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View getContentView() {
        View header = mHeadView == null ? null : mHeadView.getView();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
