package com.ixsalia.ui.container;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * Base of the setting screens that put pos_title into the window title (they request
 * Window.FEATURE_CUSTOM_TITLE, so they run on a plain Activity with a theme that has a title,
 * e.g. android:Theme.Light): the title helpers, text binding, and the back check; plus thread
 * checks for screens that are told of events from other threads, which hand their view work to
 * the main thread.
 */
public abstract class AbstractActivity extends Activity {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public Activity getActivity() {
        return this;
    }

    public boolean calledFromMainThread() {
        return isMainThread();
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public void runInMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    /** Title text, with the right text of the title bar hidden. */
    protected void setTitleTextViewHideRightView(int resId) {
        setTitleTextView(resId);
        findViewById(R.id.title_right_text).setVisibility(View.GONE);
    }

    protected void setTitleTextView(int resId) {
        ((TextView) findViewById(R.id.title_text)).setText(resId);
    }

    /** The right text of the title bar, and what a tap on it does. */
    protected TextView setTitleTextViewRight(int resId, View.OnClickListener listener) {
        TextView right = (TextView) findViewById(R.id.title_right_text);
        right.setVisibility(View.VISIBLE);
        right.setText(resId);
        right.setOnClickListener(listener);
        return right;
    }

    protected void bindView(TextView view, CharSequence text) {
        view.setText(text);
    }

    protected void bindView(LayoutRow<? extends TextView> row, CharSequence text) {
        bindView(row.getView(), text);
    }

    /** Shows the number itself (not a resource). */
    protected void bindView(LayoutRow<? extends TextView> row, int number) {
        bindView(row.getView(), String.valueOf(number));
    }

    /** Subclasses return true when they handle the close themselves (back stays on the screen). */
    public boolean beforeCloseActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!beforeCloseActivity()) {
            super.onBackPressed();
        }
    }
}
