package com.ixsalia.agate.print;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.AbstractActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the print settings tests do on the screens: tap a text, pick a row of the dialog shown,
 * hand a finished screen's result to the screen that started it.
 */
final class PrintScreens {

    private PrintScreens() {
    }

    /**
     * The settings screens put ui_titlebar into the window title, so they run with a theme that
     * has one (their manifest entries name android:Theme.Light).
     */
    static void useTitledTheme() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof AbstractActivity) {
                    activity.setTheme(android.R.style.Theme_Light);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest of its parents that takes taps. */
    static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Picks the row of the select dialog shown last (either kind of PosSelectDialog). */
    static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.ss_listview);
        View row = list.getAdapter().getView(position, null, list);
        View tappable = row.findViewById(R.id.spinner_lay);
        if (tappable != null && tappable.hasOnClickListeners()) {
            tappable.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }

    /** Hands the result of the finished screen to the one that started it for a result. */
    static void returnResult(Activity starter, Activity finished) {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
