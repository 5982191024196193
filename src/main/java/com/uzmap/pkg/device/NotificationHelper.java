/*
 * Shows, schedules and cancels notifications for the app through a single, lazily created
 * instance. showNotification passes timed requests to scheduleNotification, which turns the
 * trigger JSON into an AlarmScheduler call. Any other request becomes a notification posted at
 * once through the system NotificationManager. NotificationCenter supplies the ids and the content
 * intents, and the id that showNotification returns is the kind cancelNotification takes.
 */
package com.uzmap.pkg.device;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.uzmap.pkg.uzapp.NotificationCenter;
import com.uzmap.pkg.uzcore.CoreConfig;
import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.alarm.AlarmScheduler;
import com.uzmap.pkg.uzcore.uzmodule.params.NotificationParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知栏、本地推送、震动及闪光功能管理器
 */
public class NotificationHelper {

    private static NotificationHelper instance;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (null == instance) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Returns the alarm id, or -1 when validation fails or scheduling throws. A zero or missing
     * time means a recurring clock-time trigger, so hour must be 0–23 and minutes 0–59; for
     * example, hour 24 returns -1. With a non-zero time, hour and minutes pass through unchecked.
     * A missing daysOfWeek becomes an empty array.
     */
    protected int scheduleNotification(NotificationParams param) {
        JSONObject trigger = param.trigger;
        long time = trigger.optLong("time", 0);
        int hour = trigger.optInt("hour", 0);
        int minutes = trigger.optInt("minutes", 0);
        if (0L == time) {
            if (hour < 0 || hour > 23 || minutes < 0 || minutes > 59) {
                return -1;
            }
        }
        JSONArray array = trigger.optJSONArray("daysOfWeek");
        int length = null != array ? array.length() : 0;
        int[] daysOfWeek = new int[length];
        for (int i = 0; i < daysOfWeek.length; i++) {
            daysOfWeek[i] = array.optInt(i);
        }
        boolean openApp = trigger.optBoolean("openApp", false);
        // When param.extra is present, the openApp flag is written into that object itself, so the
        // caller's JSON gains the key.
        JSONObject userInfo = param.extra;
        if (null == userInfo) {
            userInfo = new JSONObject();
        }
        try {
            userInfo.put("openApp", openApp);
        } catch (Exception e) {
        }
        int notifyId = -1;
        try {
            notifyId = AlarmScheduler.schedule(CoreContext.getInstance().getContext(), hour, minutes, daysOfWeek, time, userInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyId;
    }

    public int showNotification(NotificationParams param) {
        if (param != null && param.isTimed()) {
            return scheduleNotification(param);
        }
        // A sound of null or "default" selects DEFAULT_SOUND; any other value adds no default
        // sound here. With sound "default" and light true, defaults ends up as 1 | 4 = 5.
        String sound = param.sound;
        int defaults = 0;
        if (sound == null || "default".equals(sound)) {
            defaults = Notification.DEFAULT_SOUND;
        }
        if (param.light) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        String title = param.getTitle();
        String content = param.getContent();
        Context ctx = CoreContext.getInstance().getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker("");
        builder.setAutoCancel(true);
        NotificationCenter provider = NotificationCenter.getInstance();
        // Non-notify notifications keep this id; notify ones may replace it below.
        int notifyId = provider.nextNotifyId(false);
        builder.setSmallIcon(CoreConfig.getInstance().appInfo.icon);
        // Content intent and app-name ticker are set only for isNotify(); otherwise
        // the ticker stays "".
        if (param.isNotify()) {
            int icon = CoreConfig.getInstance().appInfo.icon;
            String target = param.getTarget();
            boolean foreground = param.isForeground();
            // Background targets take their id from nextNotifyId(true) instead, so the content
            // intent and the posted notification share that id.
            if (!foreground) {
                notifyId = provider.nextNotifyId(true);
            }
            builder.setContentIntent(provider.createContentIntent(ctx, target, foreground, notifyId));
            builder.setSmallIcon(icon);
            builder.setTicker(UZCoreUtil.getAppName());
        }
        long[] vibrate = param.vibrate;
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        // defaults never includes DEFAULT_VIBRATE, so a vibrate pattern set above is not
        // overridden.
        builder.setDefaults(defaults);
        Notification notification = builder.build();
        NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification.
        mgr.notify(notifyId, notification);
        return notifyId;
    }

    /**
     * Delegates to NotificationCenter with an id such as the one showNotification returns.
     */
    public void cancelNotification(int id) {
        NotificationCenter provider = NotificationCenter.getInstance();
        provider.cancel(CoreContext.getInstance().getContext(), id);
    }

}
