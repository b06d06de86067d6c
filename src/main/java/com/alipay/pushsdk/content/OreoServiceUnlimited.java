package com.alipay.pushsdk.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Starts the app's service that an intent names; on Android 8+, where the system refuses to start a
 * service from the background, it is started as a foreground service instead.
 */
public class OreoServiceUnlimited {
    private static final String TAG = "mPush.OreoService";

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Before Android 8 there is no foreground fallback, so the exception goes back to the
            // caller.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw e;
            }
            LogUtil.d(TAG, "background start refused, starting in the foreground: " + intent);
            // The started service must then call startForeground soon or the system stops the app.
            // OreoServiceUnlimitedIntentService does this in onCreate.
            context.startForegroundService(intent);
        }
    }
}
