/*
 * Base activity that locks the screen to portrait and registers itself in
 * RootApplication.activities in onCreate. It removes itself again in onDestroy. It offers helpers
 * that fill a title_text view, with or without the right-hand title text, and hides the keyboard
 * whenever it finishes. Back presses go through isBackBlocked, so subclasses can veto them. An
 * IllegalStateException thrown during back handling is caught and reported on a background
 * executor instead of crashing.
 */
package com.ixsalia.ui;

import com.ixsalia.infrastructure.R;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import app.util.BackupDbHelper;
import app.util.ToastUtils;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.dialog.ScreenConfigHelper;

import executor.BackgroundExecutor;

public abstract class ActivityRoot extends AppCompatActivity {
    /**
     * Copied from RootApplication in onCreate, so it is unset before then.
     */
    protected String appKey;

    /**
     * Only the exact state-loss message sends a report mail; any other IllegalStateException is
     * dropped silently. Runs on the background executor, not the main thread.
     */
    private void reportIllegalState(IllegalStateException e) {
        if ("Can not perform this action after onSaveInstanceState".equals(e.getMessage())) {
            ToastUtils.sendMail(new String[]{"report@pos.example"},
                    "Can not perform this action after onSaveInstanceState 异常",
                    "版本" + AppInfo.getVersion() + "出现" + getClass().getName() + "Activity 是否 Finishing： " + isFinishing(), null);
        }
    }

    /**
     * Returns null and changes nothing when the current content has no title_text view; the right
     * text is hidden only when rightTextVisible is false.
     */
    private TextView bindTitle(CharSequence title, boolean rightTextVisible) {
        TextView titleTextView = findViewById(R.id.title_text);
        if (titleTextView != null) {
            titleTextView.setText(title);
            if (!rightTextVisible) {
                findViewById(R.id.title_right_text).setVisibility(View.GONE);
            }
        }
        return titleTextView;
    }

    /**
     * Subclasses return true to make onBackPressed a no-op.
     */
    public boolean isBackBlocked() {
        return false;
    }

    public ActivityRoot getSelf() {
        return this;
    }

    /**
     * Builds a new helper on each call; nothing is cached.
     */
    public BackupDbHelper getAppComponent() {
        return new BackupDbHelper(this);
    }

    protected void setTitleBarContentView(@LayoutRes int layoutResID) {
        // The window's custom title feature cannot be combined with AppCompat's decor, so pos_title
        // is laid out above the content instead.
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // Inflating into page appends children in order, so the title bar sits above the page
        // content.
        getLayoutInflater().inflate(R.layout.pos_title, page);
        getLayoutInflater().inflate(layoutResID, page);
        setContentView(page);
    }

    protected void setPlainContentView(@LayoutRes int layoutResID) {
        // FEATURE_NO_TITLE must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
    }

    protected TextView setTitleRes(@StringRes int titleRes) {
        // Resolves the string resource and then behaves like setTitleText, returning null if the
        // layout has no title view.
        return setTitleText(getText(titleRes));
    }

    protected TextView setTitleText(CharSequence title) {
        return bindTitle(title, true);
    }

    /**
     * Unlike setTitleRes, this hides the right title text and returns nothing.
     */
    protected void setTitleResOnly(@StringRes int titleRes) {
        setTitleTextOnly(getText(titleRes));
    }

    protected void setTitleTextOnly(CharSequence title) {
        bindTitle(title, false);
    }

    /**
     * Takes a View so layouts can bind it through android:onClick; it goes through the same
     * back-blocking path as the hardware back key.
     */
    public void closeActivity(View view) {
        onBackPressed();
    }

    @Override // android.app.Activity
    public void finish() {
        // Runs on every finish path, so no soft keyboard is left open after the activity closes.
        ToastUtils.hideKeyboard(this);
        super.finish();
    }


    @Override // android.app.Activity
    public void onBackPressed() {
        // The try covers both isBackBlocked and the framework call, so an exception from either
        // one is caught.
        try {
            if (isBackBlocked()) {
                return;
            }
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // The caught exception is captured by the lambda and reported off the main thread.
            BackgroundExecutor.getInstance().execute(() -> {
                reportIllegalState(e);
            });
        }
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has applied the new configuration.
        ScreenConfigHelper.applyConfiguration(this, newConfig);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is set before super.onCreate so the activity starts locked.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        ToastUtils.onActivityCreate(this);
        this.appKey = RootApplication.getAppKey();
        // Must be paired with the removal in onDestroy, or the list keeps a reference to a
        // destroyed activity.
        RootApplication.activities.add(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        RootApplication.activities.remove(this);
        // True when the system destroyed the activity without finish being called, for example to
        // recreate it; such cases are only logged.
        if (!isFinishing()) {
            ToastUtils.log(this + "该页面无故被销毁了一次");
        }
    }
}
