/*
 * Handles "app_init_event" by starting the push framework, scheduling push setup and delivery of
 * any pending push message, and answering Flutter with device ids. The reply is sent from the OAID
 * callback, or from the catch block if setup throws.
 */
package com.garrinix.support.flutter

import android.os.Handler
import android.util.Log
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.garrinix.lottery.LotteryMainActivity
import com.garrinix.lottery.YuApplication
import com.garrinix.lottery.util.OAIDHelper
import com.garrinix.support.YuProxy
import com.garrinix.support.ioc.IOC
import com.google.gson.JsonObject
import com.mpaas.mps.adapter.api.MPPush
import io.flutter.plugin.common.BasicMessageChannel

class AppInitEventHandler : FlutterEventHandler {
    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>
    ) {
        Log.d(TAG, " event========== : app_init_event ")
        val result = JsonObject()
        try {

            //初始化 支付宝推送
            QuinoxlessFramework.init()
            // Runs 2000 ms later on the main looper, after this method has returned. Push init and
            // forwarding of the stored message happen then, not before the reply.
            Handler(YuApplication.appContext.mainLooper).postDelayed(
                {
                    //初始化推送
                    MPPush.init(  IOC.getInstance().getBean(YuApplication::class.java)!!)
                    Log.i(TAG, "app_init_event_ doReceiveMsg : ${LotteryMainActivity.mpPushMsg?.url}")
                    // A stored message is forwarded to Flutter through YuProxy.doReceiveMsg only
                    // when its url is non-empty.
                    if (LotteryMainActivity.mpPushMsg != null && LotteryMainActivity.mpPushMsg?.url != null && LotteryMainActivity.mpPushMsg?.url?.length!! > 0) {
                        IOC.getInstance()
                            .getBean(YuProxy::class.java)!!   .doReceiveMsg(LotteryMainActivity.mpPushMsg!!)
                    }
                }
                , 2000
            )

            //        获取OAID
            var oaidHelper =OAIDHelper(object : OAIDHelper.AppIdsUpdater {
                override fun onIdsValid(ids: JsonObject) {
                    Log.d(TAG, "ids :$ids")
                    // A successful reply looks like {"code":200,"data":{...ids...}}.
                    result.addProperty("code", 200)
                    result.add("data", ids)
                    reply.reply(result.toString())
                }
            },"msaoaidsec")
            oaidHelper.getDeviceIds(YuApplication.appContext)
        } catch (e:Exception) {
            e.printStackTrace()
            // On failure, result holds only what was added before the throw, usually nothing, so
            // the reply is "{}".
            reply.reply(result.toString())
        }




    }

    override fun getEvent(): String {
        return "app_init_event"
    }

    companion object {
        val TAG = "AppInitEventHandler"
    }


}
