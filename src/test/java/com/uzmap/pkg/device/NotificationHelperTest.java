package com.uzmap.pkg.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzcore.uzmodule.params.NotificationParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** A page's notification: posted at once (and cancelled by its id), or handed to an alarm when timed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APICloud.initialize(app);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void postsTheNotificationAndCancelsItById() {
        NotificationParams params = new NotificationParams();
        params.title = "新订单";
        params.content = "桌号 3";
        params.notify = true;
        params.sound = "none";
        params.light = true;

        int id = NotificationHelper.getInstance().showNotification(params);

        Notification posted = notifications.getNotification(id);
        assertEquals("新订单", shadowOf(posted).getContentTitle());
        assertEquals("桌号 3", shadowOf(posted).getContentText());
        // a sound other than "default" leaves the default sound off
        assertEquals(Notification.DEFAULT_LIGHTS, posted.defaults);
        assertNotNull(posted.contentIntent);

        NotificationHelper.getInstance().cancelNotification(id);
        assertNull(notifications.getNotification(id));
    }

    @Test
    public void timedNotificationBecomesAnAlarmAndABadHourIsRefused() throws Exception {
        NotificationParams params = new NotificationParams();
        params.title = "盘点";
        params.trigger = new JSONObject().put("hour", 25).put("minutes", 0);
        assertEquals(-1, NotificationHelper.getInstance().showNotification(params));

        params.trigger = new JSONObject().put("hour", 8).put("minutes", 30);
        int id = NotificationHelper.getInstance().showNotification(params);

        assertTrue(id > 0);
        assertEquals(0, notifications.size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
