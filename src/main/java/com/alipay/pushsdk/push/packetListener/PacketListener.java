/*
 * Contract each handler implements to process one packet from the long connection.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.packet.Packet;

public interface PacketListener
{
    /**
     * 处理从长链接收到的数据.
     * 
     * @param packet 收到的数据包
     */
    public void processPacket(Packet packet);
}
