/*
 * Handles "flutter_error_event" by printing the event body and rethrowing it as a
 * FlutterYuException. An error reported from Dart thus surfaces as a native runtime exception
 * whose message is the body JSON.
 */
package com.garrinix.support.flutter

import com.garrinix.support.FlutterYuException
import com.garrinix.support.YuHelper
import com.google.gson.JsonObject
import io.flutter.plugin.common.BasicMessageChannel

class FlutterErrorEventHandler : FlutterEventHandler {

    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>

    ) {

        println("FlutterErrorEventHandler " + YuHelper.toJsonString(body) + " ");
        throw FlutterYuException(YuHelper.toJsonString(body))
    }


    override fun getEvent(): String {
        return "flutter_error_event"
    }

}
