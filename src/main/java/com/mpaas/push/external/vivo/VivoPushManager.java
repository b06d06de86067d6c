/*
 * Wraps the vivo PushClient in a lazily created singleton. initPush initializes the client and
 * checks its manifest setup, then turns push on. The turn-on listener reports the client's regId
 * as a token with the VIVO type when the state is 0, and logs any other state. isSupported is the
 * check that Creator uses before handing out a proxy.
 */
package com.mpaas.push.external.vivo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushManager {
    private static final String TAG = "mVIVO:PushManager";

    private Context mContext;
    private static VivoPushManager sInstance;

    private PushClient mVivoPushClient;

    /**
     * Only the first call's context matters; later calls return the existing instance unchanged.
     */
    public static VivoPushManager getInstance(Context context) {
        LogUtil.d(TAG, "vivo push get instance");
        if (sInstance == null) {
            sInstance = new VivoPushManager(context);
        }
        return sInstance;
    }

    private VivoPushManager(Context context) {
        // The application context is kept instead of the one passed in, so the singleton does not
        // hold a shorter-lived context.
        mContext = context.getApplicationContext();
        mVivoPushClient = PushClient.getInstance(mContext);
    }

    /**
     * 初始化.
     */
    public void initPush() {
        LogUtil.d(TAG, "vivo push init out side");
        if (mVivoPushClient.isSupport()) {
            LogUtil.d(TAG, "vivo push init.");
            try {
                // 初始化推送服务
                mVivoPushClient.initialize();
                // 检查Manifest配置
                LogUtil.d(TAG, "vivo push checkManifest.");
                mVivoPushClient.checkManifest();
            } catch (VivoPushException e) {
                LogUtil.e(TAG, e);
            }
            // 打开push开关
            LogUtil.d(TAG, "vivo push start to turn on.");

            // 推送开关打开
            mVivoPushClient.turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 counts as success. The regId is read from the client at that moment
                    // and reported with PushProxy's type.
                    if (state == 0) {
                        UtilForProxy.notifyTokenSuccess(mContext, mVivoPushClient.getRegId(), PushProxy.get(mContext).getType());
                    } else {
                        LogUtil.d(TAG, "fail to turn on vivo push state = " + state);
                    }
                }
            });
        } else {
            LogUtil.d(TAG, "vivo push is not supported on this device.");
        }
    }


    /**
     * 检查当前手机是否支持推送
     */
    public boolean isSupported() {
        try {
            // Any Throwable from the client's check, such as missing SDK classes, yields false
            // instead of propagating.
            return mVivoPushClient.isSupport();
        } catch (Throwable e) {
            return false;
        }
    }
}
