/*
 * Receives data events from the Amnet connection and keeps only those on a push channel. Each
 * payload is parsed into a Message and handed to the dispatcher, which processes and acknowledges
 * it. Null events and payloads that fail to parse are logged and dropped, so no ack is sent for
 * them.
 */
package com.alipay.pushsdk.v2.conn;

import com.alipay.mobile.common.amnet.api.AcceptDataListener;
import com.alipay.mobile.common.amnet.api.model.AcceptedData;
import com.alipay.mobile.common.amnet.api.model.ChannelType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.Message;
import com.alipay.pushsdk.v2.data.IncomingMessageDispatcher;

import java.util.Map;

import org.json.JSONException;

class PushDataAcceptor implements AcceptDataListener {

    private static final String TAG = "mPush.PushDataAcceptor";

    private final IncomingMessageDispatcher mDispatcher;

    public PushDataAcceptor(IncomingMessageDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onAcceptedDataEvent(AcceptedData data) {
        if (data == null) {
            LogUtil.w(TAG, "received null data.");
            return;
        }

        // Events from other channel types arrive here too and are ignored.
        if (!ChannelType.isPush(data.channel)) {
            LogUtil.d(TAG, "discard this message because of non-push data, type = " + data.channel);
            return;
        }

        try {
            Message message = Message.createFromJSON(data.data);
            mDispatcher.dispatch(message);
        } catch (JSONException e) {
            LogUtil.w(TAG, "error in creating message object. e = " + e.getMessage());
        }
    }

    @Override
    public void recycle(byte channel, Map<String, String> headers, byte[] data) {
        LogUtil.d(TAG, "recycle is called, but no implementation.");
    }

    @Override
    public void tell(byte channel, long receiptId, int code, int length) {
        LogUtil.d(TAG, "tell is called, but no implementation.");
    }
}
