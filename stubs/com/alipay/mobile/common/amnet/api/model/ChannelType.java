// Stand-in for the mPaaS gateway client, amnet (outside code, not served here): channel 4 is push.
package com.alipay.mobile.common.amnet.api.model;

public class ChannelType {
    public static final byte PUSH = 4;

    public static boolean isPush(byte channel) {
        return channel == PUSH;
    }
}
