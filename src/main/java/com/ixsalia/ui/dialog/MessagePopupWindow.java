/*
 * Small message popup, kept at most one per Activity and reused. getPopup looks up or creates it,
 * attaches a dismiss hook and updates its text. The public static methods then show or toggle it
 * next to a view, or at a position in the window. The cache maps each Activity weakly to a weak
 * reference, so the map keeps neither side alive, and a collected popup is simply rebuilt. The
 * toggle methods dim the Activity window while the popup is shown, and the dismiss hook restores
 * full opacity.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.resource.R;
import com.ixsalia.util.MoneyUtils;
import app.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class MessagePopupWindow extends PopupWindow {
    private static final int LAYOUT_ID = R.layout.popup_message;
    TextView tv;
    public MessagePopupWindow(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        setContentView(v);
        tv = (TextView) v.findViewById(R.id.tv_msg);

        // Fixed 400x200 dp sizes are set, but setWindowLayoutMode with WRAP_CONTENT asks the
        // window manager to size the popup to its content instead.
        setHeight(DensityUtils.dpToPx(context,200));
        setWidth(DensityUtils.dpToPx(context,400));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events, including back.
        setFocusable(true);

        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
    }

    public void setMessage(String msg) {
        tv.setText(msg);
    }

    /**
     * Weak keys let a finished Activity be collected. The weak value keeps the popup, which holds
     * the Activity as its context, from keeping its own key alive.
     */
    private static WeakHashMap<Activity, WeakReference<MessagePopupWindow>> weakPerActivity = new WeakHashMap<Activity, WeakReference<MessagePopupWindow>>();

    /**
     * A second call with the same Activity closes the popup. Opening first dims the window to half
     * opacity, and dismissal restores it. The new message is set even when the call closes the
     * popup.
     */
    public static MessagePopupWindow toggleAt(final Activity activity, String msg, View view) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (mpw.isShowing()) {
            mpw.dismiss();
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            mpw.showAsDropDown(view);
        }

        return mpw;
    }

    public static MessagePopupWindow toggleAt(final Activity activity, String msg, View view, int offsetX, int offsetY) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (mpw.isShowing()) {
            mpw.dismiss();
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            mpw.showAsDropDown(view, offsetX, offsetY);
        }

        return mpw;
    }

    /**
     * Shows without dimming and does nothing if the popup is already showing, though the text is
     * still replaced with msg.
     */
    public static MessagePopupWindow showAt(final Activity activity, String msg, View view) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (!mpw.isShowing()) {
            mpw.showAsDropDown(view);
        }

        return mpw;
    }

    public static MessagePopupWindow showAt(final Activity activity, String msg, View view, int offsetX, int offsetY) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (!mpw.isShowing()) {
            mpw.showAsDropDown(view, offsetX, offsetY);
        }

        return mpw;
    }

    /**
     * Gravity aligns the popup against the anchor view before the offsets apply.
     */
    public static MessagePopupWindow showAt(final Activity activity, String msg, View view, int offsetX, int offsetY, int gravity) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (!mpw.isShowing()) {
            mpw.showAsDropDown(view, offsetX, offsetY, gravity);
        }

        return mpw;
    }

    /**
     * Places the popup within the window that holds view, using gravity and offsets, instead of
     * below an anchor.
     */
    public static MessagePopupWindow showAbsoluteAt(final Activity activity, String msg, View view, int offsetX, int offsetY, int gravity) {
        MessagePopupWindow mpw = getPopup(activity, msg);
        if (mpw == null) return mpw;

        if (!mpw.isShowing()) {
            mpw.showAtLocation(view, gravity, offsetX, offsetY);
        }

        return mpw;
    }

    private static MessagePopupWindow getPopup(final Activity activity, String msg) {
        // A null or finishing Activity yields null, which every public method returns unchanged.
        if (activity == null || activity.isFinishing()) return null;

        WeakReference<MessagePopupWindow> ref = weakPerActivity.get(activity);
        MessagePopupWindow mpw = ref == null ? null : ref.get();
        if (mpw == null) {
            mpw = new MessagePopupWindow(activity);
            // Registered once per new popup and captures this Activity. It undoes the toggle
            // methods' dimming, and skips that once the Activity is finishing.
            mpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (activity != null && !activity.isFinishing()) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                }
            });

            weakPerActivity.put(activity, new WeakReference<MessagePopupWindow>(mpw));
        }

        mpw.setMessage(msg);

        return mpw;
    }


    /**
     * Closes this Activity's cached popup if it is still showing and the Activity is not reported
     * finished.
     */
    private static void dismissAt(final Activity activity) {
        WeakReference<MessagePopupWindow> ref = weakPerActivity.get(activity);
        MessagePopupWindow mpw = ref == null ? null : ref.get();

        if (activity != null && !MoneyUtils.isActivityFinished(activity)) {
            if (mpw != null && mpw.isShowing()) {
                mpw.dismiss();
            }
        }

    }
}
