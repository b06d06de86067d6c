/*
 * On a restart trigger, connects directly when the manager reports front policy or the always flag
 * from the server config is set; otherwise leaves it to the reconnection thread.
 */
package com.alipay.pushsdk.push.policy;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.util.log.LogUtil;

public class SysTriggerRestart  extends Trigger {

	public SysTriggerRestart(PushManager manager) {
		super(manager);
	}

	@Override
	public void onExecute() {
		// 判断控制策略，控制自启动的开关
		if (mPushManager.isFrontPolicy() || PushCtrlConfiguration.getAlwaysCtrlFlag()) {
			mPushManager.connect();
			LogUtil.d("usertrigger onExecute push connect " + "pushtrack:"+triggerTrackCode);
		} else {
			mPushManager.startReconnectionThread();
			LogUtil.d("usertrigger onExecute push reconnect " + "pushtrack:"+triggerTrackCode);
		}

	}
	
}
