/*
 * Gives every RefreshListener callback an empty body except onRefresh, which stays abstract. A
 * subclass must handle refresh and overrides only the other events it needs, while ignored events
 * do nothing.
 */
package app.touch;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 刷新监听器的简单实现
 */

public abstract class RefreshListenerAdapter implements RefreshListener {
    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onPullDownProgress(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onPullUpProgress(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

    }

    @Override
    public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    /**
     * Redeclaring it abstract makes the compiler reject any concrete subclass that does not
     * implement it.
     */
    @Override
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);
}
