/*
 * Handles vivo push callbacks: registration ids are only logged, and a tapped notification is
 * passed on to MPaaSNcActivity. A click is forwarded only when its skip type is 3 and its skip
 * content names MPaaSNcActivity, ignoring case. Its params must also contain
 * VIVO_PUSH_MSG_KEY_NEW. That payload is then put into the Intent under VIVO_PUSH_MSG_KEY.
 */
package com.alipay.pushsdk.thirdparty.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.thirdparty.MPaaSNcActivity;
import com.alipay.pushsdk.util.log.LogUtil;
import com.mpaas.push.external.vivo.PushProxy;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class PushMessageReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = "mVIVO:MessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.d(TAG, "received registration id = " + regId);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtil.d(TAG,  msg.getTitle());
        LogUtil.d(TAG,  msg.getSkipContent());
        if (msg.getSkipType() == 3 && MPaaSNcActivity.class.getName().equalsIgnoreCase(msg.getSkipContent())) {
            Map<String, String> extras = msg.getParams();
            if (extras.containsKey(PushProxy.VIVO_PUSH_MSG_KEY_NEW)) {
                String payload = extras.get(PushProxy.VIVO_PUSH_MSG_KEY_NEW);
                Intent intent = new Intent(context, MPaaSNcActivity.class);
                intent.putExtra(PushProxy.VIVO_PUSH_MSG_KEY, payload);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as this receiver's; an Activity context does not need
                // it.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                LogUtil.d(TAG, "The message does not contain extra parameters. Just stop here.");
            }
        } else {
            LogUtil.d(TAG, "Not a valid message, skip here.");
        }
    }
}
