/*
 * Defines a single-method contract for sending a parsed Message.
 */
package com.alipay.pushsdk.v2;

public interface IMessageSender {
    void send(Message message);
}
