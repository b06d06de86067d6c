/*
 * Defines a vendor push channel: it reports its OS type, initializes with or without registration
 * info, and converts an incoming Intent into NotifierInfo.
 */
package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

public interface IExternalPushProxy {
    PushOsType getType();

    void init(RegisterInfo info);

    void init();

    NotifierInfo processMessage(Intent intent);
}
