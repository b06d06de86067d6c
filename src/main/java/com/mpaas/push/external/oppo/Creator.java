/*
 * Returns the OPPO proxy singleton only when PushManager2 reports a usable adapter on this device,
 * and otherwise returns null, so callers must check the result.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

/**
 *创建OPPO推送对象,设备不支持OPPO推送时返回null。
 */
public class Creator {

	public static IExternalPushProxy create(Context context) {
        PushManager2 pushManager = PushManager2.getInstance(context);
		if (pushManager.isSupported()) {
			return OppoPushProxy.getInstance(context);
		} else {
			LogUtil.d("mOPPO:Creator", "not support OPPO push on this device.");
			return null;
		}
	}
}
