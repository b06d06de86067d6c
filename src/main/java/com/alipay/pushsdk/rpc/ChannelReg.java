/*
 * Registers a device's vendor push token with the server through one RPC. register gathers the
 * device id, app id, workspace id, app version, OS type and OS release through the private
 * getters. It adds the caller's registration type and token, then sends the request through the
 * default RPC factory's proxy for the channel-registration facade. The facade's result goes back
 * to the caller unchanged, and any exception from the proxy reaches the caller.
 */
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
     * regType goes under the manufacturer-type tag and token under the manufacturer-token tag;
     * neither value is checked for null or range here.
     */
    public static ResultPbPB register(Context context, String token, int regType) {
        DeviceChannelRegReqPbPB req = new DeviceChannelRegReqPbPB();
        // The tags fix each field's position in the request; reordering or renumbering them
        // changes what the server reads.
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_UTDID, getUtdid(context));
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_APPID, getAppId(context));
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_WORKSPACEID, getWorkspaceId(context));
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_APPVERSION, getAppVersion(context));
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_OSTYPE, getOsType());
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_OSVERSION, getOsVersion());
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_MANUTYPE, regType);
        req.fillTagValue(DeviceChannelRegReqPbPB.TAG_MANUTOKEN, token);
        // This class keeps no proxy of its own and asks the factory for one on every call.
        return RPC.getDefaultRpcFactory(context).getRpcProxy(DeviceChannelRegFacade.class).deviceChannelReg(req);
    }
    
    private static String getUtdid(Context context) {
        // The device id is read from the DeviceInfo singleton twice: once for the log line and
        // once for the return value.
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
        // This is Android's release string from Build, not the numeric API level.
        return Build.VERSION.RELEASE;
    }
   
}
