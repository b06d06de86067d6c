/*
 * Receives HMS push callbacks. A new token is reported through UtilForProxy.notifyTokenSuccess as
 * a HUAWEI token, and a token error is only logged. Each incoming message is wrapped in an intent
 * and started as a service within the same app, where MyHmsRemoteMessageService.onHandleIntent
 * reads it back from HMS_REMOTE_MSG_KEY.
 */
package com.mpaas.push.external.hms5;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsMessagingService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.d("mHMS.HmsMessagingService", token);
        UtilForProxy.notifyTokenSuccess(getApplicationContext(), token, PushOsType.HUAWEI);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        LogUtil.w("mHMS.HmsMessagingService", "onTokenError " + e.getMessage());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogUtil.d("mHMS.HmsMessagingService", "onRemote MessageReceived " + remoteMessage);
        dispatchRemoteMessage(getApplicationContext(), remoteMessage);
    }

    private static void dispatchRemoteMessage(Context context, RemoteMessage msg) {
        Intent intent = new Intent();
        final String packageName = context.getPackageName();
        // The action is the package name plus a fixed suffix, for example
        // a.b.push.action.HMS_REMOTE_MESSAGE_RECEIVED for package a.b. MyHmsRemoteMessageService
        // rebuilds the same string, so changing only one side makes it drop every message;
        // setPackage keeps delivery inside this app.
        intent.setAction(packageName + ".push.action.HMS_REMOTE_MESSAGE_RECEIVED");
        intent.setPackage(packageName);
        intent.addCategory(packageName);
        intent.putExtra(MyHmsRemoteMessageService.HMS_REMOTE_MSG_KEY, msg);
        OreoServiceUnlimited.startService(context, intent);
    }
}
