/*
 * Returns the vivo PushProxy singleton only when the vivo client reports support. Otherwise it
 * logs and returns null, so callers must handle a null proxy.
 */
package com.mpaas.push.external.vivo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

/**
 * 创建 vivo 推送代理
 *
 */
public class Creator {

    private static final String TAG = "mVIVO:Creator";

    public static IExternalPushProxy create(Context context) {

        VivoPushManager vivoPushManager = VivoPushManager.getInstance(context);
        if (vivoPushManager.isSupported()) {
            return PushProxy.get(context);
        } else {
            LogUtil.d(TAG, "vivo push is not supported on this device.");
        }
        return null;
    }

}
