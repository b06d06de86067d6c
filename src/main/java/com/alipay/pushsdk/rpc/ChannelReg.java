package com.alipay.pushsdk.rpc;

import alipay.yunpushcore.rpc.RPC;
import alipay.yunpushcore.rpc.ResultPbPB;

import android.content.Context;
import android.os.Build;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mpaas.biz.rpc.pb.DeviceChannelRegReqPbPB;
import com.alipay.mpaas.biz.rpc.reg.DeviceChannelRegFacade;
import com.alipay.pushsdk.rpc.info.Infos;

public class ChannelReg {
    /**
     * Builds the device-channel registration request and calls it synchronously, returning the
     * facade's result.
     */
    public static ResultPbPB register(Context context, String token, int regType) {
        DeviceChannelRegReqPbPB req = new DeviceChannelRegReqPbPB();
        // Tag numbers 1 to 8 fix each field's position in the request; reordering or renumbering
        // changes what the server reads.
        req.fillTagValue(1, getUtdid(context));
        req.fillTagValue(2, getAppId(context));
        req.fillTagValue(3, getWorkspaceId(context));
        req.fillTagValue(4, getAppVersion(context));
        req.fillTagValue(5, getOsType());
        req.fillTagValue(6, getOsVersion());
        req.fillTagValue(7, regType);
        req.fillTagValue(8, token);
        return RPC.getDefaultRpcFactory(context).getRpcProxy(DeviceChannelRegFacade.class).deviceChannelReg(req);
    }
    
    private static String getUtdid(Context context) {
        LogCatUtil.debug("channelReq", "channelReq utdid:" + DeviceInfo.getInstance().getmDid());
        return DeviceInfo.getInstance().getmDid();
    }

    private static String getAppId(Context context) {
        return Infos.info.appId(context);
    }

    private static String getWorkspaceId(Context context) {
        return Infos.info.worksapceId(context);
    }

    private static String getAppVersion(Context context) {
        return Infos.info.appVersion(context);
    }

    private static int getOsType() {
        return Infos.info.osType();
    }

    private static String getOsVersion() {
        // Taken from the Android build, e.g. "10"; it does not go through Infos like the other
        // fields.
        return Build.VERSION.RELEASE;
    }
   
}
