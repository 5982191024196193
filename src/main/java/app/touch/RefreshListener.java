package app.touch;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 刷新监听器
 */

public interface RefreshListener {
    /**
     * 开始滚动
     */
    void onPullStart();

    /**
     * 滚动结束
     */
    void onPullEnd();

    /**
     * 刷新开始
     */
    void onRefreshBegin();

    /**
     * 刷新
     * @param refreshLayout TwinklingRefreshLayout
     */
    void onRefresh(TwinklingRefreshLayout refreshLayout);

    /**
     * 下拉进度
     * @param refreshLayout layout
     * @param fraction 进度
     */
    void onPullDownProgress(TwinklingRefreshLayout refreshLayout, float fraction);

    /**
     * 上拉进度
     * @param refreshLayout layout
     * @param fraction 进度
     */
    void onPullUpProgress(TwinklingRefreshLayout refreshLayout, float fraction);

    /**
     * 下拉释放
     * @param refreshLayout layout
     * @param fraction 进度
     */
    void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction);

    /**
     * 上拉加载更多
     * @param refreshLayout layout
     */
    void onLoadMore(TwinklingRefreshLayout refreshLayout);

    /**
     * 上拉释放
     * @param refreshLayout layout
     * @param fraction 进度
     */
    void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction);
}
