/*
 * Creates a Flutter BasicMessageChannel on the given messenger with the standard codec and makes
 * itself the handler. Each incoming map gets a reply map that greets its name and stringifies its
 * age.
 */
package com.garrinix.lottery

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class YuMessageChannel: BasicMessageChannel.MessageHandler<Any> {

    private var channel : BasicMessageChannel<Any>

    constructor(messenger: BinaryMessenger) {
        channel = BasicMessageChannel(messenger,  "com.flutter.guide.BasicMessageChannel",  StandardMessageCodec())
        channel.setMessageHandler(this)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        /**
         * 获取Flutter参数
         */
        val params = message as Map<String, Any>
        val name = params["name"]
        val age = params["age"]
        val map = mapOf("name" to "hello,$name", "age" to age.toString())
        /**
         * 返回结果给Flutter
         */
        reply.reply(map)
    }

}
