package com.mpaas.push.external.mi;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.v2.IExternalPushProxy;

import java.lang.reflect.Method;

/**
 * Creates the Xiaomi push proxy on a Xiaomi device (one with a MIUI version), else null.
 */
public class Creator {
    public static IExternalPushProxy create(Context context) {
        // Only a device that reports a MIUI version gets the Xiaomi proxy. Others get null.
        if (!TextUtils.isEmpty(getMiuiVersion())) {
            return MiPushProxy.getInstance(context);
        }
        return null;
    }

    private static String getMiuiVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            // get is static, so the first argument passed to invoke is ignored.
            return (String) method.invoke(cls, "ro.miui.ui.version.name");
        } catch (Throwable t) {
            return "";
        }
    }
}
