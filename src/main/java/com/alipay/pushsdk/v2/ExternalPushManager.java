/*
 * Initializes the external push channel once per process through a lazily created singleton. init
 * asks ExternalPushProxyFactory for a proxy and passes the given RegisterInfo to it. Calls made
 * after that return at once.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;

import com.alipay.pushsdk.RegisterInfo;

public class ExternalPushManager {
    private final Context mContext;
    private volatile IExternalPushProxy mExternalPushProxy;

    private static ExternalPushManager sInstance;

    public void init() {
        init(null);
    }

    /**
     * Synchronized with a null check, so only the first call reaches the proxy. A later call with
     * different RegisterInfo is ignored.
     */
    public synchronized void init(RegisterInfo info) {
        if (mExternalPushProxy != null) {
            return;
        }
        mExternalPushProxy = ExternalPushProxyFactory.getOrCreate(mContext);
        // 初始化外部推送通道
        mExternalPushProxy.init(info);
    }

    private ExternalPushManager(Context context) {
        // Keeps the application context, so the process-long singleton does not hold a
        // shorter-lived context.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized ExternalPushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExternalPushManager(context);
        }
        return sInstance;
    }

}
