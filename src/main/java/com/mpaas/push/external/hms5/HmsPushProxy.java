/*
 * Lazily created singleton that adapts HMS push to IExternalPushProxy. The constructor overlays
 * the AGConnect config with agconnect-services.json from the app assets. init then gets a token in
 * one of two ways: directly on a private executor when RegisterInfo allowed unsafe registration,
 * or otherwise by launching BridgeActivity, which calls fetchToken itself. processMessage turns
 * the com_huawei_push extra of an intent into a NotifierInfo.
 */
package com.mpaas.push.external.hms5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HmsPushProxy implements IExternalPushProxy {
    /**
     * Holds the Context from the first getInstance call for the life of the process; later calls
     * ignore their context argument.
     */
    private static HmsPushProxy instance;
    private Context context;
    /**
     * One worker thread, so token fetches run one at a time in the order they were requested.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Starts false, so calling init() without a prior init(RegisterInfo) takes the BridgeActivity
     * path.
     */
    private boolean allowUnsafeRegister;

    public static HmsPushProxy getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        if (instance == null) {
            instance = new HmsPushProxy(context);
        }
        return instance;
    }

    private HmsPushProxy(Context context) {
        this.context = context;
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(this.context);
        // The config file is opened only when the stream is requested; if opening fails, a warning
        // is logged and null is returned to the AGConnect config.
        config.overlayWith(new LazyInputStream(this.context) {

            @Override
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    LogUtil.w("mHMS.HmsPushProxy", "error in opening config file");
                    return null;
                }
            }
        });
        LogUtil.d("mHMS.HmsPushProxy", "HmsPushProxy is created.");
    }

    @Override
    public void init() {
        LogUtil.d("mHMS.HmsPushProxy", "start fetching token...");
        startCheckingHms();
    }

    @Override
    public synchronized void init(RegisterInfo info) {
        // A null info leaves the flag as it was, so a setting from an earlier call still applies.
        if (info != null) {
            LogUtil.d("mHMS.HmsPushProxy", "register info is not null,is allow hms unsafe:" + info.isAllowHmsUnsafeRegister());
            allowUnsafeRegister = info.isAllowHmsUnsafeRegister();
        } else {
            LogUtil.d("mHMS.HmsPushProxy", "register info is null");
        }
        init();
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        if (null == intent || null == intent.getExtras()) {
            return null;
        }

        // A missing key yields "" rather than null before it reaches NotifierInfo.create.
        String hmsInfo = intent.getExtras().getString("com_huawei_push", "");
        LogUtil.d("mHMS.HmsPushProxy", "nc router handle" + hmsInfo);

        return NotifierInfo.create(hmsInfo);
    }

    @Override
    public PushOsType getType() {
        return PushOsType.HUAWEI;
    }

    private void startCheckingHms() {
        LogUtil.d("mHMS.HmsPushProxy", "startCheckingHMS registerUnSafe:" + allowUnsafeRegister);
        // Direct path: the token is reported from the executor thread, and an exception is only
        // logged, with no retry.
        if (allowUnsafeRegister) {
            fetchToken(context, new TokenCallback() {
                @Override
                public void onToken(String token) {
                    LogUtil.d("mHMS.HmsPushProxy", "onToken called " + token);
                    if (!TextUtils.isEmpty(token)) {
                        UtilForProxy.notifyTokenSuccess(context, token, HmsPushProxy.getInstance(context).getType());
                    }
                }

                @Override
                public void onException(Exception e) {
                    LogUtil.d("mHMS.HmsPushProxy", "onException called " + e.getMessage());
                }
            });
        } else {
            // Token fetching goes through BridgeActivity when unsafe registration is not allowed
            Intent bridgeIntent = new Intent(context, BridgeActivity.class);
            // Required because context may not be an Activity, and Android refuses startActivity
            // from a non-Activity context without NEW_TASK.
            bridgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(bridgeIntent);

        }
    }

    /**
     * The app id is read from the client/app_id key of the AGConnect config, and the token is
     * requested with scope "HCM". The callback runs on the executor thread. Only ApiException is
     * caught, so any other exception reaches neither callback method.
     */
    void fetchToken(final Context context, final TokenCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
                    String appId = config.getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    LogUtil.d("mHMS.HmsPushProxy", "get token:" + token);
                    callback.onToken(token);
                } catch (ApiException e) {
                    LogUtil.w("mHMS.HmsPushProxy", "get token failed, " + e);
                    callback.onException(e);
                }
            }
        });
    }
}
