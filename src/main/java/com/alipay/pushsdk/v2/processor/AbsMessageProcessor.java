/*
 * Base for a singly linked chain of message processors. Each processor decides in process whether
 * to pass the message on by calling callNext. The Builder links processors in the order they are
 * added, and the chain ends at the processor that has no next.
 */
package com.alipay.pushsdk.v2.processor;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.Message;

public abstract class AbsMessageProcessor {

    private static final String TAG = "mPush.MessageProcessor";

    /**
     * Null for the last processor in the chain.
     */
    private AbsMessageProcessor mNext;

    protected void setNext(AbsMessageProcessor processor) {
        mNext = processor;
    }

    protected void callNext(Message message) {
        if (mNext != null) {
            LogUtil.d(TAG, "Invoke next = " + mNext.getClass().getName());
            mNext.process(message);
        } else {
            LogUtil.d(TAG, "The processor chain is terminated.");
        }
    }

    public abstract void process(Message message);

    public static class Builder {
        private AbsMessageProcessor head;
        private AbsMessageProcessor current;

        public AbsMessageProcessor build() {
            // Returns the first processor added, or null if add was never called.
            return head;
        }

        public Builder add(AbsMessageProcessor processor) {
            if (head == null) {
                head = processor;
                current = head;
                // the first processor must not link to itself
                return this;
            }

            current.setNext(processor);
            current = processor;

            return this;
        }
    }
}
