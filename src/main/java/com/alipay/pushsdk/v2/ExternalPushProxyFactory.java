/*
 * Picks a vendor push proxy by reflection. It tries each creator class name in order, calls that
 * class's static create(Context), and caches the first non-null result. If none works, it caches
 * an EmptyExternalPushProxy instead. Because the cache is static and access is synchronized, every
 * call after the first returns the same instance, even the empty one.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;

import java.lang.reflect.Method;

public class ExternalPushProxyFactory {
    private static final String TAG = "mPush.PushProxyFactory";
    private static IExternalPushProxy savedProxy;
    /**
     * Order sets priority: if both the fcm and mi creators are present, fcm wins.
     */
    private static final String[] EXTERNAL_NAMES = new String[]{
        "com.mpaas.push.external.fcm.Creator",
        "com.mpaas.push.external.hms.Creator",
        "com.mpaas.push.external.hms5.Creator",
        "com.mpaas.push.external.mi.Creator",
        "com.mpaas.push.external.vivo.Creator",
        "com.mpaas.push.external.oppo.Creator"
    };

    public synchronized static IExternalPushProxy getOrCreate(Context context) {
        if (savedProxy != null) {
            return savedProxy;
        }

        for (String name : EXTERNAL_NAMES) {
            IExternalPushProxy proxy = createInternal(context.getApplicationContext(), name);
            if (proxy != null) {
                LogUtil.d(TAG, "found proxy " + name);
                savedProxy = proxy;
                break;
            }
        }

        // The fallback is cached too, so a creator that becomes available later is never tried.
        if (savedProxy == null) {
            savedProxy = new EmptyExternalPushProxy();
            LogUtil.d(TAG, "no proxy, use EmptyExternalPushProxy");
        }
        return savedProxy;
    }

    /**
     * Returns null for any Throwable, including a missing class, a missing method or a failed
     * cast, and logs a warning. A creator that itself returns null also yields null, but without a
     * warning.
     */
    private static IExternalPushProxy createInternal(Context context, String clazzName) {
        try {
            Class<?> creator = Class.forName(clazzName);
            Method createMethod = creator.getMethod("create", Context.class);
            // invoke with a null receiver requires create to be a static method.
            return (IExternalPushProxy) createMethod.invoke(null, context);
        } catch (Throwable e) {
            LogUtil.w(TAG, "problem using " + clazzName + " to create external push proxy: " + e.getMessage());
            return null;
        }
    }
}
