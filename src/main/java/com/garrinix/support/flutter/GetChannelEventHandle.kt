/*
 * Answers "get_channel_event" with the channel name read from the app manifest's meta-data. The
 * answer is sent back as a plain string, not JSON.
 */
package com.garrinix.support.flutter

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.garrinix.lottery.YuApplication
import com.google.gson.JsonObject
import io.flutter.plugin.common.BasicMessageChannel

/**
 * @Description: 获取代理渠道
 */
class GetChannelEventHandle : FlutterEventHandler {

    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>
    ) {
        reply.reply(getChannel(YuApplication.appContext))
    }

    fun getChannel(context: Context): String {
        try {
            val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing CHANNEL_NAME entry gives an empty string instead of null.
            val msg = appInfo.metaData.getString("CHANNEL_NAME") ?: ""

            Log.d("CHANNEL_NAME", msg)
            return msg
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Reached only when the package lookup throws NameNotFoundException, which also gives an
        // empty string.
        return ""
    }


    override fun getEvent(): String {
        return "get_channel_event"
    }


}
