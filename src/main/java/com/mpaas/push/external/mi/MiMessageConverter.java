/*
 * convert reads the MiPushMessage serialized into an intent under PushMessageHelper.KEY_MESSAGE,
 * and toMessage reads one directly. Both give null for a missing message or for content that
 * NotifierInfo rejects. deliverPassThrough hands the message on as not clicked, and UtilForProxy
 * only logs a null.
 */
package com.mpaas.push.external.mi;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageHelper;

/**
 * Turns a Xiaomi message, whose content is the vendor payload {"k", "bData"}, into a NotifierInfo.
 */
public class MiMessageConverter {

    public static NotifierInfo toMessage(MiPushMessage msg) {
        return msg == null ? null : NotifierInfo.create(msg.getContent());
    }

    public static NotifierInfo convert(Intent intent) {
        Object msg = intent == null ? null : intent.getSerializableExtra(PushMessageHelper.KEY_MESSAGE);
        // The instanceof check also covers a null intent or a missing extra.
        return msg instanceof MiPushMessage ? toMessage((MiPushMessage) msg) : null;
    }

    public static void deliverPassThrough(Context context, MiPushMessage msg) {
        UtilForProxy.notifyProxyMessage(context, toMessage(msg), false);
    }
}
