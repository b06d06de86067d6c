/*
 * Hosts the Flutter UI and routes push or deep-link launches into it. onCreate sets up the YuProxy
 * bean with the Flutter engine, attaches YuMessageChannel, registers this activity in IOC, and
 * handles the starting intent. onNewIntent sends later intents down the same onIntent path.
 * onIntent builds a push message from the intent, or from the cached one, and stores it in the
 * companion fields. It hands any message with a non-empty url to YuProxy.doReceiveMsg.
 */
package com.garrinix.lottery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.alipay.pushsdk.data.MPPushMsg
import com.garrinix.support.YuProxy
import com.garrinix.support.ioc.IOC

import io.flutter.embedding.android.FlutterActivity

/**
 * LotteryMainActivity
 * 彩票主会话
 */
class LotteryMainActivity : FlutterActivity() {

    private var proxy = IOC.getInstance().getBean(YuProxy::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proxy = IOC.getInstance().getBean(YuProxy::class.java)
        proxy!!.init(flutterEngine)
        YuMessageChannel(flutterEngine!!.dartExecutor.binaryMessenger)
        IOC.getInstance().register(LotteryMainActivity::class.java, this)

        onIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onIntent(intent)
    }

    private fun onIntent(intent: Intent) {
        // Launcher starts return before any assignment, so schemeUri and mpPushMsg keep the values
        // from the previous intent.
        if (Intent.ACTION_MAIN == intent.getAction()) {
            return
        }
        schemeUri = intent.data
        var msg = intent.getParcelableExtra<MPPushMsg>("mp_push_msg")
        if (msg==null){
            // Without a push extra, a placeholder message is built whose url is the scheme URI. A
            // null URI leaves the url null, so nothing is dispatched unless the cache fills it in.
            msg =  MPPushMsg.create("", "")
            msg.url = schemeUri?.toString()
        }
        mpPushMsg = msg
        mpPushMsg?.let {
            it.action = intent.action ?: ""
        }

        // customId 为空时尝试使用缓存内容补填
        if (mpPushMsg?.customId.isNullOrBlank() && YuApplication.mpPushMsgCache != null) {
            mpPushMsg = YuApplication.mpPushMsgCache
        }

        Log.i(
                PushLauncherActivity.TAG,
                "mpaas schema: " + schemeUri + " " + mpPushMsg + " "
        )
        val url = mpPushMsg?.url
        // The cache is cleared only after a dispatch, so a cache left in place when the url is
        // empty survives to the next intent.
        if (mpPushMsg != null && url != null && url.isNotEmpty()) {
            IOC.getInstance().getBean(YuProxy::class.java)!!
                    .doReceiveMsg(mpPushMsg!!)
            // 重置缓存
            YuApplication.mpPushMsgCache = null
        }
    }

    companion object {
        /**
         * These public companion fields hold the latest handled intent's URI and message for the
         * whole process.
         */
        var schemeUri: Uri? = null
        val TAG = LotteryMainActivity::class.java.name
        var mpPushMsg: MPPushMsg? = null
    }
}
