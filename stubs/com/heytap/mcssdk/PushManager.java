// Stand-in for the older OPPO push SDK, mcssdk (device service, not rebuilt here): supported on an
// OPPO device only; a register call is answered with code 0 and a per-install registration id.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushCallback;
import com.ut.device.UTDevice;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        getRegister();
    }

    public void getRegister() {
        if (callback != null) {
            callback.onRegister(0, "oppo" + UTDevice.getUtdid(context));
        }
    }

    public void requestNotificationPermission() {
    }

    public void getNotificationStatus() {
        if (callback != null) callback.onGetNotificationStatus(0, 0);
    }

    public void getPushStatus() {
        if (callback != null) callback.onGetPushStatus(0, 0);
    }
}
