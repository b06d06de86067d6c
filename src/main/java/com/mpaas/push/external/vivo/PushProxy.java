/*
 * Exposes vivo push as an IExternalPushProxy singleton. init hands off to
 * VivoPushManager.initPush. processMessage turns a received intent into NotifierInfo, reading the
 * payload from the older extra key first and the "customize" key second. getType always reports
 * PushOsType.VIVO, and VivoPushManager uses that value when reporting the token.
 */
package com.mpaas.push.external.vivo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

public class PushProxy implements IExternalPushProxy {

    private static final String TAG = "mVIVO:PushProxy";

    private Context mContext;
    private static PushProxy sProxy;
    public static final String VIVO_PUSH_MSG_KEY = "vivo_push_msg_key";
    public static final String VIVO_PUSH_MSG_KEY_NEW = "customize";

    /**
     * Created lazily on first call. The first caller's context is kept, and contexts passed later
     * are ignored.
     */
    public static PushProxy get(Context context) {
        if (sProxy == null) {
            sProxy = new PushProxy(context);
        }
        return sProxy;
    }

    private PushProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public void init() {
        VivoPushManager.getInstance(mContext).initPush();
    }

    @Override
    public void init(RegisterInfo registerInfo) {
        // The RegisterInfo argument is not used; both init overloads behave the same.
        init();
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {

        if (null == intent) {
            LogUtil.d(TAG, "vivo intent null. Stop here.");
            return null;
        }

        String data = intent.getStringExtra(PushProxy.VIVO_PUSH_MSG_KEY);
        // A null or empty value under the older key falls back to the "customize" key.
        if (TextUtils.isEmpty(data)) {
            LogUtil.d(TAG, "vivo message does not have " + PushProxy.VIVO_PUSH_MSG_KEY + " key. Stop here.");
            data = intent.getStringExtra(PushProxy.VIVO_PUSH_MSG_KEY_NEW);
            if (TextUtils.isEmpty(data)) {
                LogUtil.d(TAG, "vivo message does not have " + PushProxy.VIVO_PUSH_MSG_KEY_NEW + " key. Stop here.");
                // Null is returned when both keys are null or empty, so NotifierInfo is only built
                // from a non-empty payload.
                return null;
            }
        }

        LogUtil.d(TAG, "receive message from vivo server " + data);
        return NotifierInfo.create(data);
    }

    @Override
    public PushOsType getType() {
        return PushOsType.VIVO;
    }

}
