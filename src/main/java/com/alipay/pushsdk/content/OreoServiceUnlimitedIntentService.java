package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * The IntentService base of the services that OreoServiceUnlimited starts: on Android 8+ it runs in
 * the foreground while it works, as a service started in the foreground must.
 */
public abstract class OreoServiceUnlimitedIntentService extends IntentService {
    private static final String CHANNEL_ID = "mpaas_service";
    private static final int NOTIFICATION_ID = 9999;

    public OreoServiceUnlimitedIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            // Creating a channel that already exists leaves it in place, so each create may do it.
            // Minimum importance keeps the notification quiet.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build();
            // This is called in onCreate, before onHandleIntent runs, so a start by
            // startForegroundService is answered in time.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the notification when the service ends, so it does not stay behind.
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        super.onDestroy();
    }
}
