/*
 * Handles heartbeat packets (ID 3). Each accepted packet refreshes the last-connected time in both
 * PushCtrlConfiguration and PushManager, answers server-sent requests and restarts the heartbeat
 * alarm.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.PacketIDFilter;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.packet.PacketHdrVer3;
import com.alipay.pushsdk.util.log.LogUtil;

public class HeartBeatPacketListenerImpl implements PacketListener {
	
	private static final String LOGTAG = LogUtil.makeLogTag(HeartBeatPacketListenerImpl.class);
	private final PushManager pushManager;
	public HeartBeatPacketListenerImpl(PushManager pushManager){
		this.pushManager = pushManager;
	}

	@Override
	public void processPacket(Packet packet) {
		PacketIDFilter hbFilter = new PacketIDFilter(3);
		if(hbFilter.accept(packet)) {
			PushCtrlConfiguration.setLastConnectedTime(System.currentTimeMillis());
			this.pushManager.setLastConnectedTime(System.currentTimeMillis());
			LogUtil.d(LOGTAG, "processPacket() got one HeartBeatPacket from Server!");
			
			// answer a server-initiated heartbeat request
			if (packet.getMsgType() == 0) {
				Packet p = null;
				
				try {
					// The reply keeps ID 3, sets message type 1 and carries empty data.
					p = new PacketHdrVer3();
					p.setMsgId(3);
					p.setMsgType(1);
					p.setData("");
				} catch (Exception exception) {
					LogUtil.e(exception);
					// If building the reply fails, the method returns before startHeartAlarmTimer,
					// so the alarm is not restarted for this packet.
					return;
				}
				
				this.pushManager.getConnection().sendPacket(p);
			}
			
		    pushManager.startHeartAlarmTimer();
		}
	}

}
