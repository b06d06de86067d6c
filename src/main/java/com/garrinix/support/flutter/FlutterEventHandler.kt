/*
 * Sets the contract for handlers chosen by YuProxy: isEvent matches on the name from getEvent, and
 * doResponse handles the body.
 */
package com.garrinix.support.flutter

import com.google.gson.JsonObject
import io.flutter.plugin.common.BasicMessageChannel

interface FlutterEventHandler {

    fun getEvent(): String

    fun isEvent(event: String, body: JsonObject, message: String?): Boolean {
        return getEvent().equals(event)
    }

    fun doResponse(body: JsonObject, message: String?, reply: BasicMessageChannel.Reply<String>)
}
