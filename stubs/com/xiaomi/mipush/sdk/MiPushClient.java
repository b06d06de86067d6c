// Stand-in for the Xiaomi push SDK (device service, not rebuilt here): a register call is answered
// with a per-install registration id, broadcast to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import com.ut.device.UTDevice;

import java.util.Collections;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage("register", 0, null,
                Collections.singletonList("mi" + UTDevice.getUtdid(context)));
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }
}
