/*
 * Builds the two broadcast intents that a posted notification carries, one for a tap and one for a
 * dismissal. Both name UserActionReceiver explicitly, are limited to this app's package and carry
 * the push message under "mp_push_msg".
 */
package com.alipay.pushsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.MPPushMsg;

public class IntentHelper {

    public static Intent createUserClickIntent(Context context, MPPushMsg message) {
        Intent intent = new Intent(context, UserActionReceiver.class);
        intent.setAction("mpaas.push.action.MESSAGE_CLICKED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("mp_push_msg", message);
        return intent;
    }

    /**
     * This differs from the click intent only by its action, so the receiver can tell the two
     * apart only by action.
     */
    public static Intent createUserIgnoreIntent(Context context, MPPushMsg message) {
        Intent intent = new Intent(context, UserActionReceiver.class);
        intent.setAction("mpaas.push.action.MESSAGE_IGNORED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("mp_push_msg", message);
        return intent;
    }
}
