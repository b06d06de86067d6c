/*
 * Handles the registration reply (ID 0). It marks the manager registered, refreshes the
 * last-connected time, checks the JSON "result" field and starts the heartbeat alarm.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.PacketIDFilter;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPacketListenerImpl implements PacketListener {
	private final static String LOGTAG=LogUtil.makeLogTag(RegisterPacketListenerImpl.class);
	private final PushManager pushManager;
	
	public RegisterPacketListenerImpl(PushManager manager){
		pushManager = manager;
	}
	
	@Override
	public void processPacket(Packet packet) {
		
		PacketIDFilter regFilter = new PacketIDFilter(0);
		if(regFilter.accept(packet))
    	{
			boolean regResult = true;
			
			// Registration is set before the data is read, and only a JSON parse failure clears it
			// again.
			pushManager.setRegistered(true);
			PushCtrlConfiguration.setLastConnectedTime(System.currentTimeMillis());
			this.pushManager.setLastConnectedTime(System.currentTimeMillis());
			String respStr  = packet.getData();
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(respStr);
				String result = jsonObj.optString("result");
				// Only the exact string "100" counts as success. Any other value, or a missing
				// field read as "", sets regResult false and skips the heartbeat alarm, though the
				// waiting time is still reset.
				if (null != result && result.equals("100") )
					LogUtil.d(LOGTAG,"processPacket result=100");
				else
					regResult = false;
				pushManager.resetWaitingTime();
			} catch (JSONException e) {
				pushManager.setRegistered(false);
				LogUtil.e(e);
			}
				
			if (regResult) {
				pushManager.startHeartAlarmTimer();
			}
    	}
	}

}
