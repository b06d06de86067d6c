// Stand-in for the mPaaS gateway client, amnet (outside code, not served here): data from the gateway.
package com.alipay.mobile.common.amnet.api.model;

public class AcceptedData {
    public byte channel;
    public byte[] data;
}
