/*
 * Handles packets with ID 2 by closing the current connection. Before that it switches to the next
 * configured server when the JSON reply code "c" is 1 or 2.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.PacketIDFilter;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.PushServerInfo;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReconnectPacketListenerImpl implements PacketListener {

	private static final String LOGTAG = LogUtil.makeLogTag(ReconnectPacketListenerImpl.class);
	private final PushManager pushManager;
	/**
	 * Created once per listener from the manager's context and reused for every packet.
	 */
	PushServerInfo pushServer;
	
	public ReconnectPacketListenerImpl(PushManager pushManager){
		this.pushManager = pushManager;
		pushServer=new PushServerInfo(pushManager.getContext());
	}
	
	@Override
	public void processPacket(Packet packet) {
		PacketIDFilter reconnectFilter = new PacketIDFilter(2);
		if(reconnectFilter.accept(packet))
		{
			PushCtrlConfiguration.setLastConnectedTime(System.currentTimeMillis());
			this.pushManager.setLastConnectedTime(System.currentTimeMillis());
			String respStr  = packet.getData();
			// -1 remains only if the data is not valid JSON; a valid object without "c" gives 0
			// through optInt. Both cases fall through to disconnect without changing servers.
			int respCode = -1;
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(respStr);
				respCode = jsonObj.optInt("c");
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			LogUtil.d(LOGTAG,"processPacket() errno=" + respCode );
			if( (respCode == 1) || (respCode == 2) )
			{
                pushServer.toNextServer();		   	
			}
			// Disconnect runs for every accepted packet, whatever the code.
			this.pushManager.disconnect();
		}
	}

}
