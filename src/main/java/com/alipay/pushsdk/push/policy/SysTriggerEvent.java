/*
 * Reacts to system events by choosing among a first connect, a heartbeat and a reconnect. A
 * create-connect time of 0 leads to connect, and a live connection only gets a heartbeat.
 * Otherwise trigger "17" clears the last-connected times and the waiting state and reconnects at
 * once. Other types start the reconnection thread only when ReconnectionTask.getWaitingCtrl() is
 * negative.
 */
package com.alipay.pushsdk.push.policy;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.ReconnectionTask;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.util.TimeUtils;
import com.alipay.pushsdk.util.log.LogUtil;

public class SysTriggerEvent extends Trigger {

	public SysTriggerEvent(PushManager manager) {
		super(manager);
	}

	@Override
	public void onExecute() {
		long lastConnect=mPushManager.getCreateConnectTime();
		long lastTime=PushCtrlConfiguration.getLastConnectedTime();
	    // lostedTime is computed only for the log line.
	    long lostedTime=System.currentTimeMillis()-lastTime;
		LogUtil.d("sysTriggerEvent_onExecute isConnected="+mPushManager.isConnected()+", lostedTime="+lostedTime+", lastConnectedTime="+TimeUtils.timeLong2Date(lastTime)+", lastCreateConnectTime="+TimeUtils.timeLong2Date(lastConnect));
		if (0==lastConnect) {
			LogUtil.d("start connect "+"SysTriggerEvent " +"pushtrack:"+triggerTrackCode);
			mPushManager.connect();
		}else if (mPushManager.isConnected()) {
			LogUtil.d("submit heartbeat "+"SysTriggerEvent " +"pushtrack:"+triggerTrackCode);
			mPushManager.submitHeartBeatTask();
		}else{				
			// "17": the service was found killed, reconnect right away
			if ("17".equals(getTrigger())) {
				LogUtil.d("start reconnect "+"SysTriggerEvent " +"pushtrack:"+triggerTrackCode);
				mPushManager.setLastConnectedTime(0);
				PushCtrlConfiguration.setLastConnectedTime(0);
				ReconnectionTask.resetWaitingTime();
				mPushManager.startReconnectionThread();
			}else{
				LogUtil.d("no connect "+"SysTriggerEvent " +"pushtrack:"+triggerTrackCode);
				// With a waiting value of 0 or more, this trigger starts nothing.
				if (ReconnectionTask.getWaitingCtrl()<0) {
					LogUtil.d("start reconnect "+"SysTriggerEvent " +"pushtrack:"+triggerTrackCode);
					mPushManager.startReconnectionThread();
				}
			}
		}
	}
	
}
