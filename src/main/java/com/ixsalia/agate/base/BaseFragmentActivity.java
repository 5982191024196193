package com.ixsalia.agate.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.ActivityStackManager;

/**
 * Base of the catering assistant's fragment-hosting screens: registers with the activity stack
 * and sets up in three steps (views, listeners, data).
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityCollector {

    @Override
    public void addActivity(Activity activity) {
        ActivityStackManager.getInstance().push(activity);
    }

    public abstract void setViews();

    public abstract void setListens();

    public abstract void initData();
}
