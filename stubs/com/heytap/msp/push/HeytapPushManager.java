// Stand-in for the OPPO (Heytap) push SDK (device service, not rebuilt here): supported on an OPPO
// device only. A register call with an app key and secret is answered with code 0 and a
// per-install registration id; one without them fails (code -2). getRegister answers again.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.ut.device.UTDevice;

public class HeytapPushManager {
    private static Context context;
    private static ICallBackResultService callback;

    public static void init(Context c, boolean debug) {
        context = c.getApplicationContext();
    }

    public static boolean isSupportPush(Context c) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSupportPush() {
        return isSupportPush(context);
    }

    public static void register(Context c, String appKey, String appSecret, ICallBackResultService cb) {
        callback = cb;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            cb.onRegister(-2, null);
        } else {
            getRegister();
        }
    }

    public static void getRegister() {
        if (callback != null) {
            callback.onRegister(0, "oppo" + UTDevice.getUtdid(context));
        }
    }

    public static void requestNotificationPermission() {
    }

    public static void getNotificationStatus() {
        if (callback != null) callback.onGetNotificationStatus(0, 0);
    }

    public static void getPushStatus() {
        if (callback != null) callback.onGetPushStatus(0, 0);
    }
}
