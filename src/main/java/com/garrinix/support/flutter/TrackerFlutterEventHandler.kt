/*
 * Handles Flutter tracking requests keyed by getEvent's name. It reads eventId, bizType and a flat
 * data object from the JSON body, logs them through MPLogger and forces an upload, then replies
 * success.
 */
package com.garrinix.support.flutter

import com.garrinix.support.YuHelper
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mpaas.mas.adapter.api.MPLogger
import io.flutter.plugin.common.BasicMessageChannel

class TrackerFlutterEventHandler : FlutterEventHandler {
    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>
    ) {
        // If a key is missing or a value is not a string, this throws before anything is logged or
        // replied.
        val page = body["eventId"].asString
        val event = body["bizType"].asString
        val data = body["data"].asJsonObject
        val type = object : TypeToken<Map<String, String>>() {}.type
        // Every data value must convert to a string to fit this map type.
        val params: Map<String, String> = YuHelper.fromJson(data.toString(), type)
        MPLogger.event(page, event, params)
        MPLogger.uploadAll()
        reply.reply("success")
    }

    override fun getEvent(): String {
        return "send_tracker_event"
    }
}
