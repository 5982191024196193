package com.alibaba.tcms.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for the Alibaba TCMS push SDK's notice display (not served by the registry): a pushed
 * notice is posted as a notification (id = the message id) with the app's icon; a tap sends the
 * notice's action, or opens the app; vibrate and tip turn on the vibration and the sound.
 */
public class PushNotificationManager {

    private static final String CHANNEL = "tcms_push";

    private static PushNotificationManager instance;

    private final Context context;

    private PushNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }
        return instance;
    }

    public void showNotification(NoticeVO notice) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = notice.action != null ? new Intent(notice.action)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (int) notice.msgId;
        int defaults = (notice.vibrate ? Notification.DEFAULT_VIBRATE : 0) | (notice.tip ? Notification.DEFAULT_SOUND : 0);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notice.title)
                .setContentText(notice.content)
                .setWhen(notice.notifyTime > 0 ? notice.notifyTime : System.currentTimeMillis())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }
}
