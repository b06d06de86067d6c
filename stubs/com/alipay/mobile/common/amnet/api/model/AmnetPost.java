// Stand-in for the mPaaS gateway client, amnet (outside code, not served here): data to the gateway.
package com.alipay.mobile.common.amnet.api.model;

public class AmnetPost {
    public byte channel;
    public byte[] body;
}
