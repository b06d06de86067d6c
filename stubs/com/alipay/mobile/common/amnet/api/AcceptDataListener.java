// Stand-in for the mPaaS gateway client, amnet (outside code and server, not served here).
package com.alipay.mobile.common.amnet.api;

import com.alipay.mobile.common.amnet.api.model.AcceptedData;

import java.util.Map;

public interface AcceptDataListener {
    void onAcceptedDataEvent(AcceptedData data);

    void recycle(byte channel, Map<String, String> headers, byte[] data);

    void tell(byte channel, long receiptId, int code, int length);
}
