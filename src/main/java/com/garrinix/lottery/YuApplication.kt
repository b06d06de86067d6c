/*
 * The application sets up the Quinoxless framework when its context is attached. On create it
 * stores itself as appContext, runs IOC initialization, restores push state from the "push_info"
 * preferences, and loads a native library. initIOC registers YuProxy, this instance and the
 * Flutter event handlers under their classes. bindPushUid binds the current logging user id to the
 * push token through MPPush. It persists the state before binding. The companion also holds a push
 * message cache that LotteryMainActivity reads and clears.
 */
package com.garrinix.lottery

import alipay.yunpushcore.rpc.ResultPbPB

import android.app.Application
import android.content.Context
import android.util.Log

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.pushsdk.data.MPPushMsg
import com.alipay.pushsdk.data.PushOsType
import com.garrinix.lottery.service.YuPushMsgService
import com.garrinix.support.YuProxy
import com.garrinix.support.flutter.AppInitEventHandler
import com.garrinix.support.flutter.FlutterErrorEventHandler
import com.garrinix.support.flutter.GetChannelEventHandle
import com.garrinix.support.flutter.InstallApkEventHandler
import com.garrinix.support.flutter.SetUserInfoEventHandler
import com.garrinix.support.flutter.TrackerFlutterEventHandler
import com.garrinix.support.ioc.IOC
import com.garrinix.support.ioc.IOCInit
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.mps.adapter.api.MPPush

class YuApplication : Application(), IOCInit {

    override fun doInitIOC() {
        super.doInitIOC()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        QuinoxlessFramework.setup(this) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // appContext is assigned before IOC initialization, so it is already set while that code
        // runs.
        appContext = this
        this.doInitIOC()
        // Until this runs, the push fields hold their initializer defaults: nulls and UNKNOWN.
        this.initPushInfo()
        System.loadLibrary("msaoaidsec")
    }

    var pushToken: String? = null
    var pushChannelToken: String? = null
    var pushThirdChannel: Int = PushOsType.UNKNOWN.value()
    var pushUid: String? = null

    fun bindPushUid() {
        Log.i(YuPushMsgService.TAG, "bindUid uid => ${MPLogger.getUserId()} token => $pushToken")
        // Without a token the uid is not recorded, so a later call, made once the token is known,
        // still binds.
        if (pushToken == null) return
        var uid = MPLogger.getUserId()
        // A call is skipped when the uid equals the stored one, including when both are null. A
        // changed uid is saved before binding, so it stays stored whatever the bind result is.
        if (uid == pushUid) return
        pushUid = uid
        // 缓存参数
        savePushInfo()
        val bindResult: ResultPbPB = MPPush.bind(this, pushUid, pushToken)
        Log.i(YuPushMsgService.TAG, "绑定 token $pushToken userId $uid " + if (bindResult.success) "成功" else "错误：" + bindResult.code)
    }

    fun savePushInfo() {
        val pref = getSharedPreferences("push_info", MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString("pushToken", pushToken)
        editor.putString("pushChannelToken", pushChannelToken)
        editor.putInt("pushThirdChannel", pushThirdChannel)
        editor.putString("pushUid", pushUid)
        // apply commits to memory at once and writes to disk asynchronously.
        editor.apply()
    }

    fun initPushInfo() {
        val pref = getSharedPreferences("push_info", MODE_PRIVATE)
        // These keys and defaults must match the ones written in savePushInfo.
        pushToken = pref.getString("pushToken", null)
        pushChannelToken = pref.getString("pushChannelToken", null)
        pushThirdChannel = pref.getInt("pushThirdChannel", PushOsType.UNKNOWN.value())
        pushUid = pref.getString("pushUid", null)
    }

    /**
     * LotteryMainActivity substitutes mpPushMsgCache when an incoming message has a blank
     * customId. It resets the cache to null after a dispatch.
     */
    companion object {
        val TAG = YuApplication::class.java.name
        /**
         * 记录全局Context
         */
        lateinit var appContext: Application

        // 根据缓存调整跳转
        var mpPushMsgCache: MPPushMsg? = null
    }

    override fun initIOC(ioc: IOC) {
        // LotteryMainActivity fetches this bean with !!, so it must be registered before that
        // activity is created.
        ioc.register(YuProxy::class.java, YuProxy())
        ioc.register(YuApplication::class.java, this)

        // 注册事件
        ioc.register(TrackerFlutterEventHandler::class.java, TrackerFlutterEventHandler())
        ioc.register(SetUserInfoEventHandler::class.java, SetUserInfoEventHandler())
        ioc.register(InstallApkEventHandler::class.java, InstallApkEventHandler())
        ioc.register(AppInitEventHandler::class.java, AppInitEventHandler())
        ioc.register(GetChannelEventHandle::class.java, GetChannelEventHandle())
        ioc.register(FlutterErrorEventHandler::class.java, FlutterErrorEventHandler())
    }
}
