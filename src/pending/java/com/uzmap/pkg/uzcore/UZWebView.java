/*
 * Extends the engine web view: a web view with a nonzero index switches the engine into
 * multi-window mode, and in compat mode, once four or more instances exist, gets an external
 * bridge applied.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.os.SystemClock;
import com.uzmap.pkg.engine.web.BaseWebView;
import com.uzmap.pkg.uzcore.external.ExternalBridge;

public abstract class UZWebView extends BaseWebView {

    private long startTime = SystemClock.uptimeMillis();

    public UZWebView(Context context) {
        super(context, null);
        throw new RuntimeException("can not access!");
    }

    public UZWebView(int index, boolean canOpenSysWin, Context context, WebViewCallback callback) {
        super(context, index == 0, canOpenSysWin);
        if (index != 0) {
            BaseWebView.setMultiWindow(true);
        }

        if (CoreConfig.compatMode && index != 0 && BaseWebView.getInstanceCount() >= 4) {
            ExternalBridge.apply(this, 1);
        }
    }

    /**
     * Whole seconds of uptime since construction, truncated; for example, 2999 ms gives 2.
     */
    protected int getElapsedSeconds() {
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }

}
