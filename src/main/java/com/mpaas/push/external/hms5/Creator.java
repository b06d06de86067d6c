/*
 * Returns the shared HmsPushProxy only when the system property ro.build.version.emui is
 * non-empty, and null otherwise, so callers must check for null.
 */
package com.mpaas.push.external.hms5;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.v2.IExternalPushProxy;

import java.lang.reflect.Method;

public class Creator {
    public static IExternalPushProxy create(Context context) {
        if (isHuaweiDevice()) {
            return HmsPushProxy.getInstance(context);
        }
        return null;
    }

    private static boolean isHuaweiDevice() {
        return !TextUtils.isEmpty(getEmuiVersion());
    }

    /**
     * Reads android.os.SystemProperties.get by reflection; any failure is printed and yields an
     * empty string, which isHuaweiDevice treats as false.
     */
    private static String getEmuiVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            String version = (String) method.invoke(cls, "ro.build.version.emui");
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }
}
