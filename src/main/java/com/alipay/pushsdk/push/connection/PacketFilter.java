/*
 * Predicate deciding whether a packet reaches a listener.
 */
package com.alipay.pushsdk.push.connection;

import com.alipay.pushsdk.push.packet.Packet;

public interface PacketFilter {

    public boolean accept(Packet packet);
}
