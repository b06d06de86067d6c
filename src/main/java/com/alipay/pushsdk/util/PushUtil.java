/*
 * Helpers for the push client: reading manifest meta-data, checking the debuggable flag, opening a
 * message's URL in an activity, and forwarding a notification to the app's own message service.
 * openUrl passes the URL through dealWithHUAWEIUrl, which changes it only when the device's push
 * platform is HUAWEI and the message params ask for a '#' insertion. startPushMsgService builds an
 * intent scoped to the host package and hands it to OreoServiceUnlimited.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.thirdparty.ThirdPartyUtil;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    // 华为通道下，params 中 hw_url = 1 时，在 url 的 hw_index 位置插入 #
    private final static String HW_URL_PARAM="hw_url";
    private final static String HW_URL_INDEX="hw_index";

    /**
     * Returns a String meta-data value as is, an Integer as its decimal text, and any other type
     * through Bundle.getString; returns null when the package, the meta-data bundle or the key is
     * missing.
     */
    public static String getMetaData(Context context, final String key) {

        ApplicationInfo appInfo;
        try {
            appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        if (appInfo.metaData == null)
            return null;

        Object obj = appInfo.metaData.get(key);
        if (null == obj)
            return null;

        if (obj instanceof String)
            return (String)obj;
        else if (obj instanceof Integer) {
            return Integer.toString((Integer)obj);
        } else {
            return appInfo.metaData.getString(key);
        }
    }

    /**
     * Any failure of the lookup is treated as a non-debuggable build.
     */
    public static boolean isDebug(Context context) {
        try {
            ApplicationInfo info= context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored){}
        return false;
    }

    public static void openUrl(Context context,MPPushMsg msg) {
        try{
            Uri uri = Uri.parse(dealWithHUAWEIUrl(context,msg));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Only deep-link actions pass the raw params and the whole message to the target
            // activity as extras.
            if (msg.isActionDeepLink()) {
                intent.putExtra("data", msg.getParams());
                intent.putExtra("mp_push_msg", msg);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // A JSONException can only come from parsing params in dealWithHUAWEIUrl; anything
            // else, such as no activity matching the URI, is logged as a bad URI.
            if(e instanceof JSONException){
                LogUtil.e("deal huawei url json failed");
            }else {
                LogUtil.e("unable start activity due to wrong format uri", e);
            }
        }
    }

    private static String dealWithHUAWEIUrl(Context context,MPPushMsg msg) throws JSONException {
        PushOsType pushType = ThirdPartyUtil.getPlatform(context);
        if(pushType!=PushOsType.HUAWEI){
            return msg.getUrl();
        }

        String url = msg.getUrl();
        String params = msg.getParams();
        if(TextUtils.isEmpty(params)){
            return url;
        }

        JSONObject jsonObject = new JSONObject(params);
        int hw_url = jsonObject.optInt(HW_URL_PARAM);
        if(hw_url!=1){
            return url;
        }
        // A missing hw_index reads as 0 and puts '#' at the very start. Example: url "page/detail"
        // with params {"hw_url":1,"hw_index":5} gives "page/#detail". An index past the URL length
        // makes insert throw, and openUrl then logs it as a bad URI.
        int index  = jsonObject.optInt(HW_URL_INDEX);
        StringBuilder str = new StringBuilder(url);
        str.insert(index,"#");
        return str.toString();
    }

    public static void startPushMsgService(Context context, NotifierInfo notifierInfo, boolean tagClicked) {
        // Passes report as true, which sets the push_report_arrived extra.
        startPushMsgService(context,notifierInfo,tagClicked,true);
    }

    public static void startPushMsgService(Context context,NotifierInfo notifierInfo,boolean tagClicked, boolean report){

        if(context == null){
            LogUtil.e("context is null, startAliPushServiceReceived skipped.");
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        // Action, package and category are all derived from the host package name, so the intent
        // is delivered within this same app and only to a component that filters on them.
        intent.setAction(packageName + ".push.action.MESSAGE_RECEIVED");
        intent.setPackage(packageName);
        intent.addCategory(packageName);
        intent.putExtra("push_msgkey",notifierInfo.getMsgKey());
        intent.putExtra("push_msgdata",notifierInfo.getMsgData());
        intent.putExtra("push_tag_clicked", tagClicked);
        intent.putExtra("push_report_arrived", report);

        OreoServiceUnlimited.startService(context,intent);
    }
}
