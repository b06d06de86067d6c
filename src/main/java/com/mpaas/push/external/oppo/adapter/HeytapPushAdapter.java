/*
 * Adapts the Heytap push SDK to IPushManagerAdapter. The constructor builds a result callback and
 * initializes the SDK. register passes that callback to the SDK along with the app key and secret.
 * Registration results arrive in onRegister, which either asks PushManager2 to schedule a retry or
 * reports the register ID as a token through UtilForProxy. The success code is read by reflection
 * from the SDK's ErrorCode class, with 0 used when that class or field is absent. isSupported
 * likewise tries the Context-taking isSupportPush by reflection before the no-argument form.
 */
package com.mpaas.push.external.oppo.adapter;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.mpaas.push.external.oppo.IPushManagerAdapter;
import com.mpaas.push.external.oppo.OppoPushProxy;
import com.mpaas.push.external.oppo.PushManager2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HeytapPushAdapter implements IPushManagerAdapter {

    private Context context;
    private ICallBackResultService callbackService;

    public HeytapPushAdapter(Context context) {
        // The callback is built before the context field is assigned below. Its retry path reads
        // that field only when the SDK calls back, by which point the field is set.
        callbackService = new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                LogUtil.w("mOPPO:HeytapPushManagerAdapter", "OPPO onRegister responseCode = " + responseCode);
                LogUtil.w("mOPPO:HeytapPushManagerAdapter", "OPPO onRegister registerID = " + registerID);
                try {
                    // ErrorCode is loaded by name, so a failure to load it leads to the catch
                    // branch instead of breaking this callback.
                    Class errorCode = Class.forName("com.heytap.msp.push.mode.ErrorCode");
                    Field success = errorCode.getDeclaredField("SUCCESS");
                    success.setAccessible(true);
                    // SUCCESS is read as a static field, so the object passed to get is ignored.
                    Object successValue = success.get(errorCode);
                    if (responseCode != (int) successValue) {
                        // Any code other than SUCCESS skips token reporting and leaves recovery to
                        // PushManager2's retry.
                        PushManager2.getInstance(HeytapPushAdapter.this.context).scheduleRetry();
                    } else {
                        notifyTokenSuccess(registerID);
                        LogUtil.d("mOPPO:HeytapPushManagerAdapter", "OPPO onRegister suc in 3.0.0+ = " + registerID);
                    }
                } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                    // This branch is reached when ErrorCode or its SUCCESS field cannot be found;
                    // here a raw code of 0 is treated as success.
                    e.printStackTrace();

                    // 3.0.0 以下版本 ErrorCode
                    if (responseCode != 0) {
                        PushManager2.getInstance(HeytapPushAdapter.this.context).scheduleRetry();
                    } else {
                        notifyTokenSuccess(registerID);
                        LogUtil.d("mOPPO:HeytapPushManagerAdapter", "OPPO onRegister suc in 2.0.0+ = " + registerID);
                    }
                }
            }

            @Override
            public void onUnRegister(int responseCode) {

            }

            @Override
            public void onSetPushTime(int responseCode, String message) {

            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
                LogUtil.d("mOPPO:HeytapPushManagerAdapter", "response " + responseCode + " status " + status);
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {
                // Status 0 is logged as enabled and 1 as disabled; any other value is ignored.
                if (status == 0) {
                    LogUtil.d("mOPPO:HeytapPushManagerAdapter", "Notification is enabled.");
                } else if (status == 1) {
                    LogUtil.d("mOPPO:HeytapPushManagerAdapter", "Notification is disabled");
                }
            }

            // Errors reported here are only logged; unlike a failed onRegister, no retry is
            // scheduled.
            public void onError(int status, String errorMessage) {
                LogUtil.w("mOPPO:HeytapPushManagerAdapter", "OPPO onRegister failed in 3.0.0+ status" + status + " message: " + errorMessage);
            }

            // Requests the notification and push status, whose handlers above only log. It then
            // reports the register ID tagged with the OPPO proxy's push type.
            private void notifyTokenSuccess(String registerID) {
                HeytapPushManager.getNotificationStatus();
                HeytapPushManager.getPushStatus();
                UtilForProxy.notifyTokenSuccess(context, registerID, OppoPushProxy.getInstance(context).getType());
            }
        };
        this.context = context;
        // The SDK is initialized as soon as the adapter is built, before any register call.
        HeytapPushManager.init(context, true);
    }

    @Override
    public final void register(String appKey, String appSecret) {
        HeytapPushManager.register(context, appKey, appSecret, callbackService);
        // The notification permission is requested right after register, without waiting for the
        // registration result.
        HeytapPushManager.requestNotificationPermission();
    }

    @Override
    public final void init() {
        // The SDK was already initialized in the constructor; this only asks the SDK for the
        // current registration.
        HeytapPushManager.getRegister();
    }

    @Override
    public final boolean isSupported() {
        try {
            Class heytapPushManager = Class.forName("com.heytap.msp.push.HeytapPushManager");
            // Looks up isSupportPush(Context) by reflection, and invokes it with a null receiver
            // because it is static.
            Method isSupportPush = heytapPushManager.getDeclaredMethod("isSupportPush", Context.class);
            isSupportPush.setAccessible(true);
            return (boolean) isSupportPush.invoke(null, context);
        } catch (Throwable e) {
            e.printStackTrace();
            //兼容低版本 OPPO SDK
            try {
                // If anything above throws, the no-argument isSupportPush is tried. If that also
                // throws, the method falls through to false.
                return HeytapPushManager.isSupportPush();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }
}
