package com.alipay.pushsdk.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.alipay.pushsdk.util.log.LogUtil;

import java.util.List;

/**
 * Starts one of the app's services; on Android 8+, where the system refuses to start a service
 * from the background, it is started as a foreground service instead.
 */
public class OreoServiceUnlimited {
    private static final String TAG = "mPush.OreoService";

    public static void startService(Context context, Intent intent) {
        if (intent.getComponent() == null) {
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services == null || services.isEmpty()) {
                LogUtil.w(TAG, "no service handles " + intent);
                return;
            }
            ServiceInfo info = services.get(0).serviceInfo;
            intent.setClassName(info.packageName, info.name);
        }
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT < 26) {
                throw e;
            }
            LogUtil.d(TAG, "background start refused, starting in the foreground: " + intent);
            context.startForegroundService(intent);
        }
    }
}
