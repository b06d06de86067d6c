/*
 * Handles the intents one at a time on the IntentService worker thread and dispatches on actions
 * prefixed with the package name. A push token is stored on YuApplication and then bound, and a
 * vendor token and its channel number are stored and saved. A received message is opened when it
 * was clicked, or shown as a notification unless it is silent.
 */
package com.garrinix.lottery.service

import android.content.Intent
import android.util.Log

import com.alipay.pushsdk.content.OreoServiceUnlimitedIntentService
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.alipay.pushsdk.ui.MPNotificationManager
import com.alipay.pushsdk.util.PushUtil
import com.alipay.pushsdk.v2.UtilForProxy
import com.garrinix.lottery.YuApplication
import com.garrinix.support.ioc.IOC

/**
 * 推送消息服务
 * Gets the push token, a vendor channel's token and the push messages.
 */
class YuPushMsgService : OreoServiceUnlimitedIntentService(TAG) {

    override fun onHandleIntent(intent: Intent?) {
        // The !! throws when no YuApplication bean is registered in IOC.
        val app = IOC.getInstance().getBean(YuApplication::class.java)!!
        // A null intent or any other action does nothing.
        when (intent?.action) {
            packageName + ".push.action.REGISTRATION_ID" -> {
                app.pushToken = intent.getStringExtra("push_adtoken")
                Log.i(TAG, "push token => ${app.pushToken}")
                app.bindPushUid()
            }
            packageName + UtilForProxy.ACTION_THIRD_PARTY_TOKEN -> {
                app.pushChannelToken = intent.getStringExtra(UtilForProxy.KEY_TOKEN)
                app.pushThirdChannel = intent.getIntExtra(UtilForProxy.KEY_TYPE, PushOsType.UNKNOWN.value())
                app.savePushInfo()
            }
            packageName + ".push.action.MESSAGE_RECEIVED" -> {
                // Missing msgdata still gives a message, with empty fields, because BDataBean
                // falls back to an empty JSON object.
                val msg = MPPushMsg.create(intent.getStringExtra("push_msgkey"), intent.getStringExtra("push_msgdata"))
                // A clicked message is never shown as a notification, whether silent or not.
                if (intent.getBooleanExtra("push_tag_clicked", false)) {
                    YuApplication.mpPushMsgCache = msg
                    PushUtil.openUrl(this, msg)
                } else if (!msg.isSilent) {
                    MPNotificationManager.getInstance().handleNotification(this, msg)
                }
            }
        }
    }

    companion object {
        val TAG = "YuPushMsgService"
    }
}
