/*
 * Connects OPPO push to the SDK through IExternalPushProxy. Registration is handed to the
 * PushManager2 singleton, and notification channels are built from an OppoRegisterInfo. Both init
 * paths resolve an app key and secret, either from RegisterInfo or from manifest meta-data, and
 * then call PushManager2.register, which acts only on its first call. processMessage copies the
 * Intent's bData and k extras into a NotifierInfo. The instance is a lazily created static
 * singleton that keeps the first Context it is given.
 */
package com.mpaas.push.external.oppo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

/**
 * OPPO推送接入入口
 */

public final class OppoPushProxy implements IExternalPushProxy {
    private Context context;

    private static OppoPushProxy instance;

    public static OppoPushProxy getInstance(Context context) {
        // The instance is created on the first call, and later context arguments are ignored.
        if (instance == null) {
            instance = new OppoPushProxy(context);
        }
        return instance;
    }

    private OppoPushProxy(Context context) {
        this.context = context;
    }

    @Override
    public void init() {

        // Meta-data values are passed on as read, without trimming or null checks.
        String appKey = PushUtil.getMetaData(this.context, "com.oppo.push.app_key");
        String appSecret = PushUtil.getMetaData(this.context, "com.oppo.push.app_secret");
        PushManager2.getInstance(this.context).register(appKey, appSecret);
    }

    @Override
    public void init(RegisterInfo info) {
        // Without register info, the meta-data path is used and no channels are created.
        if (info == null) {
            init();
            return;
        }

        OppoRegisterInfo oppoRegisterInfo = null;
        if (info.getPushRegisterInfos() != null) {
            // The cast assumes that the entry under REGISTER_OPPO is an OppoRegisterInfo, matching
            // OppoRegisterInfo.getType.
            oppoRegisterInfo = (OppoRegisterInfo) info.getPushRegisterInfos().get(RegisterInfo.REGISTER_OPPO);
        }
        // 优先使用客户端传入的参数配置oppo推送
        String appKey = info.getOppo_appKey();
        String appSecret = info.getOppo_app_secret();

        // If either client value is null, both are replaced from meta-data, so a key from one
        // source is never paired with a secret from the other.
        if (info.getOppo_appKey() == null || info.getOppo_app_secret() == null) {
            //客户端未设置,使用meta中配置
            appKey = PushUtil.getMetaData(this.context, "com.oppo.push.app_key");
            appSecret = PushUtil.getMetaData(this.context, "com.oppo.push.app_secret");
        }

        PushManager2.getInstance(this.context).register(appKey, appSecret);
        // Channels are created even when register ignored this call because a registration had
        // already run.
        createChannels(oppoRegisterInfo);
    }

    /**
     * 按注册信息中的渠道列表创建通知渠道
     * @param registerInfo
     */
    private void  createChannels(OppoRegisterInfo registerInfo) {
        //判断渠道列表非空  创建渠道
        if (registerInfo != null &&
                registerInfo.isNeedCreateOppoChannel() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                registerInfo.getChannels()!=null) {
            LogUtil.d("mOPPO:PushProxy", "channels size:" + registerInfo.getChannels().size());
            // Each field keeps the value from the previous channel when the current one leaves it
            // empty. For channels [{id "a"}, {name "N"}], the second is created with id "a" and
            // name "N", which updates channel "a".
            String channelId = "mpaas_oppo_channel";//默认渠道ID
            String channelName = "oppo渠道";
            String channelDes = "mpaas_oppo渠道";
            for (OppoRegisterChannel channel : registerInfo.getChannels()) {
                if (!TextUtils.isEmpty(channel.getChannelId())) {
                    channelId = channel.getChannelId();
                }
                if (!TextUtils.isEmpty(channel.getChannelName())) {
                    channelName = channel.getChannelName();
                }
                if (!TextUtils.isEmpty(channel.getChannelDes())) {
                    channelDes = channel.getChannelDes();
                }
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDes);

                // A missing NotificationManager skips only this channel, and the loop goes on.
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }
    @Override
    public NotifierInfo processMessage(Intent intent) {
        if (intent == null) {
            LogUtil.d("mOPPO:PushProxy", "intent null. Stop here.");
            return null;
        }

        String input = intent.getStringExtra("bData");
        String msgKey = intent.getStringExtra("k");

        // Both extras must be non-empty, or the message is not handled and null is returned.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(msgKey)) {
            LogUtil.d("mOPPO:PushProxy", "message does not have bData or k key. Stop here.");
            return null;
        }

        LogUtil.d("mOPPO:PushProxy", "parsed message " + msgKey);

        NotifierInfo out = new NotifierInfo();
        out.setMsgKey(msgKey);
        out.setMsgData(input);
        return out;
    }

    @Override
    public PushOsType getType() {
        return PushOsType.OPPO;
    }
}
