// Stand-in for the mPaaS push adapter and the push server's bind call (outside code, not served here).
// init starts push through the app's own push SDK code; bind records a user's binding to a device
// token as the push server would, and refuses an empty uid or token.
package com.mpaas.mps.adapter.api;

import android.content.Context;
import android.text.TextUtils;

import alipay.yunpushcore.rpc.ResultPbPB;

import com.alipay.pushsdk.AliPushInterface;
import com.alipay.pushsdk.v2.ExternalPushManager;
import com.alipay.pushsdk.v2.NewPushManagerWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MPPush {
    private static NewPushManagerWrapper pushManager;
    private static final Map<String, String> bindings = new ConcurrentHashMap<>();

    public static synchronized void init(Context context) {
        ExternalPushManager.getInstance(context).init(AliPushInterface.getRegisterInfo());
        if (pushManager == null) {
            pushManager = new NewPushManagerWrapper(context.getApplicationContext());
            pushManager.onCreate();
        }
    }

    public static ResultPbPB bind(Context context, String userId, String token) {
        ResultPbPB result = new ResultPbPB();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            result.success = false;
            result.code = "3001";
            return result;
        }
        bindings.put(token, userId);
        result.success = true;
        result.code = "100";
        return result;
    }

    /** The push server's bindings: device token to user id. */
    public static Map<String, String> getBindings() {
        return bindings;
    }
}
