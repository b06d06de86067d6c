/*
 * A click whose intent carries no message, and any other action, are only logged as a debug line,
 * so they leave no trace unless LogUtil.DEBUG_ENABLE is on.
 */
package com.alipay.pushsdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Gets what the user did with a notification (IntentHelper's intents): a click opens the message.
 */
public class UserActionReceiver extends BroadcastReceiver {
    private static final String TAG = "mPush.UserActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MPPushMsg msg = intent.getParcelableExtra("mp_push_msg");
        if ("mpaas.push.action.MESSAGE_CLICKED".equals(intent.getAction()) && msg != null) {
            PushUtil.openUrl(context, msg);
        } else {
            LogUtil.d(TAG, intent.getAction() + ": " + msg);
        }
    }
}
