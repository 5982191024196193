package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the APICloud engine's pull-to-refresh header contract (not served by the registry):
 * the callbacks a header receives from the refreshing page.
 */
public abstract class RefreshHeader {

    public abstract int getRefreshingThreshold(Context context);

    public abstract int getViewHeight(Context context);

    public abstract boolean isDefault();

    public abstract View onCreateView(Context context);

    public abstract void onDestroyView();

    public abstract void onForceRefresh();

    public abstract void onRefresh();

    public abstract void onRelease();

    public abstract void onScrollY(int scrollY);

    public abstract void onSetRefreshInfo(UZModuleContext moduleContext);

    public abstract void onSetVisibility(int visibility);

    public abstract void onStateChange(int state);
}
