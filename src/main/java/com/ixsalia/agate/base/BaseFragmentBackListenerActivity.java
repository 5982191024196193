/*
 * Keeps a back listener and two flags, can-go-back and interception, which fragments can set
 * through the public setters and read back through the getters. No back-press handling in this
 * class reads them. On creation it strips saved fragment state before the superclass restores
 * anything, then asks for a window without a title bar. addActivity records an activity on the
 * shared activity stack.
 */
package com.ixsalia.agate.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.ActivityStackManager;

import shared.app.core.listener.BackListener;

/**
 * 提供能在fragment中处理 back 事件的监听, 处理了特殊情况
 */
public abstract class BaseFragmentBackListenerActivity extends FragmentActivity implements ActivityCollector {

    /**
     * 能否返回
     */
    public boolean isCanGoBack = false;
    /**
     * 是否拦截
     */
    public boolean isInterception = false;

    public BackListener backListener;

    /**
     * 加入自己的Activity
     */
    @Override
    public void addActivity(Activity activity) {
        ActivityStackManager.getInstance().push(activity);
    }

    public BackListener getBackListener() {
        return backListener;
    }

    public boolean isChangeCanGoBack() {
        return isCanGoBack;
    }

    public boolean isInterception() {
        return isInterception;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The key is removed before super.onCreate so the superclass never finds it in the bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("android:support:fragments")) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so subclasses have to call
        // setContentView only after this super.onCreate returns.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setBackListener(BackListener backHandledFragment) {
        this.backListener = backHandledFragment;
    }

    public void setChangeCanGoBack(boolean isCanGoBack) {
        this.isCanGoBack = isCanGoBack;
    }

    public void setInterception(boolean isInterception) {
        this.isInterception = isInterception;
    }
}
