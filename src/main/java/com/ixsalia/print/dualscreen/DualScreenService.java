/*
 * Shows a presentation dialog on a secondary display found through the media router, and removes
 * it when the service is destroyed. Each start command calls showPresentation. That method returns
 * early while the current dialog is still showing, so repeated starts do not stack dialogs. The
 * display comes from the selected live-video route; when there is no route or no display, nothing
 * is shown. onDestroy dismisses whatever dialog the field holds.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.util.SystemServices;

/**
 * 双屏显示Presentation 服务，此服务主要用来启动双屏显示Presentation 和清除双屏显示Presentation
 */

public class DualScreenService extends Service {
    /**
     * Last dialog created by showPresentation; it stays null until a valid presentation display is
     * found and is not reset after dismissal.
     */
    RxDualScreenPresentation presentation = null;
    /**
     * Returned to every client from onBind; LocalBinder declares no members, so a bound client
     * gets only the plain Binder.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Returns the presentation display of the currently selected live-video route, or null when no
     * route is selected or the route has no display to present on.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    private static Display findPresentationDisplay(Context context) {
        final MediaRouter mediaRouter = (MediaRouter) SystemServices.getSystemService(context, Context.MEDIA_ROUTER_SERVICE);
        final MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        if (selectedRoute != null) {
            final Display presentationDisplay = selectedRoute.getPresentationDisplay();
            if (presentationDisplay != null) {
                return presentationDisplay;
            }
        }
        return null;
    }

    public void showPresentation() {
        Dialog current = presentation;
        if (current != null && current.isShowing()) {
            //已经显示了，就不显示了
            return;
        }
        Display presentationDisplay = findPresentationDisplay(this);
        // isValid rejects a display that has been removed since the route reported it, so the
        // dialog is not created for a display that is gone.
        if (presentationDisplay != null && presentationDisplay.isValid()) {
            presentation = new RxDualScreenPresentation(this, presentationDisplay);
            // A Service has no activity window, so before Android 11 the dialog gets a system-alert
            // window type to be shown from here; from 11 on the presentation has its own window
            // context of the presentation type, which another type would not match.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            presentation.show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showPresentation();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Dialog current = presentation;
        if (current != null)
            current.dismiss();
        super.onDestroy();
    }
}
