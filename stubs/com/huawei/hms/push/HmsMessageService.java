// Stand-in for Huawei Mobile Services (device service, not rebuilt here): the service base hands
// what HMS delivers (a new token, or a data message) to the methods that the app overrides.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(KEY_TOKEN)) {
                onNewToken(intent.getStringExtra(KEY_TOKEN));
            }
            RemoteMessage message = intent.getParcelableExtra(KEY_MESSAGE);
            if (message != null) {
                onMessageReceived(message);
            }
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
