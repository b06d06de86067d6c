/*
 * Applies server configuration pushed over the long connection. processPacket keeps only packets
 * that PacketIDFilter(14) accepts, reads the "ServerCfg" string out of the packet's JSON, and
 * hands that string, itself JSON, to parseCfgLinkHold. parseCfgLinkHold writes the values into the
 * static PushCtrlConfiguration settings and the stored server list. It also saves a non-empty
 * "adToken" and announces it to the app through a service intent.
 */
package com.alipay.pushsdk.push.packetListener;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.push.PacketIDFilter;
import com.alipay.pushsdk.push.PushAppInfo;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.PushServerInfo;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CfgPacketListenerImpl implements PacketListener {

    private final PushManager pushManager;
    private static final String LOGTAG=LogUtil.makeLogTag(CfgPacketListenerImpl.class);
    public CfgPacketListenerImpl(PushManager manager) {
        pushManager = manager;
    }

    @Override
    public void processPacket(Packet packet) {
        // A new filter is built on each call, and packets it rejects are ignored without any
        // logging.
        PacketIDFilter cfgFilter = new PacketIDFilter(14);
        if (cfgFilter.accept(packet)) {
            String respStr = packet.getData();
            String serverCfStr = "";
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(respStr);
                // optString gives "" when "ServerCfg" is missing, so parseCfgLinkHold then fails
                // to parse "", logs a JSONException and changes no setting.
                serverCfStr = jsonObj.optString("ServerCfg");
                LogUtil.d(LOGTAG,"processPacket() ServerCfg="+serverCfStr);
                parseCfgLinkHold(serverCfStr);
            } catch (JSONException e) {
                LogUtil.e(e);
            }

        }
    }

    private void parseCfgLinkHold(String respData) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(respData);
            String adToken = jsonObj.optString("adToken");
            // optString never returns null, so only the length test matters; an absent or empty
            // "adToken" skips saving the token and sending the intent.
            if (adToken != null && adToken.length() > 0) {
                PushAppInfo  appInfo=new PushAppInfo(pushManager.getContext());
                appInfo.setAppToken(adToken);
                Context context=pushManager.getContext();
                String action = context.getPackageName()+".push.action.REGISTRATION_ID";
                Intent registerIntent = new Intent(action);
                // setPackage limits delivery of the intent to the app's own package, which also
                // supplies the action prefix and the category.
                registerIntent.setPackage(context.getPackageName());
                registerIntent.putExtra("push_adtoken", adToken);
                registerIntent.addCategory(context.getPackageName());
                OreoServiceUnlimited.startService(context, registerIntent);
                LogUtil.d(LOGTAG,"CfgPacketListenerImpl startService with appToken="+adToken+" action:"+registerIntent.getAction());
            }

            // optInt yields 0 for a missing key, so a config without "keepLiveTime" or
            // "reconnectTime" sets that interval to 0 rather than leaving it unchanged.
            PushCtrlConfiguration.setKeepAliveInterval(jsonObj.optInt("keepLiveTime"));
            PushCtrlConfiguration.setReconnectInterval(jsonObj.optInt("reconnectTime"));
            String serverLst = jsonObj.optString("serverList");
            if (serverLst != null && serverLst.length() > 0) {
              PushServerInfo pushServer=new PushServerInfo(pushManager.getContext());
              pushServer.setCfgServerList(serverLst);
            }
            // "heartTimeout" arrives as a string and is parsed as an int, so "30" sets the packet
            // reply timeout to 30.
            String timeout=jsonObj.optString("heartTimeout");
            if (timeout!=null&&timeout.length()>0){
                PushCtrlConfiguration.setPacketReplyTimeout(Integer.parseInt(timeout));
            }
            // 控制自启动的开关
            String isForeground=jsonObj.optString("ctrlSelf");
            // Only the text "false", in any case, turns this flag off; a missing key or any other
            // value, such as "0", turns it on.
            if(isForeground!=null&&isForeground.equalsIgnoreCase("false")){
                PushCtrlConfiguration.setFrontCtrlFlag(false);
            } else {
                PushCtrlConfiguration.setFrontCtrlFlag(true);
            }
            // 控制长链接策略
            String isAlwaysOn=jsonObj.optString("ctrlAlways");
            // Same rule as ctrlSelf: "FALSE" gives false and an absent key gives true.
            // SysTriggerRestart reads this flag to choose between connecting and reconnecting.
            if (isAlwaysOn!=null&&isAlwaysOn.equalsIgnoreCase("false")){
                PushCtrlConfiguration.setAlwaysCtrlFlag(false);
            } else {
                PushCtrlConfiguration.setAlwaysCtrlFlag(true);
            }
            LogUtil.d(LOGTAG,"parseCfgLinkHold ctrlAlways="+PushCtrlConfiguration.getAlwaysCtrlFlag()+", ctrlSelf="+PushCtrlConfiguration.getFrontCtrlFlag());

            LogUtil.d(LOGTAG, "parseCfgLinkHold() " + "reconnectTime" + "="
                    + PushCtrlConfiguration.getReconnectInterval() + "s, " + "keepLiveTime" + "="
                    + PushCtrlConfiguration.getKeepAliveInterval() + "s, " + "serverList" + "=" + serverLst);

        } catch (JSONException e) {
            LogUtil.e(e);
        }

    }

}
