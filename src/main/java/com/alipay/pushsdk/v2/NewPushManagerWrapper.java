/*
 * Adapts the IPushManagerProxy lifecycle onto a ConnectionManager that each wrapper creates in its
 * constructor. onCreate connects, onStop disconnects, and onStart ignores its Intent.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.v2.conn.ConnectionManager;

public class NewPushManagerWrapper implements IPushManagerProxy {
    private final ConnectionManager mConnectionManager;

    public NewPushManagerWrapper(Context context) {
        mConnectionManager = new ConnectionManager(context);
    }

    @Override
    public void onCreate() {
        mConnectionManager.connect();
    }

    @Override
    public void onStop() {
        mConnectionManager.disconnect();
    }

    /**
     * Because start does nothing, a connection is opened only by onCreate.
     */
    @Override
    public void onStart(Intent intent) {
        // no-op
    }
}
