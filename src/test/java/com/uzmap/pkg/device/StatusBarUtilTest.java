package com.uzmap.pkg.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.uzmap.pkg.openapi.APICloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Window settings a page asks for: status bar colour with dark icons, full screen, keep-on and secure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarUtilTest {

    @Test
    public void appliesTheWindowSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APICloud.initialize(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        StatusBarUtil.setStatusBarColor(activity, Color.RED, true);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        StatusBarUtil.setFullScreen(activity, true);
        StatusBarUtil.setKeepScreenOn(activity, true);
        StatusBarUtil.setSecure(activity, true);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        StatusBarUtil.setFullScreen(activity, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
