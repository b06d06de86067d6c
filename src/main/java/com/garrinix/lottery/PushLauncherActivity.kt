package com.garrinix.lottery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alipay.pushsdk.data.MPPushMsg
import com.garrinix.support.YuProxy
import com.garrinix.support.ioc.IOC

/**
 * 推送启动页
 *
 */
class PushLauncherActivity : Activity() {

    val _blank = "bm://_blank"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URI and push message are read from the incoming intent before the local `intent`
        // below hides it, and are forwarded with it.
        val uri = intent.data
        val mpPushMsg =
            intent.getParcelableExtra<MPPushMsg>("mp_push_msg")
        Log.i(TAG, "mpaas schema: $uri $mpPushMsg")
        val intent = Intent()
        intent.data = uri
        intent.putExtra("mp_push_msg", mpPushMsg)
        intent.setClass(this, LotteryMainActivity::class.java)
        // 跳转并设置扩展参数
        startActivity(intent)
        finish()
        // 不需要跳转
        if (_blank == uri.toString()) {
            finish()
            return
        }
        // A message is forwarded only when its url is non-empty. A null message is skipped.
        if (mpPushMsg != null && mpPushMsg.url != null && mpPushMsg.url.isNotEmpty()) {
            IOC.getInstance().getBean(YuProxy::class.java)!!.doReceiveMsg(mpPushMsg)
        }
        finish()
    }

    companion object {
        val TAG: String = PushLauncherActivity::class.java.getName()
    }
}
