/*
 * Bridges native code and the Flutter side over one string message channel whose messages are JSON
 * objects of the form {"event": ..., "body": ...}. init must run before sendToFlutter, because the
 * channel property is only assigned there. Incoming messages are parsed and offered to every
 * FlutterEventHandler registered in IOC. The class also keeps the current user info, tags the
 * logger with the user id and triggers push binding.
 */
package com.garrinix.support

import com.alipay.pushsdk.data.MPPushMsg
import com.garrinix.lottery.LotteryMainActivity
import com.garrinix.lottery.YuApplication
import com.garrinix.support.flutter.FlutterEventHandler
import com.garrinix.support.ioc.IOC
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mpaas.mas.adapter.api.MPLogger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class YuProxy {


    private lateinit var userInfo: JsonObject
    private lateinit var flutterChannel: BasicMessageChannel<String>
    private var flutterEngine: FlutterEngine? = null

    fun setUserInfo(userInfo: JsonObject) {
        this.userInfo = userInfo;

        // The uid key is checked after tmp_uid, so uid wins when both exist. When neither exists,
        // an empty id is set.
        var uid =""
        if (userInfo.has("tmp_uid")) {
            uid = userInfo["tmp_uid"].asString
        }
        if (userInfo.has("uid")) {
            uid = userInfo["uid"].asString
        }
        MPLogger.setUserId(uid);
        // Push binding runs on a new background thread, so the caller, such as the channel handler
        // that calls this, is not blocked.
        Thread{
            IOC.getInstance()
                .getBean(YuApplication::class.java)!!
                .bindPushUid()
        }.start()
    }

    fun getUserInfo(): JsonObject {
        return this.userInfo
    }

    fun init(flutterEngine: FlutterEngine?) {
        // A null engine leaves the channel unassigned, so a later sendToFlutter call fails on the
        // uninitialized property.
        if (flutterEngine == null) return
        this@YuProxy.flutterEngine = flutterEngine
        // This channel name must match the name used on the Dart side.
        this@YuProxy.flutterChannel = BasicMessageChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "flutter_message_handler",
            StringCodec.INSTANCE
        ).also {
            it.setMessageHandler { message, reply ->
                handleFlutterEvent(message, reply)
            }
        }
    }

    /**
     * 发送数据给flutter层
     */
    fun sendToFlutter(event: String, body: Map<String, Any>) {
        var wrapper = HashMap<String, Any>().also {
            it.put("event", event)
            it.put("body", body)
        }
        var msg = YuHelper.toJsonString(wrapper)
        flutterChannel.send(msg) {

        }
    }

    public fun doReceiveMsg(msg: MPPushMsg) {

        var hashMap= ConcurrentHashMap<String,Any>().also {
          it.put("msg",msg)

        }

        // Sending is posted to the activity's UI thread because Flutter channels are used from the
        // platform main thread. With no activity bean registered, nothing is sent.
        IOC.getInstance().getBean(LotteryMainActivity::class.java)
            ?.runOnUiThread() {
                IOC.getInstance()
                    .getBean(YuProxy::class.java)!!
                    .sendToFlutter("push_receive_msg",hashMap)

            }

    }

    /**
     * 接收返回flutter端的消息
     */

    private fun handleFlutterEvent(message: String?, reply: BasicMessageChannel.Reply<String>) {

        var data: JsonObject = Gson().fromJson(message, object : TypeToken<JsonObject>() {}.type)
        var event = data["event"].asString
        var body = data["body"].asJsonObject

        // Every matching handler gets doResponse, so more than one handler can answer the same
        // event.
        var handlers = IOC.getInstance().getBeans(FlutterEventHandler::class.java).filterNotNull()
        if (YuHelper.isNotEmptyCollection(handlers)) {

            handlers.forEach {


                if (it.isEvent(event, body, message)) {
                    it.doResponse(body, message, reply)
                }

            }
        }
    }

}
