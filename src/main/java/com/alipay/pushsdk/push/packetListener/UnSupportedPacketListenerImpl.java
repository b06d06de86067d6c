/*
 * Packet handler that accepts any packet and does nothing with it.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.packet.Packet;

public class UnSupportedPacketListenerImpl implements PacketListener{

	@Override
	public void processPacket(Packet packet) {		
	}

}
