// Stand-in for the vivo push SDK (device service, not rebuilt here): the receiver base hands what
// the push service broadcasts to the methods that the app overrides.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    public static final String KEY_REG_ID = "reg_id";
    public static final String KEY_CLICKED = "clicked_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(KEY_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(KEY_REG_ID));
        }
        UPSNotificationMessage clicked = (UPSNotificationMessage) intent.getSerializableExtra(KEY_CLICKED);
        if (clicked != null) {
            onNotificationMessageClicked(context, clicked);
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);
}
