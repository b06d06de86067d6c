/*
 * On a network change, sends a heartbeat over a live connection, or otherwise restarts
 * reconnection with a reset wait.
 */
package com.alipay.pushsdk.push.policy;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.util.TimeUtils;
import com.alipay.pushsdk.util.log.LogUtil;

public class SysTriggerNetChange extends Trigger {

	public SysTriggerNetChange(PushManager manager) {
		super(manager);
	}

	@Override
	public void onExecute() {
		//网络变化时，立刻连接
		long lastTime=PushCtrlConfiguration.getLastConnectedTime();
		long lostedTime=System.currentTimeMillis()-lastTime;
		LogUtil.d("netTriggerEvent_"+"onExecute " + "lostedTime="+lostedTime+", isConnected=" + mPushManager.isConnected() + ", lastConnectedTime=" +TimeUtils.timeLong2Date(lastTime)+" pushtrack"+triggerTrackCode);
		if(mPushManager.isConnected()){
			LogUtil.d("submit heartbeat "+"SysTriggerNetChange "+"pushtrack"+triggerTrackCode);
			mPushManager.submitHeartBeatTask();
		}else{
			LogUtil.d("start reconnect "+"SysTriggerNetChange "+"pushtrack"+triggerTrackCode);
			// This stamps the create-connect time that SysTriggerEvent compares with 0 when it
			// decides on a first connect, so the value is no longer 0.
			mPushManager.setCreateConnectTime(System.currentTimeMillis());
			mPushManager.resetWaitingTime();
			mPushManager.startReconnectionThread();
		}

	}
	
}
