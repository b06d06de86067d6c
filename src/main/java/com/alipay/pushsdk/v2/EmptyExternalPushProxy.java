/*
 * Provides a do-nothing IExternalPushProxy for when no vendor channel is available. Both init
 * methods are empty, and getType and processMessage return null, so callers must handle null from
 * this proxy.
 */
package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

class EmptyExternalPushProxy implements IExternalPushProxy {
    @Override
    public PushOsType getType() {
        return null;
    }

    @Override
    public void init(RegisterInfo info) {

    }

    @Override
    public void init() {

    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        return null;
    }
}
