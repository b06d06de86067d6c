/*
 * Runs each incoming message through a fixed processor chain and then sends an ack for it. The
 * chain is built once, in the constructor: duplicate filtering first, then monitor handling, then
 * notification delivery.
 */
package com.alipay.pushsdk.v2.data;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IMessageSender;
import com.alipay.pushsdk.v2.Message;
import com.alipay.pushsdk.v2.processor.AbsMessageProcessor;
import com.alipay.pushsdk.v2.processor.DuplicationProcessor;
import com.alipay.pushsdk.v2.processor.MonitorMessageProcessor;
import com.alipay.pushsdk.v2.processor.NotificationMessageProcessor;

public class IncomingMessageDispatcher {

    private static final String TAG = "mPush.PacketDataDispatcher";

    private final Context mContext;

    private final IMessageSender mAckSender;

    private AbsMessageProcessor mMessageProcessor;

    public IncomingMessageDispatcher(Context context, IMessageSender ackSender) {
        mContext = context;
        mAckSender = ackSender;

        mMessageProcessor = buildProcessors();
    }

    private AbsMessageProcessor buildProcessors() {
        // Order matters: the duplicate filter comes first so that repeated keys stop before they
        // reach the later processors.
        return new AbsMessageProcessor.Builder()
                .add(new DuplicationProcessor(mContext))
                .add(new MonitorMessageProcessor(mContext))
                .add(new NotificationMessageProcessor(mContext))
                .build();
    }

    public void dispatch(Message message) {
        LogUtil.d(TAG, "dispatch message to client...");

        mMessageProcessor.process(message);

        LogUtil.d(TAG, "sending ack message...");

        // The ack is sent after the chain returns, even when the chain stopped early for a
        // duplicate or empty key.
        mAckSender.send(message);
    }
}
