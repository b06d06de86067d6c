/*
 * Adapts one PushManager, built in the constructor and shared by every call, to the
 * IPushManagerProxy lifecycle. Creation registers the client action receiver, and stop undoes the
 * setup: it stops the alarm timer, unregisters the receiver, disconnects, then releases the
 * manager. Start reads a trigger and track code from the intent's AliPushAppInfo, or uses the
 * restart trigger when the intent is null, and runs the Trigger that TriggerFactory builds for
 * them.
 */
package com.alipay.pushsdk.push;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.AliPushAppInfo;
import com.alipay.pushsdk.push.policy.Trigger;
import com.alipay.pushsdk.push.policy.TriggerFactory;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.util.log.ServiceTraceConstant;
import com.alipay.pushsdk.v2.IPushManagerProxy;

public class PushManagerWrapper implements IPushManagerProxy {

    private final PushManager mPushManager;

    public PushManagerWrapper(Context context){
        mPushManager = new PushManager(context);
    }

    @Override
    public void onCreate() {
        mPushManager.registerClientActionReceiver();
    }

    @Override
    public void onStop() {
        mPushManager.getPushChecker().stopAlarmTimer();
        mPushManager.unregisterClientActionReceiver();
        mPushManager.disconnect();
        mPushManager.release();
    }

    @Override
    public void onStart(Intent intent) {
        String triggerEvent = "";
        String triggerTrackCode = "";

        if (intent != null) {
            // The app info travels as a parcelable under the key "appinfo_parcelable".
            AliPushAppInfo pushAppInfo = intent
                    .getParcelableExtra("appinfo_parcelable");
            if (pushAppInfo == null) {
                LogUtil.d("onStartCommand() pushAppInfo is null.");
            } else {
                triggerEvent = pushAppInfo.getTrigger();
                triggerTrackCode = pushAppInfo.getTriggerTrackCode();
            }
        } else {
            // Started without an intent
            triggerEvent = ServiceTraceConstant.SERVICE_TRIGER_RESTART;
        }

        // An intent without appinfo, or appinfo with an empty or null trigger, does nothing; only
        // a null intent falls back to the restart trigger.
        if (triggerEvent == null || triggerEvent.length() <= 0) {
            return;
        }

        LogUtil.d("onStartCommand trigerEvent=" + triggerEvent + " pushtrack:" + triggerTrackCode);

        // Anything thrown while building or running the trigger is logged, so onStart never
        // propagates it.
        try {
            Trigger trigger = TriggerFactory.getTrigger(mPushManager, triggerEvent, triggerTrackCode);
            // A null trigger from the factory is only logged.
            if (trigger != null) {
                trigger.doExecute();
            } else {
                LogUtil.d("onStartCommand  triggr is null pushtrack:" + triggerTrackCode + " done");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
