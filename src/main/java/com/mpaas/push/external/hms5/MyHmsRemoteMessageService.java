/*
 * Base intent service for messages forwarded by HmsMessagingService. It initializes LogUtil on
 * creation and accepts only intents whose action is the package name plus
 * .push.action.HMS_REMOTE_MESSAGE_RECEIVED. It then passes the RemoteMessage stored under
 * HMS_REMOTE_MSG_KEY to the subclass hook. A null intent, any other action or a missing message
 * never reaches the hook.
 */
package com.mpaas.push.external.hms5;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.content.OreoServiceUnlimitedIntentService;
import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.hms.push.RemoteMessage;

public  abstract class MyHmsRemoteMessageService extends OreoServiceUnlimitedIntentService {
    /**
     * The same key HmsMessagingService.dispatchRemoteMessage uses when it stores the message in
     * the intent.
     */
    public static final String HMS_REMOTE_MSG_KEY = "HMS_REMOTE_MSG_KEY";
    public MyHmsRemoteMessageService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null == intent) {
            LogUtil.e("mHms:RemoteMessageService", "intent is null.");
            return;
        }

        String action = intent.getAction();
        String packageName = getPackageName();
        LogUtil.d("mHms:RemoteMessageService", "intent action:" + action
                + " intent packageName:" + packageName);
        if (!TextUtils.equals(action, packageName + ".push.action.HMS_REMOTE_MESSAGE_RECEIVED")) {
            return;
        }

        // getParcelableExtra returns null when the extra is absent, hence the null branch below.
        RemoteMessage msg = intent.getParcelableExtra(HMS_REMOTE_MSG_KEY);
        if (msg != null) {
            LogUtil.d("mHms:RemoteMessageService", "get remote message id:" + msg.getMessageId());
            onHandleRemoteMessageReceive(msg);
        } else {
            LogUtil.d("mHms:RemoteMessageService", "get remote message null");
        }
    }

    protected abstract void onHandleRemoteMessageReceive(RemoteMessage msg);
}
