/*
 * Shows one shared loading spinner per Activity. Each static entry point posts its work through
 * RootApplication.runOnMainThread, looks up the Activity's dialog in a static weak map, and
 * creates and records a new dialog if none is alive. It then shows or dismisses that dialog.
 * showAt and showNonModalAt differ only in whether a touch outside the dialog cancels it.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.ixsalia.res.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.MoneyUtils;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 进度提示框，正在加载，正在同步
 *
 */
public class ProgressDialog extends Dialog {

    /**
     * Values are wrapped in WeakReference because each dialog holds its Activity as context; a
     * strong value would keep the weak key reachable, and the entry would never clear.
     */
    private static WeakHashMap<Activity, WeakReference<ProgressDialog>> weakPerActivityDialog = new WeakHashMap<Activity, WeakReference<ProgressDialog>>();

    public ProgressDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView adds content, which is why
        // these steps run in this order.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static void showAt(final Activity activity) {
        RootApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WeakReference<ProgressDialog> ref = weakPerActivityDialog.get(activity);
                ProgressDialog dialog = ref == null ? null : ref.get();
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    weakPerActivityDialog.put(activity, new WeakReference<ProgressDialog>(dialog));
                }

                // A dialog that is already on screen is left as it is, so a repeated call neither
                // stacks a second spinner nor changes its outside-touch setting.
                if (!dialog.isShowing()) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });
    }

    public static void showNonModalAt(final Activity activity) {
        RootApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WeakReference<ProgressDialog> ref = weakPerActivityDialog.get(activity);
                ProgressDialog dialog = ref == null ? null : ref.get();
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    weakPerActivityDialog.put(activity, new WeakReference<ProgressDialog>(dialog));
                }

                if (!dialog.isShowing()) {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
        });
    }

    public static void dismissAt(final Activity activity) {
        RootApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WeakReference<ProgressDialog> ref = weakPerActivityDialog.get(activity);
                ProgressDialog dialog = ref == null ? null : ref.get();
                // No dismissal is attempted for a null Activity or for one that
                // MoneyUtils.isActivityFinished reports as finished; the map entry stays until its
                // key is collected.
                if (activity == null || MoneyUtils.isActivityFinished(activity)) {
                    return;
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
