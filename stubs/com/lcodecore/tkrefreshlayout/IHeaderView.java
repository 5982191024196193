/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by the registry):
 * the refresh header a TwinklingRefreshLayout shows above its content.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
