/*
 * The token is sent to a service of this app by an intent whose action and category are built from
 * the package name, started through OreoServiceUnlimited so it also starts from the background on
 * Android 8+. Messages go to PushUtil with a clicked flag, and a null message stops here.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * Hands what a vendor channel gets (its token, its messages) to the app's push message service.
 */
public class UtilForProxy {
    /**
     * Appended to the package name, e.g. com.x gives "com.x.push.action.THIRD_PARTY_TOKEN", the
     * action YuPushMsgService matches.
     */
    public static final String ACTION_THIRD_PARTY_TOKEN = ".push.action.THIRD_PARTY_TOKEN";
    public static final String KEY_TOKEN = "push_third_token";
    public static final String KEY_TYPE = "push_third_type";

    public static void notifyTokenSuccess(Context context, String token, PushOsType type) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(packageName + ACTION_THIRD_PARTY_TOKEN);
        intent.setPackage(packageName);
        // A service matches only if its intent filter also declares the package name as a
        // category.
        intent.addCategory(packageName);
        intent.putExtra(KEY_TOKEN, token);
        // The channel goes as its int number; the reader falls back to UNKNOWN's 0 when it is
        // missing.
        intent.putExtra(KEY_TYPE, type.value());
        OreoServiceUnlimited.startService(context, intent);
    }

    public static void notifyProxyMessage(Context context, NotifierInfo info, boolean clicked) {
        if (info == null) {
            LogUtil.d("mPush.UtilForProxy", "no message to hand on.");
            return;
        }
        PushUtil.startPushMsgService(context, info, clicked);
    }
}
