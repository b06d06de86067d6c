/*
 * Reports which external push vendor the proxy factory chose for this context, and returns
 * PushOsType.UNKNOWN in place of null so callers never receive null.
 */
package com.alipay.pushsdk.thirdparty;

import android.content.Context;

import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.v2.ExternalPushProxyFactory;

public class ThirdPartyUtil {

    public static PushOsType getPlatform(Context context) {
        PushOsType osType = ExternalPushProxyFactory.getOrCreate(context).getType();
        if (osType == null) {
            osType = PushOsType.UNKNOWN;
        }
        return osType;
    }
}
