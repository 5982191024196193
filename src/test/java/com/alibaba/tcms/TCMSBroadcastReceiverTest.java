package com.alibaba.tcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.alibaba.mobileim.log.LogHelper;
import com.alibaba.tcms.vconn.AppInstallListener;
import com.alibaba.tcms.vconn.ChannelConnectionListener;
import com.alibaba.tcms.vconn.VConnListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The push receiver: client id, invalid device, web links, notices, channel and package events, pushed log lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCMSBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TCMSBroadcastReceiver receiver = new TCMSBroadcastReceiver();

    private Intent push(String type, String data) {
        return new Intent("com.alibaba.tcms.TCMSRECEIVER").putExtra("xpush_type", type)
                .putExtra("xpush_data", data).putExtra("xpush_msg_id", 77L);
    }

    @Test
    public void keepsTheClientIdAndClearsItWhenTheDeviceIsInvalid() {
        receiver.onReceive(app, push("com.alibaba.tcms.CLIENTID_UPDATE", "client-1"));
        assertEquals("client-1", PreferenceManager.getDefaultSharedPreferences(app).getString("push_client_id_key", null));

        receiver.onReceive(app, push("com.alibaba.tcms.DEVICE_INVALID", null));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("push_client_id_key", null));
        assertEquals("", PersistManager.getInstance().getString(app, "push_device_id_key_v1", "unset"));
    }

    @Test
    public void opensLinksAndShowsNotices() throws Exception {
        receiver.onReceive(app, push("URL_VIEW_TYPE", "https://shop.example/news"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://shop.example/news"), view.getData());

        receiver.onReceive(app, push("NOTICE_TYPE", "{\"type\":1,\"data\":\"{\\\"title\\\":\\\"公告\\\",\\\"content\\\":\\\"今晚维护\\\"}\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = null;
        for (int i = 0; i < 50 && notice == null; i++) {
            Thread.sleep(50);
            notice = shadowOf(manager).getNotification(77);
        }
        assertNotNull(notice);
        assertEquals("今晚维护", shadowOf(notice).getContentText());
    }

    @Test
    public void tellsChannelAndPackageListenersAndKeepsPushedLogLines() {
        final List<String> heard = new ArrayList<>();
        VConnListenerManager.getInstance().getTcmConnectedListeners().put("im", new ChannelConnectionListener() {
            public void channelConnectSuccess() { heard.add("im up"); }
            public void channelConnectFails() { heard.add("im down"); }
        });
        VConnListenerManager.getInstance().getAppInstallListeners().add(new AppInstallListener() {
            public void removeApp(Context context, String packageName) { heard.add("removed " + packageName); }
            public void replaceApp(Context context, String packageName) { heard.add("replaced " + packageName); }
        });

        receiver.onReceive(app, push("com.alibaba.tcms.channel.CONNECTIONED", null).putExtra("push_channel_key", "ALL"));
        receiver.onReceive(app, push("com.alibaba.tcms.channel.CONNECTIONFAILS", null).putExtra("push_channel_key", "im"));
        receiver.onReceive(app, new Intent("android.intent.action.PACKAGE_FULLY_REMOVED", Uri.parse("package:com.other.app")));
        receiver.onReceive(app, push("com.alibaba.mobileim.LOGMONITOR", null)
                .putExtra("level", 4).putExtra("tag", "PushMonitor").putExtra("msg", "channel ok"));

        assertEquals(java.util.Arrays.asList("im up", "im down", "removed com.other.app"), heard);
        assertTrue(LogHelper.getLogSession("PushMonitor").contains("channel ok"));
    }
}
