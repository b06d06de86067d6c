/*
 * Connects the MiPushClient library to the push SDK through IExternalPushProxy. init registers
 * with an app id and key, processMessage turns an incoming Intent into a NotifierInfo through
 * MiMessageConverter, and getType reports XIAOMI. A single instance is kept in a static field and
 * holds the first Context it was given.
 */
package com.mpaas.push.external.mi;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送接入入口
 */

public final class MiPushProxy implements IExternalPushProxy {

    private Context context;

    private static MiPushProxy instance;

    public static MiPushProxy getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        // The instance is created lazily without locking, and later calls ignore their context
        // argument.
        if (instance == null) {
            instance = new MiPushProxy(context);
        }
        return instance;
    }

    private MiPushProxy(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        try {
            // Both values come from the app's meta-data. Any exception from reading, trimming or
            // registering is caught and only logged, so it does not reach the caller.
            String appId = PushUtil.getMetaData(context, "xiaomi_appid").trim();
            String appKey = PushUtil.getMetaData(context, "xiaomi_appkey").trim();

            MiPushClient.registerPush(context, appId, appKey);
        } catch (Exception e) {
            LogUtil.d("mMi:MiPushProxy", "Exception init: " + e);
        }
    }

    @Override
    public void init(RegisterInfo info) {
        // Falls back to the meta-data path unless both the id and the key are set. Values here are
        // not trimmed, and exceptions from registerPush are not caught.
        if (info == null || info.getXiaomi_appId() == null || info.getXiaomi_appKey() == null) {
            init();
        } else {
            MiPushClient.registerPush(context, info.getXiaomi_appId(), info.getXiaomi_appKey());
        }
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        // An Intent the converter cannot turn into a NotifierInfo yields null, and nothing is
        // logged for it.
        NotifierInfo info = MiMessageConverter.convert(intent);
        if (info == null) {
            return null;
        }
        LogUtil.d("mMi:MiPushProxy", "processMessage " + info.toString());
        return info;
    }

    @Override
    public PushOsType getType() {
        return PushOsType.XIAOMI;
    }
}
