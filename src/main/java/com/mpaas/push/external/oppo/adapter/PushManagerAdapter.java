/*
 * Provides the same IPushManagerAdapter contract on top of the mcssdk PushManager singleton.
 * register hands the SDK a PushAdapter callback. When that callback reports success, it requests
 * notification and push status and forwards the register ID through UtilForProxy. On failure it
 * asks PushManager2 to schedule a retry. Unlike the Heytap adapter, success is always response
 * code 0 and the constructor does not initialize the SDK.
 */
package com.mpaas.push.external.oppo.adapter;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.callback.PushCallback;
import com.mpaas.push.external.oppo.IPushManagerAdapter;
import com.mpaas.push.external.oppo.OppoPushProxy;
import com.mpaas.push.external.oppo.PushManager2;

public final class PushManagerAdapter implements IPushManagerAdapter {

    private PushManager pushManager;
    private Context context;
    /**
     * The field initializer runs before the constructor body. The callback only reads pushManager
     * and context when the SDK invokes it, after construction.
     */
    private PushCallback callback = new PushAdapter() {

        @Override
        public void onRegister(int responseCode, String registerID) {
            LogUtil.w("mOPPO:PushManagerAdapter", "OPPO onRegister registerID = " + registerID);
            // Any nonzero response code skips token reporting and schedules a retry instead.
            if (responseCode != 0) {
                LogUtil.w("mOPPO:PushManagerAdapter", "OPPO onRegister error = " + responseCode);
                PushManager2.getInstance(context).scheduleRetry();
            } else {
                // These status requests are answered by the handlers below, which only log.
                pushManager.getNotificationStatus();
                pushManager.getPushStatus();
                UtilForProxy.notifyTokenSuccess(context, registerID, OppoPushProxy.getInstance(context).getType());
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
            LogUtil.d("mOPPO:PushManagerAdapter", "response " + responseCode + " status " + status);

        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            // Status 0 is logged as enabled and 1 as disabled; other values are ignored.
            if (status == 0) {
                LogUtil.d("mOPPO:PushManagerAdapter", "Notification is enabled.");
            } else if (status == 1) {
                LogUtil.d("mOPPO:PushManagerAdapter", "Notification is disabled");
            }
        }

    };
    public PushManagerAdapter(Context context) {
        this.context = context;
        // The SDK singleton is fetched once and reused by every call on this adapter.
        this.pushManager = PushManager.getInstance();
    }

    @Override
    public final void register(String appKey, String appSecret) {
        pushManager.register(context, appKey, appSecret, callback);
        // The notification permission is requested right after register, without waiting for
        // onRegister.
        pushManager.requestNotificationPermission();
    }

    @Override
    public final void init() {
        // Only asks the SDK for the current registration; no initialization happens here.
        pushManager.getRegister();
    }

    @Override
    public final boolean isSupported() {
        try {
            // Any Throwable is caught, including the SDK classes being absent at runtime, and
            // false is returned.
            return PushManager.isSupportPush(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
