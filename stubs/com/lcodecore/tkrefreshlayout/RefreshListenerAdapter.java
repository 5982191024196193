/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by the registry):
 * the refresh and load-more callbacks; override the ones needed.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
