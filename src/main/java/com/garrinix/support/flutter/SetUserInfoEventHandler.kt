/*
 * Handles "set_userinfo_event" by handing the whole body to YuProxy.setUserInfo, which stores it
 * and updates the user id. No reply is sent to Flutter.
 */
package com.garrinix.support.flutter

import com.garrinix.support.YuProxy
import com.garrinix.support.ioc.IOC
import com.google.gson.JsonObject
import io.flutter.plugin.common.BasicMessageChannel

class SetUserInfoEventHandler : FlutterEventHandler {


    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>

    ) {

        IOC.getInstance().getBean(YuProxy::class.java)!!.setUserInfo(body)
    }


    override fun getEvent(): String {
        return  "set_userinfo_event"
    }

}
